/*
 * Failure callback for ValidationActivity tasks that shows the exception message in a short toast.
 * The message is prefixed "Doctor profile error" for variant 0 and "Chamber error" for any other
 * variant.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.ValidationActivity;

public final class ValidationFailureListener implements OnFailureListener {

    public final int variant;
    public final ValidationActivity activity;

    public ValidationFailureListener(ValidationActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        switch (variant) {
            case 0:
                // A null exception message appears as the text "null" through string
                // concatenation.
                HospitalUtils.showShortToast(activity.activity,
                        "Doctor profile error: " + e.getMessage());
                break;
            default:
                HospitalUtils.showShortToast(activity.activity,
                        "Chamber error: " + e.getMessage());
                break;
        }
    }
}
