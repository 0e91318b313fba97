/*
 * Handles a button in a dialog on the Reply screen. Mode 0 reads the post's DocForum document and
 * hands the result to SuccessDispatcher with code 13; every other mode finishes the activity.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.activity.Reply;

import app.callbacks.SuccessDispatcher;

public final class ReplyDialogListener implements DialogInterface.OnClickListener {

    public final Reply reply;
    public final int mode;

    public ReplyDialogListener(Reply reply, int mode) {
        this.mode = mode;
        this.reply = reply;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        switch (mode) {
            default:
                Reply r = reply;
                r.finish();
                break;
            case 0:
                Reply replyActivity = reply;
                // With a null postId the click does nothing.
                if (replyActivity.postId != null)
                    replyActivity.database.b("DocForum").
                            k(replyActivity.postId).e().addOnSuccessListener(new SuccessDispatcher(replyActivity, 13));
                break;
        }
    }
}
