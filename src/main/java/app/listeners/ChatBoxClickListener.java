/*
 * Handles two ChatBox clicks chosen by mode: mode 0 uploads a prescription, and any other mode
 * asks the user to confirm treatment.
 */
package app.listeners;

import android.view.View;

import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.ChatBox;

public final class ChatBoxClickListener implements View.OnClickListener {

    public ChatBoxClickListener(ChatBox chatBox, int caseNumber) {
        mode = caseNumber;
        this.chatBox = chatBox;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:
                ChatBox chatBox = this.chatBox;
                int amount = ChatBox.DEFAULT_FLAG;
                chatBox.getClass();
                String photoId = "" + System.currentTimeMillis();
                // The upload id is the current time in milliseconds as text. The typed message is
                // sent only when the validator reports non-zero; otherwise null is sent.
                if (this.chatBox.messageInput.getText() == null || AmountValidator.validate(this.chatBox.messageInput) == 0) {
                    this.chatBox.uploadPrescription(photoId, null);
                } else {
                    this.chatBox.uploadPrescription(photoId, this.chatBox.messageInput.getText().toString());
                }
                break;

            default:
                ChatBox chatBox2 = this.chatBox;
                int fee = ChatBox.DEFAULT_FLAG;
                chatBox2.getClass();
                String query = this.chatBox.getString(R.string.confirm_treatment_message);
                String key = this.chatBox.getString(R.string.not_yet);
                String orderId = this.chatBox.getString(R.string.complete);
                // Outside an active session the click does nothing. The dialog takes the complete
                // label before the not yet label.
                if (this.chatBox.sessionActive) {
                    this.chatBox.showFirstMessageDialog(query, orderId, key, true);
                }
                break;
        }
    }

    public final ChatBox chatBox;
    public final int mode;
}
