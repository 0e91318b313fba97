// Stand-in for ConstraintLayout 2.x's ConstraintHelper (R8 name a_2) on top of 1.1.3's ConstraintHelper, as the copied
// app/widget/ReferencedViewHelper extends it: a/b are the referenced ids and their count, i(attrs) is init,
// g(container) runs after each layout, f(container) applies this helper's visibility and elevation to the views.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.core.widgets.h_2;

public abstract class a_2 extends ConstraintHelper {
  public int[] a = new int[0];
  public int b;

  public a_2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void init(AttributeSet attrs) {
    super.init(attrs);
    i(attrs);
  }

  public void i(AttributeSet attrs) {}

  public void g(ConstraintLayout container) {}

  public void l(h_2 layout, int widthMeasureSpec, int heightMeasureSpec) {}

  @Override
  public void updatePostLayout(ConstraintLayout container) {
    super.updatePostLayout(container);
    g(container);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Ids and count are read only when the view is attached here, while ConstraintLayout 2.x
    // updates them on every setReferencedIds.
    a = getReferencedIds();
    b = a.length;
  }

  public void f(ConstraintLayout container) {
    int visibility = getVisibility();
    float elevation = getElevation();
    for (int id : getReferencedIds()) {
      View view = container.getViewById(id);
      if (view == null) continue;
      view.setVisibility(visibility);
      if (elevation > 0) view.setTranslationZ(view.getTranslationZ() + elevation);
    }
  }
}
