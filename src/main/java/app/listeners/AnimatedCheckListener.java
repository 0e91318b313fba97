/*
 * Reacts to a compound button's check state for one of two screens, chosen by the id given at
 * construction. With id 0 the host is a CommonProfile, and checking the button also checks its
 * donor control. With any other id the host is a ProfilePromote, and the check state slides its
 * location field in or out, clearing stale error marks on the location views as it goes.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import org.telnovel.R;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.ProfilePromote;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class AnimatedCheckListener implements CompoundButton.OnCheckedChangeListener
{
    public final Activity activity;
    /**
     * Selects the branch in onCheckedChanged: 0 needs a CommonProfile activity and every other
     * value a ProfilePromote, or the cast throws ClassCastException.
     */
    public final int id;

    public AnimatedCheckListener(Activity activity, int id)
    {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch(id)
        {
            case 0:
                CommonProfile commonProfile = (CommonProfile) activity;
                // Only checking is mirrored; unchecking leaves donor as it is.
                if(isChecked)
                    commonProfile.donor.setChecked(true);
                break;
            default:
                ProfilePromote profilePromote = (ProfilePromote) activity;
                if(isChecked)
                {
                    profilePromote.targetLocationView.setError(null);
                    Animation slide = AnimationUtils.loadAnimation(profilePromote, R.anim.draw_in_from_left);
                    slide.setInterpolator(new FastOutSlowInInterpolator());
                    profilePromote.locationEdit.setAnimation(slide);
                    slide.setAnimationListener(new VisibilityAnimationListener(profilePromote.locationEdit, 0, View.VISIBLE));
                    slide.start();
                    // Visibility is set right after the slide starts, so the field is already
                    // visible while it animates in.
                    profilePromote.locationEdit.setVisibility(View.VISIBLE);
                } else
                {
                    profilePromote.targetLocationView.setError(null); profilePromote.locationEdit.setError(null);
                    Animation slide = AnimationUtils.loadAnimation(profilePromote, R.anim.draw_out_to_left);
                    slide.setInterpolator(new FastOutSlowInInterpolator());
                    profilePromote.locationEdit.setAnimation(slide);
                    slide.setAnimationListener(new VisibilityAnimationListener(profilePromote.locationEdit, 4, View.INVISIBLE));
                    slide.start();
                    profilePromote.locationEdit.setVisibility(View.INVISIBLE);
                    // Hiding also empties the field, so no location text is left behind in the
                    // hidden view.
                    profilePromote.locationEdit.setText(null);
                }
                break;
        }
    }
}
