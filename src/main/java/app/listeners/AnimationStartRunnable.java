/*
 * Plays a show animation on one of two MainActivity panels. Mode 0 targets the notification holder
 * and any other mode targets the profile holder. Both go through the static
 * MainActivity.animateVisibility, passing 0 and the stored interpolator.
 */
package app.listeners;

import android.view.animation.Animation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import org.telnovel.activity.MainActivity;

public final class AnimationStartRunnable implements Runnable {
    public final int mode;
    public final MainActivity mainActivity;
    public final Animation animation;
    public final FastOutSlowInInterpolator callback;

    @Override
    public final void run() {
        // Only 0 is tested, so a mode of 1, 2 or -1 all animate the profile holder.
        switch (mode) {
            case 0:
                MainActivity.animateVisibility(animation, mainActivity.notificationHolder, 0, callback);
                break;
            default:
                MainActivity.animateVisibility(animation, mainActivity.profileHolder, 0, callback);
        }

    }

    public AnimationStartRunnable(MainActivity mainActivity, Animation animation, FastOutSlowInInterpolator callback, int mode) {
        this.mode = mode;
        this.mainActivity = mainActivity;
        this.animation = animation;
        this.callback = callback;
    }
}
