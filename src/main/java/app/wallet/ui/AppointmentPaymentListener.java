/*
 * Success callback whose behaviour is picked by the mode given at construction. Mode 0 closes the
 * progress dialog, sends an "Admin" push notification saying this user declined the appointment
 * fee, and finishes the activity. Any other mode hands the still-open progress dialog to the
 * activity's queryTopic.
 */
package app.wallet.ui;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import app.common.HospitalUtils;
import org.telnovel.bkash.AppointmentPayBkash;

public final class AppointmentPaymentListener implements OnSuccessListener {

    public final int mode;
    public final AppointmentPayBkash activity;
    public final ProgressDialog progressDialog;

    public AppointmentPaymentListener(AppointmentPayBkash appointmentPayBkash, ProgressDialog progressDialog, int i) {
        this.activity = appointmentPayBkash;
        this.progressDialog = progressDialog;
        this.mode = i;
    }

    @Override
    public final void onSuccess(Object result) {
        // Only 0 has its own branch; every other mode value takes the default branch.
        switch (mode) {
            case 0: {
                final AppointmentPayBkash payBkash = this.activity;
                final Dialog dlg = this.progressDialog;

                dlg.dismiss();
                // The body is myId followed by " declined payment for appointment fee", and
                // deviceId is passed as the last argument.
                HospitalUtils.sendPushNotification(
                        payBkash.activity,
                        "Admin",
                        "User declined payment",
                        android.support.v4.media.c_2.r(new StringBuilder(), payBkash.myId,
                                " declined payment for appointment fee"),
                        payBkash.deviceId
                );
                payBkash.finish();
                break;
            }
            default: {
                final AppointmentPayBkash payBkash = this.activity;
                final ProgressDialog progressDialog = this.progressDialog;

                // The dialog is not dismissed here; queryTopic receives it, so closing it is left
                // to that path.
                payBkash.queryTopic(progressDialog);
                break;
            }
        }
    }
}
