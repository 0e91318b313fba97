/*
 * A Runnable that performs one MainActivity step chosen by variant, for posting to a Handler. The
 * steps are map setup, user refresh, a panel slide-in followed by pending details, a geo search, a
 * firestore call whose result goes to MainSnapshotHandler, and showing pending details.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.common.HospitalUtils;
import org.telnovel.activity.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;
    public final int variant;

    public MainActivityRunnable(MainActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;

    }

    @Override
    public void run() {
        switch (variant) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.setupMap();
                break;

            case 1:
                MainActivity mainActivity2 = this.activity;
                HospitalUtils.refreshUser(mainActivity2.context);
                break;

            case 2:
                MainActivity mainActivity3 = this.activity;
                mainActivity3.context.slideInPanels();
                // Variant 2 chains to variant 5 on the main looper, so showPendingDetails runs 300
                // ms after slideInPanels. Both steps act on mainActivity3.context, not on the
                // activity itself.
                new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(mainActivity3.context, 5), 300L);
                break;

            case 3:
                MainActivity mainActivity4 = this.activity;
                mainActivity4.searchDocGeo();
                break;
            case 4:
                MainActivity mainActivity5 = this.activity;
                // Results go to MainSnapshotHandler variant 3; no failure listener is attached
                // here.
                android.support.v4.media.c_2.g(mainActivity5.firestore, "e4", "i")
                        .addOnSuccessListener(new MainSnapshotHandler(mainActivity5, 3));
                break;
            case 5:
                MainActivity mainActivity6 = this.activity;
                mainActivity6.showPendingDetails();
                break;

            default:
                MainActivity mainActivity7 = this.activity;
                // Variant 6 and above slide in panels on the activity itself, with no follow-up
                // step.
                mainActivity7.slideInPanels();
        }

    }
}
