/*
 * Runs one of two button steps on a promotion-profile screen, chosen by the mode fixed at
 * construction. Each step calls a method on the progress button and then schedules a follow-up
 * task on the main thread. Mode 0 calls c() and schedules a p0_2 task after 700 ms. Any other mode
 * calls b() and schedules an ActivityActionRunnable with action 4 after 200 ms.
 */
package app.wallet.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.p0_2;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.telnovel.bkash.ProfilePromoteBkash;

import app.listeners.ActivityActionRunnable;

public final class ButtonAnimRunnable implements Runnable {
    public final int mode;
    public final ProfilePromoteBkash profile;
    public final CircularProgressButton button;

    public ButtonAnimRunnable(ProfilePromoteBkash profilePromoteBkash, CircularProgressButton circularProgressButton, int i) {
        this.mode = i;
        this.profile = profilePromoteBkash;
        this.button = circularProgressButton;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ProfilePromoteBkash profilePromoteBkash = this.profile;
                CircularProgressButton circularProgressButton = this.button;
                circularProgressButton.c();
                // The Handler is bound to the main looper, so the follow-up runs on the UI thread
                // no matter which thread called run().
                new Handler(Looper.getMainLooper()).postDelayed(new p0_2(22, profilePromoteBkash, circularProgressButton), 700);
                return;
            default:
                ProfilePromoteBkash profilePromoteBkash2 = this.profile;
                CircularProgressButton circularProgressButton2 = this.button;
                circularProgressButton2.b();
                // This branch has the shorter 200 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(profilePromoteBkash2, 4), 200);
                return;
        }
    }
}
