/*
 * Reports a failed task on the DoctorProfile screen as a short toast. Mode 0 shows the exception's
 * own message; every other mode shows the fixed text "Failed". The profile is held only to reach
 * its activity for the toast.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileFailureListener implements OnFailureListener {
    public final DoctorProfile profile;
    public final int mode;

    public DoctorProfileFailureListener(DoctorProfile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                HospitalUtils.showShortToast(profile.activity, e.getMessage());
                break;
            default:
                HospitalUtils.showShortToast(profile.activity, "Failed");
        }
    }
}
