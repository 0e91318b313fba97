/*
 * Runs when a chamber removal completes. Either branch calls assocChamber with the stored key and
 * shows a short toast, and the branches differ only in the message text. The task is not
 * inspected, so this runs the same way after success or failure.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.AddChamber;
import app.common.HospitalUtils;

public final class ChamberRemoveListener implements OnCompleteListener {

    public final String key;
    public final AddChamber chamber;
    public final int branch;

    public ChamberRemoveListener(AddChamber manageChamber, String key, int branch) {
        this.branch = branch;
        chamber = manageChamber;
        this.key = key;
    }

    @Override
    public final void onComplete(Task task) {

        // Branch 0 reports a plain removal. Any other value reports removal from the old database.
        switch (branch) {


            case 0:

                chamber.assocChamber(key);
                HospitalUtils.showShortToast(chamber.chamberActivity, "Removed successfully");
                break;

            default:
                chamber.assocChamber(key);
                HospitalUtils.showShortToast(chamber.chamberActivity, "Removed from old database");
        }


    }
}
