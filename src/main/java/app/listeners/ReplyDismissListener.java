/*
 * On a dialog button press, slides a reply row out to the left. It hands the row, its position and
 * the Reply screen to ReplyAnimationListener, which receives the animation's events.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.RelativeLayout;

import org.telnovel.R;
import org.telnovel.activity.Reply;

public final class ReplyDismissListener implements DialogInterface.OnClickListener {

    public final RelativeLayout layout;
    public final int position;
    public final Reply reply;

    public ReplyDismissListener(int position, RelativeLayout layout, Reply reply) {
        this.reply = reply;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // slide the row out to the left
        Animation animation = AnimationUtils.loadAnimation(reply, R.anim.draw_out_to_left);
        animation.setInterpolator(new AnticipateInterpolator());
        layout.setAnimation(animation);
        // The listener is attached before startAnimation so it is in place from the animation's
        // first event.
        animation.setAnimationListener(new ReplyAnimationListener(position, layout, reply));
        layout.startAnimation(animation);
    }
}
