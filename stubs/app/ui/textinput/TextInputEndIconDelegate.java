// Stand-in for Material's EndIconDelegate (package-private in Material) as the copied delegates in app/ui/textinput
// extend it: the end layout, its TextInputLayout and end icon, and the hooks a delegate overrides.
package app.ui.textinput;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.a_2;

public abstract class TextInputEndIconDelegate {
  public final a_2 endLayout;
  public final TextInputLayout layout;
  public final CheckableImageButton endIconView;

  public TextInputEndIconDelegate(a_2 endLayout) {
    this.endLayout = endLayout;
    this.layout = endLayout.layout;
    this.endIconView = endLayout.i;
  }

  public abstract void setUp();

  public int getIconContentDescriptionRes() {
    return 0;
  }

  public int getIconDrawableRes() {
    return 0;
  }

  public View.OnFocusChangeListener getFocusChangeListener() {
    return null;
  }

  public View.OnFocusChangeListener getEndIconFocusListener() {
    return null;
  }

  public View.OnClickListener getEndIconClickListener() {
    return null;
  }

  public void onFocusChanged(boolean focused) {}

  public void onTextFieldUpdated() {}

  public void onInit() {}

  public void setEditText(EditText editText) {}

  /** Redraws the end icon for its current state. */
  public void refreshState() {
    layout.refreshEndIconDrawableState();
  }
}
