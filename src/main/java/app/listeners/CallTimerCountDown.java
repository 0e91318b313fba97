/*
 * Counts down a call's remaining time, writes it as mm:ss or hh:mm:ss into a TextView on each
 * tick, and ends the SendAgoraVideo call when the time runs out.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.SendAgoraVideo;

public final class CallTimerCountDown extends CountDownTimer {
    public final SendAgoraVideo video;
    public final TextView timerText;


    public CallTimerCountDown(SendAgoraVideo video, long millisInFuture, TextView timerText) {
        // A 1 ms interval asks for ticks as often as the timer can deliver them, so the text
        // refreshes well within each second.
        super(millisInFuture, 1L);
        this.video = video;
        this.timerText = timerText;
    }

    @Override
    public void onFinish() {
        SendAgoraVideo video=this.video;
        video.endCall();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView timerText=this.timerText;
        // Example: 3,725,000 ms gives h = 1, m = (3725 % 3600) / 60 = 2 and s = 3725 % 60 = 5,
        // shown as "01:02:05"; 59,000 ms gives "00:59".
        int h = (int) (millisUntilFinished / TimeUnit.HOURS.toMillis(1));
        int m = (int) ((millisUntilFinished / 1000) % 3600) / 60;
        int s = (int) (millisUntilFinished / 1000) % 60;
        Locale locale = Locale.getDefault();
        String time;
        if (h > 0)
            time = String.format(locale, "%02d:%02d:%02d", h, m, s);
        else
            time = String.format(locale, "%02d:%02d", m, s);
        timerText.setText(time);
    }
}
