/*
 * Turns an upload progress snapshot into a percent label on one of three screens. Kind 0 writes it
 * to the CommonProfile submit button, kind 1 to the Forum's progressPercent, and any other kind to
 * the Reply's progressText. The activity and the snapshot are cast without a check, so the
 * activity passed in must match the kind.
 */
package app.listeners;

import android.app.Activity;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.Reply;
import app.tasks.ProfileData;
import app.tasks.ProgressListener;
import app.tasks.StorageUpload;

public final class ProgressUpdateListener implements ProgressListener {
public final int kind;
public final Activity activity;

public ProgressUpdateListener(Activity activity, int n) {
    this.kind = n;
    this.activity = activity;
}

@Override
public final void onProgressUpdate(StorageUpload.Snapshot snapshot) {
    int n = this.kind;
    switch (n) {
        default: {
            Reply reply = (Reply)this.activity;
            ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry)snapshot;
            // Multiplying by 100 before dividing keeps whole percents, e.g. 512 of 2048 bytes
            // gives "25%".
            String string = entry.transferred * 100L / entry.owner.totalBytes + "%";
            reply.progressText.setText(string);
            return;
        }
        case 1: {
            Forum forum = (Forum)this.activity;
            ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry)snapshot;
            String string = entry.transferred * 100L / entry.owner.totalBytes + "%";
            forum.progressPercent.setText(string);
            return;
        }
        case 0: 
    }

    CommonProfile profile = (CommonProfile)this.activity;
    ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry)snapshot;
    String string = entry.transferred * 100L / entry.owner.totalBytes + "%";
    profile.submit.setText(string);
}

}
