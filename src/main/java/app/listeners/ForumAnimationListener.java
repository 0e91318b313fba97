/*
 * Hides the given layout when its animation ends. When the animation starts, it posts a task
 * holding this listener and the post id of the forum item at position.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.view.View;

import org.telnovel.activity.Forum;

public final class ForumAnimationListener implements Animation.AnimationListener {
    public final Forum forum;
    public final RelativeLayout layout;
    public final int position;

    public ForumAnimationListener(Forum forum, int i, RelativeLayout relativeLayout) {
        this.forum = forum;
        this.position = i;
        this.layout = relativeLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the layout's space, so nothing around it shifts.
        this.layout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The post id is read when the animation starts; a position past the end of the list
        // throws here.
        String postId = this.forum.list.get(this.position).postId;
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.fragment.app.p0_2(17, this, postId), 0);
    }
}
