/*
 * Click handler for the chamber online call payment screen. Mode 0 records a declined payment: it
 * builds "<myId> declined payment for <doctorsId>" and pushes it to "Admin", pushes an
 * aborted-call notice to recipientUid, and then calls declinePayment. Every other mode only
 * finishes the activity.
 */
package app.wallet.ui;

import android.app.Activity;
import android.view.View;

import org.telnovel.bkash.ChamberOnlineCall_Bkash;

import app.common.HospitalUtils;

public final class ChamberClickListener implements View.OnClickListener {

    public final int mode;
    public final ChamberOnlineCall_Bkash activity;

    public ChamberClickListener(ChamberOnlineCall_Bkash callBkash, int i) {
        this.activity = callBkash;
        this.mode = i;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                ChamberOnlineCall_Bkash callBkash = this.activity;
                // The admin body is built as myId, then " declined payment for ", then doctorsId;
                // for example "u1 declined payment for d9".
                StringBuilder sb = new StringBuilder();
                sb.append(callBkash.myId);
                sb.append(" declined payment for ");
                sb.append(callBkash.doctorsId);
                HospitalUtils.sendPushNotification(
                        callBkash.activity,
                        "Admin",
                        "User declined payment",
                        sb.toString(),
                        callBkash.doctorsImageUrl
                );
                // The second notice targets recipientUid rather than "Admin". Its text is fixed
                // and names neither party.
                HospitalUtils.sendPushNotification(
                        callBkash.activity,
                        callBkash.recipientUid,
                        "User declined payment",
                        "A user declined payment and aborted the call",
                        callBkash.doctorsImageUrl
                );
                // declinePayment runs last, after both notifications have been requested.
                callBkash.declinePayment();
                break;
            }
            default: {
                // The non-zero modes need only the Activity type, because finishing is all they
                // do.
                Activity hostActivity = this.activity;

                hostActivity.finish();
                break;
            }
        }
    }
}
