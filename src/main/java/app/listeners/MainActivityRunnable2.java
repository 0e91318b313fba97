/*
 * Runnable posted for MainActivity whose kind picks one of five deferred steps. These are:
 * requesting location settings, sending a user to GoogleAuth, starting the info marquee, revealing
 * the social and profile holders, or hiding the search controls. Every step works only on fields
 * of the activity, and since most of them change views, it has to run on the UI thread while that
 * activity is alive.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;

import org.telnovel.activity.MainActivity;
import org.telnovel.auth.GoogleAuth;

public final class MainActivityRunnable2 implements Runnable {
    public final MainActivity mainActivity;
    public final int kind;

    public MainActivityRunnable2(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.mainActivity;
        int defaultZero = MainActivity.DEFAULT_ZERO;
        switch (this.kind) {
            case 0 :
                mainActivity.requestLocationSettings();
                return;
            case 1 :
                // The auth screen is started only when the f field of the FirebaseAuth instance is
                // null; otherwise this branch does nothing.
                if (FirebaseAuth.getInstance().f == null) {
                    mainActivity.startActivity(new Intent(mainActivity.context, GoogleAuth.class));
                    return;
                }
                return;
            case 2 :
                mainActivity.infoScroller.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // -1 is the TextView value for repeating the marquee without limit.
                mainActivity.infoScroller.setMarqueeRepeatLimit(-1);
                return;
            case 3 :
                mainActivity.socialHolder.setVisibility(View.VISIBLE);
                mainActivity.profileHolder.setVisibility(View.VISIBLE);
                return;
            default :
                mainActivity.nameSearchText.setVisibility(View.INVISIBLE);
                mainActivity.bmdcSearchText.setVisibility(View.INVISIBLE);
                mainActivity.specialistsIcon.setVisibility(View.INVISIBLE);
                mainActivity.emergencyRoomText.setVisibility(View.INVISIBLE);
                mainActivity.specialistSearchText.setVisibility(View.INVISIBLE);
                // The five views are hidden on every run; the bottom sheet state changes to 3 only
                // when drawerCloseRequested is set.
                if (mainActivity.drawerCloseRequested) {
                    mainActivity.bottomSheetBehavior.setState(3);
                    return;
                }
                return;
        }
    }
}
