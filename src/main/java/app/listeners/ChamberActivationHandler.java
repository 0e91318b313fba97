/*
 * Reacts to successful Firestore tasks for ChamberAppointments. Mode 0 checks whether a fetched
 * document exists and records that in the activity, and any other mode treats the result as a
 * finished write and toasts that online appointment is activated.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import app.common.HospitalUtils;
import org.telnovel.activity.ChamberAppointments;

public final class ChamberActivationHandler implements OnSuccessListener {
    public final int mode;
    public final ChamberAppointments appointments;

    public ChamberActivationHandler(ChamberAppointments appointments, int mode) {
        this.mode = mode;
        this.appointments = appointments;
    }

    @Override
    public final void onSuccess(Object result) {
        // Any mode other than 0 takes the default branch.
        switch (mode) {
            case 0:
                ChamberAppointments chamberAppointments = this.appointments;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                int i = ChamberAppointments.defaultZero;
                chamberAppointments.getClass();
                // A missing document leaves chamberStatExists unchanged; this code only ever sets it
                // to true.
                if (!documentSnapshot.exists()) {
                    return;
                }
                chamberAppointments.chamberStatExists = true;
                return;
            default:
                ChamberAppointments chamberAppointments2 = this.appointments;
                // The Void result carries nothing; only the fact that the task succeeded is used
                // here.
                Void voidResult = (Void) result;
                HospitalUtils.showShortToast(chamberAppointments2.activity, "Online appointment activated");
                return;
        }
    }
}
