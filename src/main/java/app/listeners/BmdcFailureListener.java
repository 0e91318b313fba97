/*
 * Shows a "Failed" toast when a task on the BMDC verification submit screen fails; for any action
 * code except 0 it first calls b() on the activity's submit button.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.BMDCVerificationSubmit;

public final class BmdcFailureListener implements OnFailureListener {
public final int action;
public final BMDCVerificationSubmit submit;

public BmdcFailureListener(BMDCVerificationSubmit activity, int n) {
    this.action = n;
    this.submit = activity;
}

@Override
public final void onFailure(Exception exception) {
    int n = this.action;
    BMDCVerificationSubmit activity = this.submit;
    switch (n) {
        default: {
            activity.submitButton.b();
            HospitalUtils.showShortToast(activity, "Failed");
            return;
        }
        // Action 0 falls through to the toast alone, so the button call is skipped.
        case 0: 
    }

    HospitalUtils.showShortToast(activity, "Failed");
}

}
