/*
 * Applies a prepared change to the viewer's block document when the dialog's confirm button is
 * pressed, then confirms with a toast naming the action.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.Map;

import org.telnovel.activity.ChatBox;

import app.common.HospitalUtils;

/**
 * "Confirm" of the block menu: writes data into the viewer's block list (commonProfile/myId/blk/i),
 * which the chat screen listens to. flag set means the partner is blocked already, so data holds
 * the delete marker and is applied as an update; otherwise it is merged in.
 */
public final class ConfirmActionListener implements DialogInterface.OnClickListener {
    public final FirebaseFirestore firestore;
    public final String label;
    public final Map data;
    public final ChatBox chatBox;
    public final boolean flag;

    public ConfirmActionListener(FirebaseFirestore firestore, String label, Map data, ChatBox chatBox, boolean flag) {
        this.firestore = firestore;
        this.label = label;
        this.data = data;
        this.chatBox = chatBox;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored; only the flag fixed at construction picks the branch.
        if (flag) {
            firestore.b("commonProfile").k(chatBox.myId).d("blk").k("i").k(data);
        } else {
            firestore.b("commonProfile").k(chatBox.myId).d("blk").k("i").u(data, SetOptions.b());
        }
        // The toast shows the label followed by " done". It appears whichever branch ran, without
        // waiting for the write to finish.
        HospitalUtils.showShortToast(chatBox.context, label + " done");
    }
}
