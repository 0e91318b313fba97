/*
 * Writes a chat message's two inbox rows once the message itself is stored. It builds one update
 * from the two maps under mirrored paths. ChatSendListener then finishes the send, which runs only
 * if the update succeeds.
 */
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import app.listeners.ChatSendListener;
import org.telnovel.activity.ChatBox;

/**
 * The chat message is stored on both sides: mode 1 writes the two inbox rows the history screen
 * lists (i/C/me/partner and i/C/partner/me), then ChatSendListener finishes the send.
 */
public final class SaveTaskListener implements OnCompleteListener {
    public final ChatBox chatBox;
    public final Map myInbox;
    public final Map mutualInbox;
    public final String message;
    public final int mode;

    public SaveTaskListener(ChatBox chatBox, Map myInbox, Map mutualInbox, String message, int mode) {
        this.chatBox = chatBox;
        this.myInbox = myInbox;
        this.mutualInbox = mutualInbox;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 1:
                // If the first write failed, no inbox row is written and the send stops here.
                if (!task.isSuccessful()) {
                    return;
                }
                // Every key is a slash-joined path, so one update writes both rows together. For
                // example, key "t" with owner A and partner B gives "i/C/A/B/t" and "i/C/B/A/t".
                HashMap<String, Object> inboxes = new HashMap<>();
                for (Object key : myInbox.keySet()) {
                    inboxes.put("i/C/" + chatBox.ownerId + "/" + chatBox.partnerId + "/" + key, myInbox.get(key));
                }
                for (Object key : mutualInbox.keySet()) {
                    inboxes.put("i/C/" + chatBox.partnerId + "/" + chatBox.ownerId + "/" + key, mutualInbox.get(key));
                }
                // ChatSendListener gets empty maps and mode 1, and is called only when the inbox
                // update succeeds.
                chatBox.mfireStore.getRoot().update(inboxes)
                        .addOnSuccessListener(new ChatSendListener(chatBox, new HashMap(), new HashMap(), message, 1));
                break;
        }
    }
}
