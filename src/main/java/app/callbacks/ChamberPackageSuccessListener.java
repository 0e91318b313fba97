package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Locale;

import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.PackageActivationBkash;

import app.common.HospitalUtils;

/**
 * Success side of one write or read per screen; kind picks the screen target is. 1 and 3 close
 * the chamber editors once the chamber is saved, 2, 6 and 7 confirm a save, 4 reports a
 * verification request already on file, 8 follows the unseen counter's write, 9 ends the promote
 * screen's loading bar, 10 follows the call screen's settings read, 11 and 12 open the bKash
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
            case 1:
            case 3:
                HospitalUtils.showShortToast(target, "Chamber saved successfully");
                target.finish();
                break;
            case 2: {
                AddMissingDegree missing = (AddMissingDegree) target;
                missing.subjectInput.setText(null);
                HospitalUtils.showShortToast(missing, "Submitted successfully");
                break;
            }
            case 4: {
                BMDCVerificationSubmit submit = (BMDCVerificationSubmit) target;
                if (((DocumentSnapshot) result).exists()) {
                    HospitalUtils.showShortToast(submit, submit.getString(org.telnovel.R.string.verification_under_process));
                }
                break;
            }
            case 6:
            case 7:
                HospitalUtils.showShortToast(target, "Saved successfully");
                break;
            case 9:
                // The boost's price per day, from searchTopic/i.
                ((ProfilePromote) target).price = ((DocumentSnapshot) result).getString("promote_rate");
                ((ProfilePromote) target).horizontalProgressBar.setVisibility(View.GONE);
                break;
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
                    bkash.paymentWebView.loadUrl(url + "?id=" + bkash.uid + "&write=" + bkash.account + "&version=120");
                    bkash.paymentWebView.setWebViewClient(bkash.new PaymentWebViewClient());
                }
                break;
            }
            case 12: {
                PackageActivationBkash activation = (PackageActivationBkash) target;
                String url = ((DocumentSnapshot) result).getString("url");
                if (url != null) {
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
