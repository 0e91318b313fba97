/*
 * Handles a failed profile-picture upload in EditProfile by resetting the submit button and
 * showing the exception's message.
 */
package upload;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.EditProfile;

import app.common.HospitalUtils;

/**
 * The profile picture could not be uploaded: mode 9 turns the submit button back and says why.
 */
public final class UploadErrorListener implements OnFailureListener {
    public final EditProfile profile;
    public final int mode;

    public UploadErrorListener(EditProfile profile, int mode) {
        this.profile = profile;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        // Only mode 9 reacts; any other mode ignores the failure.
        switch (mode) {
            case 9:
                profile.submitButton.b();
                // The toast shows the exception's own message text.
                HospitalUtils.showShortToast(profile, e.getMessage());
                break;
        }
    }
}
