/*
 * Runnable posted by the main screen to animate its menu, with the work chosen by mode. Mode 0
 * animates four search icons and the location button into view and shows their labels. Mode 1
 * animates two centre buttons out, then posts MainActivityRunnable2 mode 4 after 400 ms. Mode 2
 * calls showCenterMenu. Any other mode slides the load-more button in. It only touches views and
 * flags that MainActivity exposes, so it must run on the main thread.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import app.common.HospitalUtils;

import org.telnovel.R;
import org.telnovel.activity.MainActivity;

public final class MenuAnimationRunnable implements Runnable {
    public final int mode;

    public final MainActivity activity;

    public MenuAnimationRunnable(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MainActivity recurse = this.activity;
                // Each icon gets its own directional animation resource. The visibility 0 passed
                // below equals View.VISIBLE, in contrast to the INVISIBLE used in mode 1.
                int resId = R.anim.to_up_left;
                Animation anim1 = AnimationUtils.loadAnimation(recurse.context, resId);
                View view1 = recurse.nameSearchIcon;
                // Opening uses an overshoot interpolator and closing
                // uses an anticipate interpolator.
                MainActivity.animateVisibility(anim1, view1, 0, new OvershootInterpolator());

                resId = R.anim.to_up_right;
                Animation anim2 = AnimationUtils.loadAnimation(recurse.context, resId);
                View view2 = recurse.bmdcSearchIcon;
                MainActivity.animateVisibility(anim2, view2, 0, new OvershootInterpolator());

                resId = R.anim.to_bottom_left;
                Animation anim3 = AnimationUtils.loadAnimation(recurse.context, resId);
                View view3 = recurse.specialistsIcon;
                MainActivity.animateVisibility(anim3, view3, 0, new OvershootInterpolator());

                resId = R.anim.to_bottom_right;
                Animation anim4 = AnimationUtils.loadAnimation(recurse.context, resId);
                View view4 = recurse.emergencyRoomIcon;
                MainActivity.animateVisibility(anim4, view4, 0, new OvershootInterpolator());

                // The bottom sheet state and label visibility change right after the icon
                // animations start, not after they finish.
                recurse.bottomSheetBehavior.setState(4);
                recurse.nameSearchText.setVisibility(View.VISIBLE);
                recurse.bmdcSearchText.setVisibility(View.VISIBLE);
                recurse.emergencyRoomText.setVisibility(View.VISIBLE);
                recurse.specialistsIcon.setVisibility(View.VISIBLE);
                recurse.specialistSearchText.setVisibility(View.VISIBLE);
                // optionsShown records that the menu is open for code elsewhere in MainActivity.
                recurse.optionsShown = true;
                // The location button is made VISIBLE before its draw-up animation starts, so the
                // animation has a visible view to run on.
                recurse.mockLocationButton.setVisibility(View.VISIBLE);

                resId = R.anim.center_menu_draw_up;
                Animation anim5 = AnimationUtils.loadAnimation(recurse.context, resId);
                View view5 = recurse.mockLocationButton;
                MainActivity.animateVisibility(anim5, view5, 0, new OvershootInterpolator());
                return;

            case 1:
                MainActivity dialogOnlineStatus = this.activity;
                int resId1 = R.anim.center_menu_draw_down;
                Animation anim6 = AnimationUtils.loadAnimation(dialogOnlineStatus.context, resId1);
                View view6 = dialogOnlineStatus.myLocalDoctorButton;
                // Passed as the final visibility, so the buttons end hidden but keep their layout
                // space, unlike GONE.
                int newVisibility = View.INVISIBLE;
                MainActivity.animateVisibility(anim6, view6, newVisibility, new AnticipateInterpolator());

                resId = R.anim.center_menu_draw_down;
                Animation anim7 = AnimationUtils.loadAnimation(dialogOnlineStatus.context, resId);
                View view7 = dialogOnlineStatus.mockLocationButton;
                int localVisibility = View.INVISIBLE;
                MainActivity.animateVisibility(anim7, view7, localVisibility, new AnticipateInterpolator());

                // MainActivityRunnable2 runs 400 ms after both draw-down animations have been
                // started, not as soon as they are started.
                int delay = 400;

                MainActivityRunnable2 newRun = new MainActivityRunnable2(dialogOnlineStatus, 4);
                new Handler(Looper.getMainLooper()).postDelayed(newRun, delay);

                return;

            case 2:
                MainActivity dialogOnlineStatus2 = this.activity;
                // Mode 2 only delegates; the menu display logic lives in showCenterMenu.
                dialogOnlineStatus2.showCenterMenu();
                return;

            default:
                MainActivity dialogOnlineStatus3 = this.activity;
                int resId5 = R.anim.draw_in_from_left;
                // The animation is started first and the button made VISIBLE on the next line;
                // both happen in the same main-thread pass.
                HospitalUtils.startViewAnimation(dialogOnlineStatus3.context, dialogOnlineStatus3.loadMoreButton, resId5);
                dialogOnlineStatus3.loadMoreButton.setVisibility(View.VISIBLE);
        }
    }
}
