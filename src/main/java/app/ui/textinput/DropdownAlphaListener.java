/*
 * On each animation frame, copies the animator's current value to the dropdown end icon's alpha.
 * The animator must produce Float values, because the cast fails for any other type.
 */
package app.ui.textinput;

import android.animation.ValueAnimator;

public final class DropdownAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final DropdownEndIconDelegate owner;

    public DropdownAlphaListener(DropdownEndIconDelegate dropdownEndIconDelegate) {
        this.owner = dropdownEndIconDelegate;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        DropdownEndIconDelegate dropdownEndIconDelegate = this.owner;
        dropdownEndIconDelegate.getClass();
        dropdownEndIconDelegate.endIconView.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
