/*
 * Failure callback for a DoctorProfile request. In mode 8 it cancels the profile's request timer
 * when one exists and toasts the exception's message; other modes do nothing.
 */
package errors;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.DoctorProfile;

import app.common.HospitalUtils;

/**
 * The call request from the doctor profile could not be written: mode 8 stops the waiting
 * countdown and says why.
 */
public final class CallFailureListener implements OnFailureListener {
    public final DoctorProfile profile;
    public final int mode;

    public CallFailureListener(DoctorProfile profile, int mode) {
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 8:
                // The timer may be null, for example when no countdown was started, so this check
                // avoids a crash on that path.
                if (profile.requestTimer != null) {
                    profile.requestTimer.cancel();
                }
                HospitalUtils.showShortToast(profile.activity, e.getMessage());
                break;
        }
    }
}
