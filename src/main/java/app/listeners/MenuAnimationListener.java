/*
 * Drives the second-list menu reveal on MainActivity. At animation start the secondListSpinner is
 * shown and secondListShown is set. At the end the spinner is clicked, the bottom sheet is put in
 * state 4, a task is posted to the main looper after 500 ms, and the close button is rebound.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

import clicks.CloseClickListener;
import org.telnovel.activity.MainActivity;

public final class MenuAnimationListener implements Animation.AnimationListener {
    public final MainActivity mainActivity;

    @Override
    public final void onAnimationStart(Animation animation) {
        mainActivity.secondListSpinner.setVisibility(View.VISIBLE);
        mainActivity.secondListShown = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        mainActivity.secondListSpinner.performClick();
        mainActivity.bottomSheetBehavior.setState(4);
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.h_2(MenuAnimationListener.this, 24), 500L);
        // The close listener is attached only when the animation ends, so until then the button
        // keeps whatever handler it had before.
        mainActivity.closeButton.setOnClickListener(new CloseClickListener(MenuAnimationListener.this, 6));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    public MenuAnimationListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
