/*
 * Reports a failed task from the add-chamber screen by showing the exception's message as a short
 * toast on chamber.chamberActivity. With kind 0 it also dismisses the screen's progress indicator;
 * any other kind only shows the toast and leaves the indicator as it is.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.AddChamber;

public final class AddChamberFailureListener implements OnFailureListener {

    public final int kind;
    public final AddChamber chamber;

    @Override
    public final void onFailure(Exception e) {

        switch (kind) {

            case 0:

                AddChamber chamber = this.chamber;
                HospitalUtils.showShortToast(chamber.chamberActivity, e.getMessage());
                chamber.dismissProgress();

                break;

            default:

                HospitalUtils.showShortToast(this.chamber.chamberActivity, e.getMessage());

                break;

        }

    }

    public AddChamberFailureListener(AddChamber chamber, int kind) {

        this.kind = kind;
        this.chamber = chamber;

    }

}
