/*
 * A shape drawable that can leave out a rectangle when it draws. setClipRect stores the rectangle
 * and requests a redraw, and the nested ClipCanvasDrawable applies it by clipping that area out of
 * the canvas before the shape is drawn. A null model is replaced with a new default ShapeModel.
 */
package app.ui.textinput;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;

public class ClippedShapeDrawable extends shape.ShapeModelDrawable {
    public static final int DEFAULT_CLIP_MODE = 0;
    public final RectF clipRect;

    public static final class ClipCanvasDrawable extends ClippedShapeDrawable {
        public ClipCanvasDrawable(shape.ShapeModel constantStateCompat) {
            super(constantStateCompat);
        }

        @Override
        public final void drawShape(Canvas canvas) {
            // An empty rectangle means no cut-out, so the shape draws normally with no save or
            // restore.
            if (this.clipRect.isEmpty()) {
                super.drawShape(canvas);
                return;
            }
            // save and restore keep the clip limited to this shape, so later draws on the same
            // canvas are not affected.
            canvas.save();
            // From API 26, clipping through Canvas.clipRect with a Region.Op is deprecated, so the
            // clipOutRect helper is used there, and DIFFERENCE covers older devices.
            if (Build.VERSION.SDK_INT >= 26) {
                compat.ClipCompat.clipOutRect(canvas, this.clipRect);
            } else {
                canvas.clipRect(this.clipRect, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            canvas.restore();
        }
    }

    public ClippedShapeDrawable(shape.ShapeModel constantStateCompat) {
        super(constantStateCompat == null ? new shape.ShapeModel() : constantStateCompat);
        this.clipRect = new RectF();
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF rectF = this.clipRect;
        // Exact float comparison: an unchanged rectangle skips invalidateSelf, so repeated calls
        // with the same values do not cause redraws.
        if (left == rectF.left && top == rectF.top && right == rectF.right && bottom == rectF.bottom) {
            return;
        }
        rectF.set(left, top, right, bottom);
        invalidateSelf();
    }
}
