/*
 * Counts an unanswered video call once the write the call screen started has finished.
 */
package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.SendAgoraVideo;

import app.common.HospitalUtils;

/**
 * The caller hung up before the video call connected and the missed state is written: mode 1
 * counts the unanswered call ("UCA").
 */
public final class OkClickListener implements OnCompleteListener {
    public final SendAgoraVideo call;
    public final int mode;

    public OkClickListener(SendAgoraVideo call, int mode) {
        this.call = call;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 1:
                // onComplete runs whether the task succeeded or failed, so the stat is counted
                // either way.
                HospitalUtils.updateStat("UCA", true);
                break;
        }
    }
}
