/*
 * Counts down the time left before a ChatBox chat is deactivated, rewriting a text view with the
 * remaining time on every tick. When time runs out it decides whether the input area stays
 * visible, and it always hides the timer view.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ChatBox;

public final class ChatCountdownTimer extends CountDownTimer {

    public final ChatBox box;
    public final TextView textView;

    public ChatCountdownTimer(ChatBox box, long millisInFuture, TextView textView) {
        // Requests a tick every millisecond, so the text is refreshed as often as the timer
        // delivers ticks.
        super(millisInFuture, 1L);
        this.box = box;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 3,725,000 ms gives hours 1, minutes 2 and seconds 5, shown as 01:02:05; 125,000
        // ms has no hours and shows 02:05.
        int hours = (int) (millisUntilFinished / TimeUnit.HOURS.toMillis(1L));
        long totalSeconds = millisUntilFinished / 1000L;
        int minutes = (int) (totalSeconds % 3600L) / 60;
        int seconds = (int) totalSeconds % 60;
        textView.setText("Chat box will be deactivated in " + (hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)));
    }

    @Override
    public void onFinish() {

        //Input submission enabler

        if (box.verificationStatus != null && box.verificationStatus.equals("Y") && box.partnerVerificationStatus != null && box.partnerVerificationStatus.equals("Y")) {

            // Reached only when both the own and the partner verification status are "Y"; a null
            // status counts as not verified.
            box.text_holder.setVisibility(View.VISIBLE);
        } else {
            box.text_holder.setVisibility(View.GONE);
        }

        box.timer.setVisibility(View.GONE);
    }


}
