/*
 * Reacts to successful writes for ForumNotification. Branch 0 stores the current number of ids, as
 * a string, in the private preferences file and the key that are both named
 * "FORUM_NOTIFICATION_COUNT". Every other branch refreshes the adapter.
 */
package app.listeners;

import android.content.Context;
import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.ForumNotification;

public final class ForumNotificationListener implements OnSuccessListener {
    public final int branch;
    public final ForumNotification notification;

    @Override
    public void onSuccess(Object data) {
        switch (branch) {
            // Java matches case labels regardless of their order, so placing default first does
            // not stop branch 0 from reaching its own case.
            default: {
                Void unused = (Void) data;
                notification.adapter.notifyDataSetChanged();
            }
            break;
            case 0: {
                Void unused = (Void) data;
                int initialCode = ForumNotification.initialCode;
                notification.getSharedPreferences("FORUM_NOTIFICATION_COUNT", Context.MODE_PRIVATE).edit().putString("FORUM_NOTIFICATION_COUNT", "" + notification.ids.size()).apply();
            }
        }

    }

    public ForumNotificationListener(ForumNotification notification, int branch) {
        this.branch = branch;
        this.notification = notification;
    }
}
