/*
 * Handles Firestore success callbacks on the package activation screen in two modes. Mode 0
 * follows a completed write: it dismisses the progress dialog and finishes the activity. Any other
 * mode receives a DocumentSnapshot, dismisses the dialog and checks the stored balance "B" against
 * the package price to decide whether to ask for payment.
 */
package app.wallet.ui;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.bkash.PackageActivationBkash;

public final class PaymentSuccessListener implements OnSuccessListener {
    public final int mode;
    public final PackageActivationBkash activity;
    public final ProgressDialog progressDialog;

    public PaymentSuccessListener(PackageActivationBkash packageActivationBkash, ProgressDialog progressDialog, int i) {
        this.mode = i;
        this.activity = packageActivationBkash;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                this.progressDialog.dismiss();
                this.activity.finish();
                return;
            default:
                PackageActivationBkash activity = this.activity;
                ProgressDialog progressDialog = this.progressDialog;
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                // A missing document means there is no stored balance, so the prompt asks for
                // actualAmount.
                if (snapshot.exists()) {
                    progressDialog.dismiss();
                    Long balance = snapshot.getLong("B");
                    // Ask for the full price when the stored balance does not cover it
                    if (!((balance != null ? balance.longValue() : 0.0) >= Double.parseDouble(activity.actualAmount))) {
                        activity.showPaymentPrompt("Pay total " + activity.amount + " BDT");
                    }
                } else {
                    progressDialog.dismiss();
                    activity.showPaymentPrompt("Pay " + activity.actualAmount + " BDT");
                }
                return;
        }
    }
}
