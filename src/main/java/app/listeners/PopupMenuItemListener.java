/*
 * Handles picks from two popup menus, selected by mode. On MyAppointmentsAndAdminPanel, item 0
 * loads doctors with 0 and any other item with 1. On Reply, item 0 opens the edit dialog and item
 * 1 asks for confirmation before deleting.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.Reply;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final Activity activity;

    public PopupMenuItemListener(Activity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            case 0:
                MyAppointmentsAndAdminPanel activity = (MyAppointmentsAndAdminPanel) this.activity;
                int itemId = item.getItemId();
                if (itemId == 0)
                    activity.loadDoctors(0);
                else
                    activity.loadDoctors(1);
                break;
            default:
                Reply activity2 = (Reply) this.activity;
                int itemId2 = item.getItemId();
                // Ids other than 0 and 1 do nothing, yet the Reply branch still reports the click
                // as handled; the mode 0 branch breaks out and returns false.
                if (itemId2 != 0) {
                    if (itemId2 == 1) {
                        // Delete goes to ReplyDialogListener in mode 0 and Cancel goes to
                        // ActivityDialogClickListener; the dialog is built on the Reply screen's
                        // activity.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity2.activity).create();
                        alertDialog.setMessage(activity2.getString(R.string.delete_attempt_alert));
                        // Alert dialog button
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", new ReplyDialogListener(activity2, 0));
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new ActivityDialogClickListener(0));
                        alertDialog.show();
                    }
                } else
                    activity2.showEditDialog(null);
                return true;
        }
        return false;
    }
}
