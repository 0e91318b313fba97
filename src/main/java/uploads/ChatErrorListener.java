/*
 * Handles a failed chat picture upload by hiding both upload indicators and showing the
 * exception's message.
 */
package uploads;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.ChatBox;

import app.common.HospitalUtils;

/**
 * The chat picture could not be uploaded: mode 5 hides the upload progress and says why.
 */
public final class ChatErrorListener implements OnFailureListener {
    public final ChatBox chatBox;
    public final int mode;

    public ChatErrorListener(ChatBox chatBox, int mode) {
        this.chatBox = chatBox;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        // Only mode 5 acts; any other mode leaves the indicators as they are.
        switch (mode) {
            case 5:
                // The bar and the percent text are both hidden, so neither stays on screen after
                // the failure.
                chatBox.uploadProgress.setVisibility(View.GONE);
                chatBox.progressPercent.setVisibility(View.GONE);
                // The toast uses the chat box's context field.
                HospitalUtils.showShortToast(chatBox.context, e.getMessage());
                break;
        }
    }
}
