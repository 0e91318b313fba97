/*
 * Chains two success callbacks for sending a chat message. Variant 0 runs after the first write,
 * issues a second write of pendingMessages through a chain built from partnerId and ownerId, and
 * registers a new instance of itself as variant 1. Variant 1 finishes the send: it may text the
 * partner, then clears the pending maps and posts a notification.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Map;

import app.common.HospitalUtils;
import org.telnovel.activity.ChatBox;

@SuppressWarnings("rawtypes")
public final class ChatSendListener implements OnSuccessListener {

    public final ChatBox chatBox;
    public final Map pendingMessages ;
    public final Map pendingImages;
    public final String messageText;
    public final int variant;

    public ChatSendListener(ChatBox chatBox, Map pendingMessages, Map pendingImages, String messageText, int variant){
        this.variant = variant;
        this.chatBox = chatBox;
        this.pendingMessages = pendingMessages;
        this.pendingImages = pendingImages;
        this.messageText = messageText;
    }
    @Override
    public void onSuccess(Object unused) {
        switch (variant) {
            case 0:
                Void nothing = (Void) unused;

                // The same maps and text are carried into the variant 1 instance, so the cleanup
                // there acts on what was just written.
                android.support.v4.media.c_2.i(chatBox.mfireStore, "i", "C").e(chatBox.partnerId).e(chatBox.ownerId).h(pendingMessages)
                        .addOnSuccessListener(new ChatSendListener(chatBox, pendingMessages, pendingImages, messageText, 1));
            break;
            default:
                Void nothing2 = (Void) unused;
                //send notification
                if (chatBox.unusedFlagT) {
                    String messageText = "You have a message from " + chatBox.myName + ". Open MediConnect app to see it.";
                    // The flag is cleared right after the text is sent, so later completed sends
                    // skip the offline message while the flag stays false.
                    chatBox.unusedFlagT = false;
                    HospitalUtils.sendSms(chatBox.context, chatBox.partnerId, messageText, "An offline sms is sent to " + chatBox.doctorName);
                }


                chatBox.pendingUpdates.clear();
                chatBox.pendingUpdates.clear();
                // The maps are cleared only after both writes succeeded, because this listener
                // runs only on success; a failed write leaves their contents in place.
                pendingMessages.clear();
                pendingImages.clear();

                // A null messageText marks an image send, which is announced with the fixed text
                // "Sent an image".
                if (messageText != null) {
                    chatBox.sendNotification(messageText);
                }
                else{
                    chatBox.sendNotification("Sent an image");
                }
            break;
        }
    }
}
