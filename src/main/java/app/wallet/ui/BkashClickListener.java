/*
 * Click handler for BkashActivity whose action depends on the mode. Mode 0 treats the click as a
 * declined payment: it sends one push notification to "Admin" naming the user and doctor, and
 * another to recipientUid saying the call was aborted, then calls declinePayment. Any other mode
 * only finishes the activity.
 */
package app.wallet.ui;

import android.app.Activity;
import android.view.View;

import org.telnovel.bkash.BkashActivity;

import app.common.HospitalUtils;

public final class BkashClickListener implements View.OnClickListener {

    public final int mode;
    public final BkashActivity activity;

    public BkashClickListener(BkashActivity bkashActivity, int i) {
        this.activity = bkashActivity;
        this.mode = i;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                BkashActivity bkashActivity = this.activity;
                HospitalUtils.sendPushNotification(
                        bkashActivity.activityContext,
                        "Admin",
                        "User declined payment",
                        bkashActivity.myId + " declined payment for " + bkashActivity.doctorsId,
                        bkashActivity.doctorsImageUrl
                );
                // This second notice goes to recipientUid. Both notices pass doctorsImageUrl as
                // the last argument.
                HospitalUtils.sendPushNotification(
                        bkashActivity.activityContext,
                        bkashActivity.recipientUid,
                        "User declined payment",
                        "A user declined payment and aborted the call",
                        bkashActivity.doctorsImageUrl
                );
                // declinePayment runs only after both notifications have been requested.
                bkashActivity.declinePayment();
                break;
            }
            default: {
                Activity hostActivity = this.activity;

                hostActivity.finish();
                break;
            }
        }
    }
}
