/*
 * Auto-scrolls the appointments banner list. Each run advances one item, or jumps back to item 0
 * after the last one, and then reposts itself on the main looper 3 seconds later. It stops when
 * the activity is finishing or destroyed, or when position is no longer below the item count.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import org.telnovel.activity.ChamberAppointments;

public final class BannerAutoScroller implements Runnable {

    public final ChamberAppointments appointments;

    public int position;
    public boolean forward;

    public BannerAutoScroller(ChamberAppointments appointments) {
        this.appointments = appointments;
        this.position = 0;
        this.forward = true;
    }

    @Override
    public void run() {

        if (appointments.isFinishing() || appointments.isDestroyed()) {
            return;
        }

        // With 0 items this test fails, so nothing is scrolled or rescheduled and the loop ends
        // for good.
        if (position < appointments.adContentAdapter.getItemCount()) {

            // For 3 items the scrolled positions cycle 1, 2, 0, 1, 2, and so on; with a single
            // item it keeps scrolling to 0.
            if (position == (appointments.adContentAdapter.getItemCount() - 1)) {
                forward = false;
            } else if (position == 0) {
                forward = true;
            }

            if (forward) {
                position += 1;
            } else {
                position = 0;
            }
            appointments.adList.smoothScrollToPosition(position);
            new Handler(Looper.getMainLooper()).postDelayed(this, 3000);
        }

    }
}
