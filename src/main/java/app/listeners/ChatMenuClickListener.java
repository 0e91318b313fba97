/*
 * On each click, attaches a ConfirmMenuItemListener built from the stored Firestore instance, chat
 * id, options map, ChatBox and admin flag to the popup menu, then shows the menu. The listener is
 * set before show, so item taps are handled from the first display, and each click replaces the
 * previous listener with a new one.
 */
package app.listeners;

import android.view.View;
import android.widget.PopupMenu;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.ChatBox;

public final class ChatMenuClickListener implements View.OnClickListener {
    public final ChatBox chatBox;
    public final PopupMenu popupMenu;
    public final String chatId;
    public final boolean isAdmin;
    public final FirebaseFirestore firestore;
    /**
     * Held by reference, so later changes the caller makes to this map are visible to each
     * listener created on click.
     */
    public final Map options;

    public ChatMenuClickListener(ChatBox activity, PopupMenu popupMenu, String chatId, boolean isAdmin, FirebaseFirestore firestore, HashMap options) {
        chatBox = activity;
        this.popupMenu = popupMenu;
        this.chatId = chatId;
        this.isAdmin = isAdmin;
        this.firestore = firestore;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        final ChatBox activity = chatBox;
        PopupMenu popup = popupMenu;
        final String dataId = chatId;
        boolean isAdmin = this.isAdmin;
        final FirebaseFirestore db = firestore;
        Map options = this.options;
        popup.setOnMenuItemClickListener(new ConfirmMenuItemListener(db, dataId, options, activity, isAdmin));
        popup.show();
    }
}
