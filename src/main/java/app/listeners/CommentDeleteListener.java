/*
 * On a successful task, copies the captured text into the Reply's extraText, shows a "Comment
 * deleted" toast, refreshes the adapter row at the captured position and saves the scroll view's
 * current x and y into extras. The task result itself is not read.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.Reply;

import app.common.HospitalUtils;

public final class CommentDeleteListener implements OnSuccessListener {
    public final Reply reply;
    public final String commentText;
    public final int position;

    @Override
    public final void onSuccess(Object o) {
        Reply reply = this.reply;
        String text = this.commentText;
        int position = this.position;
        reply.extraText = text;
        HospitalUtils.showShortToast(reply.activity, "Comment deleted");
        reply.commentAdapter.notifyItemChanged(position);
        reply.extras.putIntArray("ARTICLE_SCROLL_POSITION", new int[]{reply.scrollView.getScrollX(), reply.scrollView.getScrollY()});
    }


    public CommentDeleteListener(int position, String text, Reply reply) {
        this.reply = reply;
        this.commentText = text;
        this.position = position;
    }
}
