/*
 * Dialog button handler that writes the stored map under the path "commonProfile", then
 * chatBox.myId, then "blk" and "i". After the write, a success listener tied to the chat screen
 * and the other user's id takes over. The block flag fixes both the last call in the chain and
 * which listener follows it, so each write is always paired with its own follow-up.
 */
package app.listeners;

import android.content.DialogInterface;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

import org.telnovel.activity.ChatBox;

public final class BlockToggleClickListener implements DialogInterface.OnClickListener {
    public final FirebaseFirestore firestore;
    public final Map data;
    public final String userId;
    public final ChatBox chatBox;
    public final boolean block;

    public BlockToggleClickListener(FirebaseFirestore firestore, String userId, Map data, ChatBox chatBox, boolean block) {
        this.chatBox = chatBox;
        this.block = block;
        this.firestore = firestore;
        this.data = data;
        this.userId = userId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatBox chatBox = this.chatBox;
        boolean isBlocked = this.block;
        FirebaseFirestore firestore = this.firestore;
        Map mapData = this.data;
        String blockedUserId = this.userId;
        int defaultFlag = ChatBox.DEFAULT_FLAG;
        // When block is true the map goes through k and ActionSuccessListener mode 1 runs on
        // success. When it is false the map goes through h and FirestoreSuccessListener mode 5
        // runs instead.
        if (isBlocked) {
            firestore.b("commonProfile").k(chatBox.myId).d("blk").k("i").k(mapData).addOnSuccessListener(new ActionSuccessListener(1, chatBox, blockedUserId));
        } else {
            firestore.b("commonProfile").k(chatBox.myId).d("blk").k("i").h(mapData).addOnSuccessListener(new FirestoreSuccessListener(5, chatBox, blockedUserId));
        }
    }
}
