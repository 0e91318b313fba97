/*
 * Passes false to endLayout.g when the clear icon's fade-out ends. Animator.cancel also triggers
 * onAnimationEnd, so this runs as well when a show request cancels a fade-out partway through.
 */
package app.ui.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationEndListener extends AnimatorListenerAdapter {
    public final ClearTextEndIconDelegate owner;

    public EndIconAnimationEndListener(ClearTextEndIconDelegate clearTextEndIconDelegate) {
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.endLayout.g(false);
    }
}
