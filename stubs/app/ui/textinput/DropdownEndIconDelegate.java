// Stand-in for Material's DropdownMenuEndIconDelegate (package-private in Material) as the copied listeners in
// app/ui/textinput use it: the end icon opens and closes the field's dropdown and shows whether it is open.
package app.ui.textinput;

import android.animation.ValueAnimator;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.textfield.a_2;

public class DropdownEndIconDelegate extends TextInputEndIconDelegate {
  public AutoCompleteTextView autoCompleteTextView;
  public boolean popupShowing;
  public boolean focused;
  public boolean dismissed;
  public long lastDismissTime = Long.MAX_VALUE;
  public ValueAnimator fadeAnimator;

  public DropdownEndIconDelegate(a_2 endLayout) {
    super(endLayout);
  }

  @Override
  public void setUp() {
    fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    fadeAnimator.addUpdateListener(animator -> endIconView.setAlpha((Float) animator.getAnimatedValue()));
  }

  @Override
  public void setEditText(EditText editText) {
    if (!(editText instanceof AutoCompleteTextView)) return;
    autoCompleteTextView = (AutoCompleteTextView) editText;
    autoCompleteTextView.setOnDismissListener(() -> {
      dismissed = true;
      lastDismissTime = System.currentTimeMillis();
      animateVisibility(false);
    });
  }

  /** Opens the dropdown, or closes it when open (a tap right after it was dismissed only leaves it closed). */
  public void showDropdown() {
    if (autoCompleteTextView == null) return;
    // Material drops a tap only when it lands within a short interval of the dismiss; here the
    // first tap after any dismiss is dropped, however late it comes.
    if (dismissed) {
      dismissed = false;
      return;
    }
    animateVisibility(!popupShowing);
    if (popupShowing) {
      autoCompleteTextView.dismissDropDown();
    } else {
      autoCompleteTextView.requestFocus();
      autoCompleteTextView.showDropDown();
    }
  }

  /** The end icon shows the dropdown as checked while it is open. */
  public void updatePopupState(boolean showing) {
    if (popupShowing != showing) {
      popupShowing = showing;
      if (fadeAnimator != null) fadeAnimator.cancel();
      if (endIconView != null) endIconView.setChecked(showing);
    }
  }

  public void animateVisibility(boolean visible) {
    if (popupShowing == visible) return;
    popupShowing = visible;
    if (endIconView != null) endIconView.setChecked(visible);
    if (fadeAnimator != null) {
      fadeAnimator.cancel();
      fadeAnimator.start();
    }
  }
}
