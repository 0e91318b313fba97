// Stand-in for Material's EndCompoundLayout (R8 name a_2; not in Material 1.4.0) as the copied end-icon delegates in
// app/ui/textinput use it: it hands on to the real TextInputLayout and its end icon button.
package com.google.android.material.textfield;

import android.content.Context;
import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

public class a_2 {
  public final TextInputLayout layout;
  /** the end icon */
  public final CheckableImageButton i;
  /** the end icon's long-click listener */
  public View.OnLongClickListener t;
  /** the accessibility manager's touch listener, when one is registered */
  public Object u;

  public a_2(TextInputLayout layout) {
    this.layout = layout;
    this.i = layout.findViewById(layout.getResources().getIdentifier("text_input_end_icon", "id", layout.getContext().getPackageName()));
  }

  public Context getContext() {
    return layout.getContext();
  }

  /** isEndIconVisible() */
  public boolean c() {
    return layout.isEndIconVisible();
  }

  /** setEndIconVisible(visible) */
  public void g(boolean visible) {
    layout.setEndIconVisible(visible);
  }
}
