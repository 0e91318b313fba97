/*
 * Focus listener shared by two end-icon delegates, chosen by kind. Kind 0 recomputes whether the
 * clear icon is needed and animates to that state, ignoring the focus flag it is given. Any other
 * kind stores the focus flag on a dropdown delegate and refreshes its state, and on focus loss it
 * hides the icon and clears dismissed so that the next tap after focus returns opens the popup.
 */
package app.ui.textinput;

import android.view.View;

public final class FocusHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final TextInputEndIconDelegate target;

    public FocusHandler(TextInputEndIconDelegate delegate, int kind) {
        this.kind = kind;
        target = delegate;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int kind = this.kind;
        TextInputEndIconDelegate textInputEndIconDelegate = target;
        switch (kind) {
            case 0:
                final ClearTextEndIconDelegate clearTextEndIconDelegate = (ClearTextEndIconDelegate) textInputEndIconDelegate;
                clearTextEndIconDelegate.animateVisibility(clearTextEndIconDelegate.isClearIconNeeded());
                return;
            default:
                final DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) textInputEndIconDelegate;
                dropdownEndIconDelegate.focused = hasFocus;
                dropdownEndIconDelegate.refreshState();
                if (!hasFocus) {
                    dropdownEndIconDelegate.animateVisibility(false);
                    // Clearing dismissed here means the DropdownTouchListener 300 ms window does
                    // not block the next tap after focus returns.
                    dropdownEndIconDelegate.dismissed = false;
                    return;
                }
                return;
        }
    }
}
