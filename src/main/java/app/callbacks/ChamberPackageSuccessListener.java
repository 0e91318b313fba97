/*
 * Shared success callback for reads and writes across several screens. Each instance serves one
 * task, with its kind fixed at creation, and it casts target and the result to what that kind
 * expects. Cases that read the result treat it as a DocumentSnapshot, so for those kinds the
 * listener must be attached to a document read. A kind not listed, such as 5, falls to the default
 * and does nothing.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Locale;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.PackageActivationBkash;

import java.util.HashMap;

import app.common.HospitalUtils;
import app.listeners.MultiSuccessListener2;

/**
 * Success side of one write or read per screen; kind picks the screen target is. 1 hands the
 * saved chamber on to its assistants' lists, 3 offers the online chamber's doctor verification, 2, 6 and 7 confirm a save, 4 reports a
 * verification request already on file, 8 follows the unseen counter's write, 9 sets the promote
 * screen's price per day and ends its loading bar, 10 shows the call screen's call length, 11 and 12 open the bKash
 * payment page named by API/onlineCallPay or API/chamberPackagePay.
 */
public final class ChamberPackageSuccessListener implements OnSuccessListener<Object> {
    public final Activity target;
    public final int kind;

    public ChamberPackageSuccessListener(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 1: {
                HospitalUtils.showShortToast(target, "Chamber saved successfully");
                AddChamber chamber = (AddChamber) target;
                // Each assistant gets this chamber under the doctor's entry in its CA list.
                for (String assistant : chamber.pendingDivisions) {
                    HashMap<String, Object> entry = new HashMap<>();
                    entry.put(chamber.chamberIdString, chamber.settings.get("n"));
                    chamber.db.b("commonProfile").k(assistant).d("CA").k(chamber.myId).g()
                            .addOnSuccessListener(new MultiSuccessListener2(chamber, entry, assistant, 0));
                }
                // With no assistants the loop starts nothing, and success() is called here at
                // once.
                if (chamber.pendingDivisions.isEmpty()) {
                    chamber.success();
                }
                break;
            }
            case 3:
                HospitalUtils.showShortToast(target, "Chamber saved successfully");
                // androidx.activity.b_2 kind 18 is run synchronously, right after the toast, on
                // the same target.
                new androidx.activity.b_2(target, 18).run();
                break;
            case 2: {
                AddMissingDegree missing = (AddMissingDegree) target;
                missing.subjectInput.setText(null);
                HospitalUtils.showShortToast(missing, "Submitted successfully");
                break;
            }
            case 4: {
                BMDCVerificationSubmit submit = (BMDCVerificationSubmit) target;
                // Only an existing document triggers the notice; a missing one ends silently.
                if (((DocumentSnapshot) result).exists()) {
                    HospitalUtils.showShortToast(submit, submit.getString(org.telnovel.R.string.verification_under_process));
                }
                break;
            }
            case 6:
            case 7:
                HospitalUtils.showShortToast(target, "Saved successfully");
                break;
            case 9: {
                // The boost's price per day, from searchTopic/i, and the total for the days already
                // set (the days bar's listener works it out only when the bar moves).
                ProfilePromote promote = (ProfilePromote) target;
                // getString returns null for a missing field, and Long.parseLong then throws
                // NumberFormatException below; days must also hold digits only.
                promote.price = ((DocumentSnapshot) result).getString("promote_rate");
                promote.horizontalProgressBar.setVisibility(View.GONE);
                // Worked example: price "50" and days "7" give totalPayment "350". A product
                // beyond the range of long wraps without an error.
                promote.totalPayment = Long.toString(Long.parseLong(promote.price) * Long.parseLong(promote.days));
                promote.totalPaymentView.setText(promote.totalPayment);
                break;
            }
            case 10: {
                // The call length from searchTopic/i, shown as the other call screens show it:
                // call_limit + 1 minutes, "11:00" for 10.
                Long limit = ((DocumentSnapshot) result).getLong("call_limit");
                if (limit != null) {
                    ((SendAgoraAudio) target).timerText.setText(String.format(Locale.getDefault(), "%02d:00", limit + 1));
                }
                break;
            }
            case 11: {
                BkashActivity bkash = (BkashActivity) target;
                String url = ((DocumentSnapshot) result).getString("url");
                if (url != null) {
                    // The page address is the stored url with the user id, the account and a
                    // version appended as query parameters. If url is missing, nothing loads.
                    bkash.paymentWebView.loadUrl(url + "?id=" + bkash.uid + "&write=" + bkash.account + "&version=120");
                    // PaymentWebViewClient is an inner class bound to this activity, set right
                    // after loadUrl on the same thread.
                    bkash.paymentWebView.setWebViewClient(bkash.new PaymentWebViewClient());
                }
                break;
            }
            case 12: {
                PackageActivationBkash activation = (PackageActivationBkash) target;
                String url = ((DocumentSnapshot) result).getString("url");
                if (url != null) {
                    // Same steps as kind 11, but only the id and the version are appended.
                    activation.paymentWebView.loadUrl(url + "?id=" + activation.myId + "&version=120");
                    activation.paymentWebView.setWebViewClient(activation.new PaymentWebViewClient());
                }
                break;
            }
            default:
                // 8 needs nothing more once the write is through.
                break;
        }
    }
}
