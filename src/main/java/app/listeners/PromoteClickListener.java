/*
 * Handles clicks on the promotion screen. Branch 0 sets regionText to M, and any other branch
 * clears the target-location error, sets extraText to B and empties the location field. It only
 * changes screen state; nothing is saved here.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.ProfilePromote;

public final class PromoteClickListener implements View.OnClickListener {

    public final ProfilePromote promoteScreen;
    public final int branch;

    public PromoteClickListener(ProfilePromote pp, int branch) {

        this.branch = branch;
        promoteScreen = pp;
    }

    @Override
    public final void onClick(View view) {

        switch (branch) {









            case 0:
                promoteScreen.regionText = "M";

                break;

            default:
                promoteScreen.targetLocationView.setError(null);
                promoteScreen.extraText = "B";
                promoteScreen.locationEdit.setText(null);
        }


    }
}
