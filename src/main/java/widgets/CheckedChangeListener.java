/*
 * Shows or hides the BCS batch and PDS code inputs in EditProfile to match the checkbox, under
 * mode 2 only.
 */
package widgets;

import android.view.View;
import android.widget.CompoundButton;

import org.telnovel.activity.EditProfile;

/**
 * The profile editor's BCS box: mode 2 shows the BCS batch and PDS code fields only while it is
 * checked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EditProfile profile;
    public final int mode;

    public CheckedChangeListener(EditProfile profile, int mode) {
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (mode) {
            case 2:
                // GONE removes both fields from the layout while the box is unchecked, not just
                // hiding them.
                int visibility = checked ? View.VISIBLE : View.GONE;
                profile.bcsBatchInput.setVisibility(visibility);
                profile.pdsCodeInput.setVisibility(visibility);
                break;
        }
    }
}
