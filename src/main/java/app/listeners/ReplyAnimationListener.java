/*
 * Deletes a forum reply while its row animates out. At animation start, the reply id at position
 * is removed under forumReply/ in the realtime database, and ReplyDeleteListener is told on
 * completion. At animation end, the row layout is hidden.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.tasks.RealtimeDb;
import org.telnovel.activity.Reply;

public final class ReplyAnimationListener implements Animation.AnimationListener {
    public final Reply reply;
    public final int position;
    public final RelativeLayout layout;

    @Override
    public final void onAnimationStart(Animation animation) {
        // position must still be valid in reply.comments when the animation starts, because the id
        // is read at that moment.
        String replyKey = reply.comments.get(position).id;

        RealtimeDb.getInstance().getReference("forumReply/").child(replyKey).removeValue()
                .addOnCompleteListener(new ReplyDeleteListener(reply, position));
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the row's space in the layout, unlike GONE.
        layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public ReplyAnimationListener(int position, RelativeLayout layout, Reply reply) {
        this.reply = reply;
        this.position = position;
        this.layout = layout;
    }
}
