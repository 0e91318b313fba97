/*
 * Shows upload progress as a percentage on one of three screens, picked by mode. Mode 0 updates a
 * ChatBox label, mode 1 updates EditProfile's submit button text, and any other mode updates
 * NewFeatureSetUp's send button text. The callback's snapshot is cast to TransferTask.ProfileEntry
 * to read the transferred count and the total held by its outer task.
 */
package app.listeners;

import android.app.Activity;

import app.upload.BaseTask;
import app.upload.ProgressCallback;
import app.upload.TransferTask;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.NewFeatureSetUp;

public final class ProgressListener implements ProgressCallback {
    public final int mode;
    public final Activity activity;

    public ProgressListener(Activity activity,int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgress(BaseTask.Snapshot task) {
        Activity activity=this.activity;
        TransferTask.ProfileEntry entry=(TransferTask.ProfileEntry) task;

        switch (this.mode){
            case 0:
                ChatBox chatBox = (ChatBox) activity;
                int defaultFlag=ChatBox.DEFAULT_FLAG;
                // transferred is scaled by 100 before dividing by total, so the result is a
                // percentage rather than a fraction. For example, 250 out of 1000 gives 25 rather
                // than 0.25, then "%" is appended.
                String percentage=entry.transferred*100L/entry.outer.total+"%";
                chatBox.progressPercent.setText(percentage);
                break;
            case 1:
                EditProfile editProfile = (EditProfile) activity;
                int defaultCode= EditProfile.DEFAULT_CODE;

                String percentage1=entry.transferred*100L/entry.outer.total+"%";
                editProfile.submitButton.setText(percentage1);
                break;
            default:
                NewFeatureSetUp newFeatureSetUp = (NewFeatureSetUp) activity;
                int initialValue=NewFeatureSetUp.INITIAL_VALUE;

                String percentage2=entry.transferred*100L/entry.outer.total+"%";
                newFeatureSetUp.sendFcmButton.setText(percentage2);
                break;
        }
    }
}
