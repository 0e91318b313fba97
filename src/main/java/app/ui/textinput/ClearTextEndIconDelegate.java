/*
 * Shows and hides a clear-text end icon on a text field, fading and scaling it in while the field
 * or the icon has focus and the field holds text, and fading it out otherwise. setUp builds the
 * show animator set and the hide animator, and it must run before animateVisibility, which calls
 * methods on both. The focus listeners and onInit work out the wanted state through
 * isClearIconNeeded and pass it to animateVisibility. A click goes to ClickHandler kind 0, which
 * empties the field.
 */
package app.ui.textinput;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import org.telnovel.R;

public final class ClearTextEndIconDelegate extends TextInputEndIconDelegate {
    public EditText editText;
    public AnimatorSet showAnimator;
    public ValueAnimator hideAnimator;
    public final ClickHandler clickListener = new ClickHandler(this, 0);
    public final FocusHandler focusListener = new FocusHandler(this, 0);
    public final int alphaDuration;
    public final int scaleDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;

    public ClearTextEndIconDelegate(com.google.android.material.textfield.a_2 endIconLayout) {
        super(endIconLayout);
        // Both durations read the same theme attribute, and only the last argument differs (100
        // for alpha, 150 for scale), so the fade and the scale can end at different times.
        this.alphaDuration = motion.MotionResolver.resolveDuration(endIconLayout.getContext(), R.attr.motionDurationShort3, 100);
        this.scaleDuration = motion.MotionResolver.resolveDuration(endIconLayout.getContext(), R.attr.motionDurationShort3, 150);
        this.linearInterpolator = motion.MotionResolver.resolveInterpolator(endIconLayout.getContext(), R.attr.motionEasingLinearInterpolator, animation.Interpolators.LINEAR);
        this.emphasizedInterpolator = motion.MotionResolver.resolveInterpolator(endIconLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, animation.Interpolators.EMPHASIZED);
    }

    /**
     * sameState compares endLayout.c() with the wanted state. When they already match, the
     * animator is started and then ended at once, so the icon jumps to its final alpha and scale
     * without a visible animation.
     */
    public final void animateVisibility(boolean visible) {
        boolean sameState = this.endLayout.c() == visible;
        // A show request made while the show set is running is ignored, so repeated focus events
        // do not restart the scale-in halfway through. Cancelling the hide first keeps the two
        // animators from writing alpha at the same time.
        if (visible && !this.showAnimator.isRunning()) {
            this.hideAnimator.cancel();
            this.showAnimator.start();
            if (sameState) {
                this.showAnimator.end();
                return;
            }
            return;
        }
        // Unlike showing, hiding has no running check, so each hide request restarts the fade-out
        // from alpha 1.
        if (!visible) {
            this.showAnimator.cancel();
            this.hideAnimator.start();
            if (sameState) {
                this.hideAnimator.end();
            }
        }
    }

    /**
     * Returns false when no field is attached. Otherwise it needs focus on either the field or the
     * icon, so tapping the icon does not hide it, plus at least one character of text.
     */
    public final boolean isClearIconNeeded() {
        EditText editText = this.editText;
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    public final int getIconContentDescriptionRes() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconDrawableRes() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnFocusChangeListener getEndIconFocusListener() {
        return this.focusListener;
    }

    @Override
    public final View.OnClickListener getEndIconClickListener() {
        return this.clickListener;
    }

    @Override
    public final void onFocusChanged(boolean visible) {
        // Does nothing while endLayout.u is null; otherwise the visibility follows the flag passed
        // in.
        if (this.endLayout.u == null) {
            return;
        }
        animateVisibility(visible);
    }

    @Override
    public final void onTextFieldUpdated() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posts the work to the field's message queue, so it runs after the current event has
            // finished rather than inside it.
            editText.post(new androidx.activity.b_2(this, 8));
        }
    }

    @Override
    public final void onInit() {
        // The reverse of onFocusChanged: it animates only while endLayout.u is null.
        if (this.endLayout.u != null) {
            return;
        }
        animateVisibility(isClearIconNeeded());
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets the icon visibility at once with no animation, so a newly attached field starts in
        // the right state.
        this.layout.setEndIconVisible(isClearIconNeeded());
    }

    /**
     * Show is a 0.8 to 1.0 scale on the emphasized curve played together with a 0 to 1 fade on the
     * linear curve. Hide is only a 1 to 0 fade, with no scale-down. Each call builds new animators
     * and replaces any earlier ones.
     */
    @Override
    public final void setUp() {
        final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(this.emphasizedInterpolator);
        scaleAnimator.setDuration(this.scaleDuration);
        scaleAnimator.addUpdateListener(new EndIconScaleListener(this));
        final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.setInterpolator(this.linearInterpolator);
        fadeInAnimator.setDuration(this.alphaDuration);
        fadeInAnimator.addUpdateListener(new EndIconAlphaListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimator = animatorSet;
        animatorSet.playTogether(scaleAnimator, fadeInAnimator);
        this.showAnimator.addListener(new EndIconAnimatorListener(this));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(this.linearInterpolator);
        fadeOutAnimator.setDuration(this.alphaDuration);
        fadeOutAnimator.addUpdateListener(new EndIconAlphaListener(this));
        this.hideAnimator = fadeOutAnimator;
        // Only the hide animator gets EndIconAnimationEndListener, so endLayout.g(false) runs when
        // the fade-out ends or is cancelled.
        fadeOutAnimator.addListener(new EndIconAnimationEndListener(this));
    }
}
