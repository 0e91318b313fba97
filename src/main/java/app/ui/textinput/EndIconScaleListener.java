/*
 * Applies the current animated Float to both the X and the Y scale of the clear icon, so it grows
 * evenly from 0.8 to 1.0 in the show animation.
 */
package app.ui.textinput;

import android.animation.ValueAnimator;

public final class EndIconScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClearTextEndIconDelegate owner;

    public EndIconScaleListener(ClearTextEndIconDelegate clearTextEndIconDelegate) {
        this.owner = clearTextEndIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ClearTextEndIconDelegate clearTextEndIconDelegate = this.owner;
        clearTextEndIconDelegate.getClass();
        float value = (Float) valueAnimator.getAnimatedValue();
        clearTextEndIconDelegate.endIconView.setScaleX(value);
        clearTextEndIconDelegate.endIconView.setScaleY(value);
    }
}
