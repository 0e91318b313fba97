/*
 * Firestore success callback for the appointment payment screen, with two modes. Mode 0 reads a
 * "url" field and, when it is present, loads that page in paymentWebView with id, write and
 * version query parameters, then installs the activity's PaymentWebViewClient. Any other mode
 * reads "c" and "T" from a snapshot to set amount, visitExists and isFreeSlot on the activity.
 */
package app.wallet.ui;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.TimeUnit;

import org.telnovel.bkash.AppointmentPayBkash;

public final class PaymentStatusListener implements OnSuccessListener {

    public final int mode;
    public final AppointmentPayBkash activity;

    public PaymentStatusListener(AppointmentPayBkash appointmentPayBkash, int i) {
        this.activity = appointmentPayBkash;
        this.mode = i;
    }

    @Override
    public final void onSuccess(Object r) {
        switch (this.mode) {
            case 0: {
                AppointmentPayBkash payBkash = this.activity;
                DocumentSnapshot snapshot = (DocumentSnapshot) r;

                String urlString = snapshot.getString("url");
                if (urlString != null) {
                    // Example: url U becomes "U?id=<userId>&write=<account>&version=120". The
                    // version number is fixed at 120.
                    payBkash.paymentWebView.loadUrl(android.support.v4.media.c_2.w(urlString, "?id=")
                            .append(payBkash.userId).append("&write=").append(payBkash.account)
                            .append("&version=").append(120).toString());
                    payBkash.paymentWebView.setWebViewClient(payBkash.new PaymentWebViewClient());
                }
                break;
            }
            default: {
                AppointmentPayBkash payBkash = this.activity;
                DocumentSnapshot snapshot = (DocumentSnapshot) r;
                // A null snapshot leaves amount, visitExists and isFreeSlot unchanged.
                if (snapshot != null) {
                    Long paidAmount = snapshot.getLong("c");
                    Long insertTime = snapshot.getLong("T");
                    Long currentTime = System.currentTimeMillis();
                    boolean aboveMinimum = false;
                    // The assignment inside the condition stores "c" in amount whenever it is
                    // non-null, even when it is 2 or less; only values above 2 set aboveMinimum.
                    if (paidAmount != null && (payBkash.amount = paidAmount) > 2L) {
                        aboveMinimum = true;
                    }
                    // visitExists depends only on "T" existing. The 30-day window is
                    // 2,592,000,000 ms.
                    if (insertTime != null) {
                        payBkash.visitExists = true;
                        // a free slot applies only within 30 days of the last payment
                        if ((currentTime - insertTime < TimeUnit.DAYS.toMillis(30)) && aboveMinimum) {
                            payBkash.isFreeSlot = true;
                        }
                    }
                }
                break;
            }
        }
    }
}
