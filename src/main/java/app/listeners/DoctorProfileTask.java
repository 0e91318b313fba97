/*
 * Runnable that works on DoctorProfile, chosen by mode. Mode 0 disables voice and video calling
 * and empties the chamber list unless drPrefixFlag is exactly "Y". Any other mode starts
 * GoogleAuth, passing extraString as extra "C".
 */
package app.listeners;

import android.content.Intent;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.auth.GoogleAuth;

public final class DoctorProfileTask implements Runnable {
    public final DoctorProfile profile;
    public final int mode;

    public DoctorProfileTask(final DoctorProfile profile, final int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                final String isInfinity = profile.drPrefixFlag;
                final DoctorProfile BUSY = profile;

                // Only a doctor verified ("V" exactly "Y") keeps the call buttons and chamber list. Null or
                // any other value disables both buttons and empties the list.
                if (isInfinity != null) {
                    if (!isInfinity.equals("Y")) {
                        BUSY.voiceCallButton.setEnabled(false);
                        BUSY.videoCallButton.setEnabled(false);
                        BUSY.chamberList.clear();
                        // The notify is needed so the adapter removes the chamber rows that were
                        // already drawn after the backing list is cleared.
                        BUSY.chamberAdapter.notifyDataSetChanged();
                    }
                } else {
                    BUSY.voiceCallButton.setEnabled(false);
                    BUSY.videoCallButton.setEnabled(false);
                    BUSY.chamberList.clear();
                    BUSY.chamberAdapter.notifyDataSetChanged();
                }
                break;
            default:
                final DoctorProfile doctorProfile = profile;

                final int DEFAULT_FLAG = DoctorProfile.DEFAULT_FLAG;
                // This is the last branch, so having no break does not let control fall into
                // another case.
                doctorProfile.startActivity(new Intent(doctorProfile.activity, GoogleAuth.class)
                        .putExtra("C", doctorProfile.extraString));
        }
    }
}
