// Stand-in for Material's PasswordToggleEndIconDelegate (package-private in Material) as the copied click handler uses
// it: the field whose masking the end icon toggles.
package app.ui.textinput;

import android.widget.EditText;

import com.google.android.material.textfield.a_2;

public class PasswordEndIconDelegate extends TextInputEndIconDelegate {
  public EditText editText;

  public PasswordEndIconDelegate(a_2 endLayout) {
    super(endLayout);
  }

  @Override
  public void setEditText(EditText editText) {
    this.editText = editText;
  }

  @Override
  public void setUp() {}
}
