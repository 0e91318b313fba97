/*
 * Popup menu handler for ChatBox: choosing the item with id 0 asks "Confirm <label>?" and, on
 * Confirm, passes all five stored values to ConfirmActionListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;

import org.telnovel.activity.ChatBox;

public final class ConfirmMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final ChatBox chatBox;
    public final String label;
    public final boolean flag;
    public final FirebaseFirestore firestore;
    public final Map data;

    public ConfirmMenuItemListener(FirebaseFirestore firestore, String label, Map data, ChatBox chatBox, boolean flag) {
        this.chatBox = chatBox;
        this.label = label;
        this.flag = flag;
        this.firestore = firestore;
        this.data = data;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 0) {
            new AlertDialog.Builder(chatBox.context).setMessage("Confirm " + label + "?")
                    .setPositiveButton("Confirm", new ConfirmActionListener(firestore, label, data, chatBox, flag))
                    .setNegativeButton("Cancel", new ActivityClickDispatcher(10))
                    .show();
        }
        // Returns true for every item, so the click counts as handled even when no dialog opens.
        return true;
    }
}
