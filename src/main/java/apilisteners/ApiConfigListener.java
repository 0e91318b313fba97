/*
 * Stores one value read from a settings document on the chat screen. The mode picks which field is
 * read and where it goes, and a mode other than 5 leaves the screen unchanged.
 */
package apilisteners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.ChatBox;

/**
 * Reads the app's settings documents under API: mode 5 takes the address a doctor's fee is paid
 * out through (API/doctorPaymentReceive "url"), which the chat's cash-out request posts to.
 */
public final class ApiConfigListener implements OnSuccessListener<DocumentSnapshot> {
    public final ChatBox chatBox;
    public final int mode;

    public ApiConfigListener(ChatBox chatBox, int mode) {
        this.chatBox = chatBox;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(DocumentSnapshot snapshot) {
        switch (mode) {
            case 5:
                // A missing url field yields null, which overwrites any address already held in
                // RETURN_URL.
                chatBox.RETURN_URL = snapshot.getString("url");
                break;
        }
    }
}
