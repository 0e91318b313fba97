/*
 * Counts down a call's remaining time and shows it in a TextView. The format is mm:ss, or hh:mm:ss
 * while an hour or more is left. When the count reaches zero it ends the call through
 * ReceiveAgoraAudio.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ReceiveAgoraAudio;

public final class CallDurationTimer extends CountDownTimer {
    public final ReceiveAgoraAudio audio;
    public final TextView timeView;

    @Override
    public final void onFinish() {
        audio.endCall();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int hours = (int) (millisUntilFinished / TimeUnit.HOURS.toMillis(1L));
        long totalSeconds = millisUntilFinished / 1000L;
        // Minutes come from the seconds left within the current hour. Example: 3,725,000 ms gives
        // hours 1, totalSeconds 3725, minutes 2 and seconds 5, shown as 01:02:05.
        int minutes = (int) (totalSeconds % 3600L) / 60;
        int seconds = (int) totalSeconds % 60;
        timeView.setText(hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
    }

    public CallDurationTimer(final ReceiveAgoraAudio audio, final long millisInFuture, final TextView timeView) {
        // The second argument is the tick interval in milliseconds. Here it is 1 ms, so the text
        // is refreshed as often as the timer delivers ticks.
        super(millisInFuture, 1L);
        this.audio = audio;
        this.timeView = timeView;
    }
}
