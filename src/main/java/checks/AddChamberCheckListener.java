/*
 * Slides the chamber's advanced settings in or out when the checkbox changes, in mode 1 only.
 */
package checks;

import android.view.View;
import android.widget.CompoundButton;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;

/**
 * The chamber editor's "advanced" choice: mode 1 slides the advanced settings in while it is
 * checked and out again when another choice is made.
 */
public final class AddChamberCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AddChamber chamber;
    public final int mode;

    public AddChamberCheckListener(AddChamber chamber, int mode) {
        this.chamber = chamber;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (mode) {
            case 1:
                // Checking passes the draw_down animation with both visibilities VISIBLE.
                // Unchecking passes draw_up and hides the settings with GONE.
                if (checked) {
                    chamber.buildDayContainer(R.anim.draw_down, View.VISIBLE, View.VISIBLE);
                } else {
                    chamber.buildDayContainer(R.anim.draw_up, View.VISIBLE, View.GONE);
                }
                // Runs after buildDayContainer so the animation that starts is the one prepared
                // for this change.
                chamber.layout.startAnimation(chamber.animation);
                break;
        }
    }
}
