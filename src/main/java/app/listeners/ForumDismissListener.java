/*
 * Clears a Forum flag when a dialog closes: mode 0 resets isBusy and any other mode resets
 * isLocked. onDismiss runs however the dialog is closed, so the flag is reset even on cancel.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.activity.Forum;

public final class ForumDismissListener implements DialogInterface.OnDismissListener {

    public final Forum forum;
    public final int mode;

    public ForumDismissListener(Forum forum, int mode) {
        this.mode = mode;
        this.forum = forum;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0:
                forum.isBusy = false;
                break;
            default:
                forum.isLocked = false;
        }
    }
}
