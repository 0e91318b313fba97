/*
 * Failure callback for Reply that shows a toast, with mode choosing between the post and the
 * upload message.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.Reply;

public final class ReplyFailureListener implements OnFailureListener {
    public final int mode;
    public final Reply reply;

    public ReplyFailureListener(Reply reply, int i) {
        this.mode = i;
        this.reply = reply;
    }

    @Override
    public final void onFailure(Exception obj) {
        switch (this.mode) {
            case 0:
            {
                final Reply reply = this.reply;
                HospitalUtils.showShortToast(reply.activity, "Failed to post");
                // After a failed post the adapter is told an item was inserted at the last index
                // of comments; with an empty list that index is -1.
                reply.commentAdapter.notifyItemInserted(reply.comments.size() - 1);
                break;
            }
            default:
            {
                HospitalUtils.showShortToast(this.reply.activity, "Failed to upload");
                break;
            }
        }
    }
}
