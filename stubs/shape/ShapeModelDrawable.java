// Stand-in for Material's MaterialShapeDrawable under a renamed name: drawShape(canvas) draws the shape, so a subclass
// can wrap the drawing (the copied CutoutDrawable clips around it).
package shape;

import android.graphics.Canvas;

import com.google.android.material.shape.MaterialShapeDrawable;

public class ShapeModelDrawable extends MaterialShapeDrawable {
  public ShapeModelDrawable(ShapeModel model) {
    super(model);
  }

  @Override
  public void draw(Canvas canvas) {
    drawShape(canvas);
  }

  public void drawShape(Canvas canvas) {
    super.draw(canvas);
  }
}
