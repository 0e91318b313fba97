// Stand-in for the accessibility-delegate helper the copied NoneEndIconDelegate calls: hands on to ViewCompat.
package app.ui.textinput;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

public final class ViewUtils {
  private ViewUtils() {}

  public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
    ViewCompat.setAccessibilityDelegate(view, delegate);
  }
}
