/*
 * Handles two taps on a ChatBox, chosen by kind. Kind 0 hides the image chooser card and drops the
 * picked picture by nulling pictureToDataArr. Any other kind shows an indeterminate, cancelable
 * "Getting Profile..." dialog and builds a Firestore request from "doctors" and partnerId. Its
 * success goes to a TaskSuccessHandler of kind 1, which is given the chat box and the dialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import org.telnovel.activity.ChatBox;

public final class ChatBoxClickListener2 implements View.OnClickListener {

    public final int kind;
    public final ChatBox chatBox;

    public ChatBoxClickListener2(ChatBox chatBox, int kind) {
        this.kind = kind;
        this.chatBox = chatBox;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ChatBox chatBox = this.chatBox;
                chatBox.imageChooserCard.setVisibility(View.GONE);
                chatBox.pictureToDataArr = null;
                break;
            }
            default: {
                ChatBox chatBox = this.chatBox;
                ProgressDialog dialog = ProgressDialog.show(chatBox.context, "", "Getting Profile...", true, true);
                FirebaseFirestore.d().b("doctors").j(chatBox.partnerId, "e").j("Y", "V").c()
                        .addOnSuccessListener(new TaskSuccessHandler(1, chatBox, dialog));
                break;
            }
        }
    }
}
