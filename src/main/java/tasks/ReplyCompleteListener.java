package tasks;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.Forum;

import app.common.HospitalUtils;

/**
 * A deleted post's reply images are gone (or there were none): mode 2 removes the post itself
 * (DocForum/{post}), closes the progress dialog and says so. The forum's listener drops the row.
 */
public final class ReplyCompleteListener implements OnCompleteListener {
    public final Forum forum;
    public final String ownerId;
    public final String postId;
    public final ProgressDialog dialog;
    public final int mode;

    public ReplyCompleteListener(Forum forum, String ownerId, String postId, ProgressDialog dialog, int mode) {
        this.forum = forum;
        this.ownerId = ownerId;
        this.postId = postId;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 2:
                forum.firebaseFirestore.b("DocForum").k(postId).e();
                dialog.dismiss();
                HospitalUtils.showShortToast(forum, "Post deleted");
                break;
        }
    }
}
