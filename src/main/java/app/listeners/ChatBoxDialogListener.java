/*
 * Dialog button handler for a ChatBox screen: mode 0 calls the static ChatBox.exitChat on the
 * stored box, and any other mode just finishes the activity. The dialog and button arguments are
 * ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import org.telnovel.activity.ChatBox;

public final class ChatBoxDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ChatBox box;

    public ChatBoxDialogListener(ChatBox box, int mode) {
        this.mode = mode;
        this.box = box;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                ChatBox chatBox = this.box;
                ChatBox.exitChat(chatBox);
                break;
            default:
                // Treated as a plain Activity, the box is finished without going through exitChat.
                Activity box = this.box;
                int flag = ChatBox.DEFAULT_FLAG;
                box.finish();
                break;
        }
    }
}
