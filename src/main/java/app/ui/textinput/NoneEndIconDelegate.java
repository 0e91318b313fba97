/*
 * End-icon mode with no icon behaviour. setUp clears endLayout.t, then removes the long-click
 * listener and the accessibility delegate from the endLayout.i button, so nothing set up by an
 * earlier mode is left on that button.
 */
package app.ui.textinput;

import com.google.android.material.internal.CheckableImageButton;

public final class NoneEndIconDelegate extends TextInputEndIconDelegate {
    public NoneEndIconDelegate(com.google.android.material.textfield.a_2 endIconLayout) {
        super(endIconLayout);
    }

    @Override
    public final void setUp() {
        com.google.android.material.textfield.a_2 endLayout = this.endLayout;
        endLayout.t = null;
        CheckableImageButton checkableImageButton = endLayout.i;
        checkableImageButton.setOnLongClickListener(null);
        ViewUtils.setAccessibilityDelegate(checkableImageButton, null);
    }
}
