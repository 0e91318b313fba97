/*
 * Dialog button handler for the appointments screen that either ends the whole activity or only
 * closes one dialog, as set by the flag fixed at construction.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.telnovel.activity.ChamberAppointments;

public final class FinishOrDismissClickListener implements DialogInterface.OnClickListener {
    public final ChamberAppointments appointments;
    public final AlertDialog dialog;
    public final boolean finishActivity;

    public FinishOrDismissClickListener(ChamberAppointments appointments, boolean finishActivity, AlertDialog dialog) {
        this.appointments = appointments;
        this.finishActivity = finishActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChamberAppointments appointments = this.appointments;
        boolean finishActivity = this.finishActivity;
        AlertDialog dialog = this.dialog;
        int defaultZero = ChamberAppointments.defaultZero;
        // True ends ChamberAppointments through finish(). False leaves the screen open and
        // dismisses only the dialog passed in, which need not be the one whose button was clicked.
        if (finishActivity) {
            appointments.finish();
        } else {
            dialog.dismiss();
        }
    }
}
