/*
 * Counts an unanswered voice call once the write the call screen started has finished.
 */
package calls;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.SendAgoraAudio;

import app.common.HospitalUtils;

/**
 * The caller hung up before the voice call connected and the missed state is written: mode 2
 * counts the unanswered call ("UCA"), as the call screen does when it closes unconnected.
 */
public final class OutgoingCallCompleteListener implements OnCompleteListener {
    public final SendAgoraAudio call;
    public final int mode;

    public OutgoingCallCompleteListener(SendAgoraAudio call, int mode) {
        this.call = call;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 2:
                // onComplete runs on both success and failure, so the stat is counted either way.
                HospitalUtils.updateStat("UCA", true);
                break;
        }
    }
}
