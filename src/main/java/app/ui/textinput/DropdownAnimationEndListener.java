/*
 * When an animation it listens to ends, refreshes the dropdown delegate's state and then starts
 * its fadeAnimator, so the fade begins from the refreshed state.
 */
package app.ui.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DropdownAnimationEndListener extends AnimatorListenerAdapter {
    public final DropdownEndIconDelegate owner;

    public DropdownAnimationEndListener(DropdownEndIconDelegate dropdownEndIconDelegate) {
        this.owner = dropdownEndIconDelegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        DropdownEndIconDelegate dropdownEndIconDelegate = this.owner;
        dropdownEndIconDelegate.refreshState();
        dropdownEndIconDelegate.fadeAnimator.start();
    }
}
