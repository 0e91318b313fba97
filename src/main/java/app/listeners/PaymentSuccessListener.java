/*
 * Runs when the task it is attached to on ChamberAppointments succeeds, ignoring the task's
 * result. It closes the progress dialog and the entry dialog and shows a "bKash no added
 * successfully" toast. It then continues to showPaymentPrompt with the amount, payment method and
 * appointment type captured at construction, so the prompt uses the values from before the task
 * ran.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import app.common.HospitalUtils;

import org.telnovel.activity.ChamberAppointments;

public final class PaymentSuccessListener implements OnSuccessListener {

    public final ChamberAppointments activity;
    public final ProgressDialog progress;
    public final AlertDialog dialog;
    public final double amount;
    public final String paymentMethod;
    /**
     * Passed to showPaymentPrompt unchanged, together with amount and paymentMethod.
     */
    public final int appointmentType;

    public PaymentSuccessListener(ChamberAppointments activity, ProgressDialog progress, AlertDialog dialog, double amount, String paymentMethod, int appointmentType) {
        this.activity = activity;
        this.progress = progress;
        this.dialog = dialog;
        this.amount = amount;
        this.paymentMethod = paymentMethod;
        this.appointmentType = appointmentType;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChamberAppointments chamberAppointments = this.activity;
        Dialog progressDialog = this.progress;
        Dialog dialog = this.dialog;
        double d = this.amount;
        String str = this.paymentMethod;
        int i = this.appointmentType;
        // Both dialogs are dismissed before showPaymentPrompt is called.
        progressDialog.dismiss();
        dialog.dismiss();
        HospitalUtils.showShortToast(chamberAppointments.activity, "bKash no added successfully");
        chamberAppointments.showPaymentPrompt(d, str, i);
    }
}
