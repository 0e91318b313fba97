/*
 * When the dropdown popup closes, marks it as dismissed and records the time.
 * DropdownTouchListener compares a tap against that time. The end icon is then animated back with
 * animateVisibility(false).
 */
package app.ui.textinput;

import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconDelegate owner;

    public DropdownDismissListener(DropdownEndIconDelegate dropdownEndIconDelegate) {
        this.owner = dropdownEndIconDelegate;
    }

    @Override
    public final void onDismiss() {
        DropdownEndIconDelegate dropdownEndIconDelegate = this.owner;
        dropdownEndIconDelegate.dismissed = true;
        dropdownEndIconDelegate.lastDismissTime = System.currentTimeMillis();
        dropdownEndIconDelegate.animateVisibility(false);
    }
}
