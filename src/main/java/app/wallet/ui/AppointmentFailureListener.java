/*
 * Handles a failed commit of the appointment batch on the appointment payment screen. It closes
 * the dialog it was given, then shows an alert saying the payment went through but the booking did
 * not, and names the serial to tap again. The alert's OK button passes the activity and serial to
 * DialogActionListener4 with a mode value of 1.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.bkash.AppointmentPayBkash;

import app.listeners.DialogActionListener4;

public final class AppointmentFailureListener implements OnFailureListener {

    public final AppointmentPayBkash activity;
    public final AlertDialog dialog;
    public final int serial;

    public AppointmentFailureListener(AppointmentPayBkash activity, AlertDialog alertDia, int i) {
        this.activity = activity;
        this.dialog = alertDia;
        this.serial = i;
    }

    @Override
    public final void onFailure(Exception exception) {
        final AppointmentPayBkash payBkash = this.activity;
        final Dialog dlg = this.dialog;
        final int n = this.serial;

        dlg.dismiss();
        // The message shows serial + 1, so serial 0 reads "Click the serial 1 again". The alert
        // cannot be cancelled, so OK is the only way out of it.
        new AlertDialog.Builder(payBkash.activity)
                .setMessage(android.support.v4.media.c_2.t("Payment is successful but the appointment failed!\nClick the serial ")
                        .append(n + 1).append(" again").toString()
                )
                .setCancelable(false)
                .setPositiveButton("OK", new DialogActionListener4(payBkash, n, 1))
                .show();
    }
}
