/*
 * Finishes removing one reply of a deleted forum post after its image delete completes, whether
 * that delete succeeded or failed. Each reply has its own listener, and only the one built for the
 * last reply carries the dialog.
 */
package tasks;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.Forum;

import app.common.HospitalUtils;

/**
 * A deleted post's reply image is gone (or there was none): mode 2 removes that reply
 * (DocForum/{post}/R/{reply}). The call for the post's last reply holds the progress dialog,
 * which it closes and says so.
 */
public final class ReplyCompleteListener implements OnCompleteListener {
    public final Forum forum;
    public final String postId;
    public final String replyId;
    public final ProgressDialog dialog;
    public final int mode;

    public ReplyCompleteListener(Forum forum, String postId, String replyId, ProgressDialog dialog, int mode) {
        this.forum = forum;
        this.postId = postId;
        this.replyId = replyId;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 2:
                // The reply document is removed without waiting for the result.
                forum.firebaseFirestore.b("DocForum").k(postId).d("R").k(replyId).e();
                // A null dialog marks every reply except the last, so the dialog closes and the
                // toast shows only once.
                if (dialog != null) {
                    dialog.dismiss();
                    HospitalUtils.showShortToast(forum, "Post deleted");
                }
                break;
        }
    }
}
