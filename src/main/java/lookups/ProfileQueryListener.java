/*
 * Completion callback for a query result bound to a ChatBox. Mode 1 copies field V of the returned
 * documents into the chat's partnerVerificationStatus.
 */
package lookups;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.ChatBox;

/**
 * The chat partner's doctor record (doctors where "U" is the partner): mode 1 takes its
 * verification state ("V"), which the chat writes into both inbox rows.
 */
public final class ProfileQueryListener implements OnCompleteListener {
    public final ChatBox chatBox;
    public final FirebaseFirestore db;
    public final int mode;

    public ProfileQueryListener(ChatBox chatBox, FirebaseFirestore db, int mode) {
        this.chatBox = chatBox;
        this.db = db;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 1:
                // A failed task or a missing result returns without a word, leaving any earlier
                // status in place.
                if (!task.isSuccessful() || task.getResult() == null) {
                    return;
                }
                // With several matches each pass overwrites the status, so the last document wins;
                // with no matches the status is left unchanged.
                for (DocumentSnapshot doctor : ((QuerySnapshot) task.getResult()).getDocuments()) {
                    chatBox.partnerVerificationStatus = doctor.getString("V");
                }
                break;
        }
    }
}
