/*
 * Runs when the task it is attached to succeeds. It closes both the progress dialog and the input
 * dialog, shows a toast saying the number was added, and then reopens the appointments payment
 * prompt with the amount, message and index it was built with.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import app.common.HospitalUtils;
import org.telnovel.activity.ChamberAppointments;

public final class BkashSuccessListener implements OnSuccessListener {

    public final String message;
    public final ProgressDialog progress;
    public final AlertDialog dialog;
    public final double amount;
    public final int index;
    public final ChamberAppointments appointments;

    public BkashSuccessListener(ChamberAppointments appointments, ProgressDialog progress, AlertDialog dialog, double amount, String message, int index) {
        this.appointments = appointments;
        this.progress = progress;
        this.dialog = dialog;
        this.amount = amount;
        this.message = message;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object aVoid) {
        // Both dialogs are dismissed before the prompt is shown again, so they do not stack with
        // it. The result object is not read.
        progress.dismiss();
        dialog.dismiss();
        HospitalUtils.showShortToast(appointments.activity, "bKash no added successfully");
        appointments.showPaymentPrompt(amount, message, index);
    }
}
