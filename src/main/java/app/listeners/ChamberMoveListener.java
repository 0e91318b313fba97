/*
 * Callback for a finished task that passes the stored chamber key to the activity's assocChamber
 * and then shows a short toast on its chamberActivity.
 */
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.HospitalUtils;
import org.telnovel.activity.AddChamber;

public final class ChamberMoveListener implements OnCompleteListener {
    public final String chamberKey;
    public final AddChamber chamber;

    public ChamberMoveListener(AddChamber addChamber, String str) {
        this.chamber = addChamber;
        this.chamberKey = str;
    }

    @Override
    public final void onComplete(Task task) {
        final AddChamber addChamber = this.chamber;
        String key = this.chamberKey;
        final int addChamber1 = AddChamber.REQUEST_LOCATION;
        addChamber.assocChamber(key);
        HospitalUtils.showShortToast(addChamber.chamberActivity, "Removed from old database");
    }
}
