/*
 * Failure callback that toasts the exception's message for every kind. Kind 11 also expects a
 * NewFeatureSetUp and calls b() on its send button before the toast.
 */
package handlers;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.NewFeatureSetUp;

import app.common.HospitalUtils;

/**
 * Failure side of a write or upload per screen: 4 the chamber's guest profile, 6 the common
 * profile, 11 the push picture of the feature screen (its send button turns back). Each says why.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final Activity activity;
    public final int kind;

    public TaskFailureListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 11:
                ((NewFeatureSetUp) activity).sendFcmButton.b();
                HospitalUtils.showShortToast(activity, e.getMessage());
                break;
            // Every kind other than 11 lands here, so even an unlisted kind still shows the
            // message.
            default:
                // 4 and 6
                HospitalUtils.showShortToast(activity, e.getMessage());
                break;
        }
    }
}
