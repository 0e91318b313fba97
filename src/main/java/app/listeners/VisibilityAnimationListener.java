/*
 * Ties a view's visibility to an animation: the view is set to startVisibility when the animation
 * starts and to endVisibility when it ends, and repeats change nothing.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final int endVisibility;
    public final View target;
    public final int startVisibility;

    /**
     * For example, VISIBLE then GONE shows the field while it animates and removes it from the
     * layout afterwards.
     */
    public VisibilityAnimationListener(EditText editText, int startVisibility, int endVisibility) {
        this.target = editText;
        this.startVisibility = startVisibility;
        this.endVisibility = endVisibility;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.target.setVisibility(this.endVisibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.target.setVisibility(this.startVisibility);
    }
}
