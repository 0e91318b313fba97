/*
 * Makes the doctor arrival submit view visible once an animation ends, so the control appears only
 * after the reveal finishes. Start and repeat events do nothing.
 */
package app.listeners;

import android.view.View;
import android.view.animation.Animation;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberRevealAnimationListener implements Animation.AnimationListener {
    public final ChamberAppointments chamber;

    public ChamberRevealAnimationListener(ChamberAppointments chamberAppointments) {
        this.chamber = chamberAppointments;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Runs on every end event. A second end leaves an already visible view as it is.
        this.chamber.doctorArrivalSubmit.setVisibility(View.VISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
