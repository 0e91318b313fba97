/*
 * On each frame of the clear-icon fade animators, copies the current Float value to the end icon's
 * alpha. The same class serves both the 0 to 1 fade-in and the 1 to 0 fade-out.
 */
package app.ui.textinput;

import android.animation.ValueAnimator;

public final class EndIconAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextEndIconDelegate owner;

    public EndIconAlphaListener(ClearTextEndIconDelegate clearTextEndIconDelegate) {
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ClearTextEndIconDelegate clearTextEndIconDelegate = this.owner;
        clearTextEndIconDelegate.getClass();
        clearTextEndIconDelegate.endIconView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
