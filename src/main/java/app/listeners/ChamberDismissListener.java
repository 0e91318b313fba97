/*
 * Dialog dismissal handler that resets per-screen state chosen by mode: 0 clears
 * ChamberAppointments' turnDialogShown flag, 1 refreshes its appointment list, and any other mode
 * clears MainActivity's emergencyDialogShown flag and calls registerCallback.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.MainActivity;

public final class ChamberDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Callers must pass a ChamberAppointments for modes 0 and 1 and a MainActivity for any other
     * mode, or the casts in onDismiss throw ClassCastException.
     */
    public final int mode;
    public final Activity activity;

    public ChamberDismissListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                ((ChamberAppointments) activity).turnDialogShown = false;
                break;
            case 1:
                ((ChamberAppointments) activity).appointmentAdapter.notifyDataSetChanged();
                break;
            default:
                final MainActivity activity = (MainActivity) this.activity;
                activity.emergencyDialogShown = false;
                activity.registerCallback();
                break;
        }
    }
}
