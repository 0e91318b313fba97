/*
 * Counts down a call's remaining time, writing the time left into a TextView on each tick, and
 * ends the call through ReceiveAgoraVideo.endCall when the time runs out.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ReceiveAgoraVideo;

public final class CallCountdownTimer extends CountDownTimer {
    public final ReceiveAgoraVideo video;
    public final TextView view;

    public CallCountdownTimer(ReceiveAgoraVideo video, long j, TextView view) {
        // The tick interval requested is 1 ms, so the label is refreshed as often as the timer
        // delivers ticks.
        super(j, 1L);
        this.video = video;
        this.view = view;
    }

    @Override
    public final void onFinish() {
        ReceiveAgoraVideo this_ = this.video;
        int i = ReceiveAgoraVideo.DEFAULT_CODE;
        this_.endCall();
    }

    @Override
    public final void onTick(long j) {
        ReceiveAgoraVideo this_ = this.video;
        TextView remoteTime = this.view;

        int i = ReceiveAgoraVideo.DEFAULT_CODE;
        this_.getClass();

        // For 3,725,000 ms left: hour24 = 1, totalSeconds = 3725, minute = 125 / 60 = 2, seconds =
        // 5, which shows "01:02:05"; 125,000 ms shows "02:05".
        int hour24 = (int) (j / TimeUnit.HOURS.toMillis(1L));
        long totalSeconds = j / 1000;
        int minute = (int) (totalSeconds % 3600) / 60;
        int remainingSeconds = (int) totalSeconds % 60;

        if (hour24 > 0) {
            remoteTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour24, minute, remainingSeconds));
        } else {
            remoteTime.setText(String.format(Locale.getDefault(), "%02d:%02d", minute, remainingSeconds));
        }
    }
}
