package app.auth;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;

import org.telnovel.auth.PhoneAuth;

/**
 * Counts down until the code can be resent, then resets the phone form.
 */
public final class ResendTimer extends CountDownTimer {

    public final PhoneAuth auth;

    public ResendTimer(final PhoneAuth auth, final long timerDuration) {
        // With a 1 ms interval onTick runs as often as the timer can deliver ticks, but the text
        // changes only once per second.
        super(timerDuration, 1L);
        this.auth = auth;
    }


    @Override
    public final void onFinish() {
        // Show the country code picker
        auth.countryCodeView.setVisibility(View.VISIBLE);
        // Show the input field
        auth.phoneNumberField.setVisibility(View.VISIBLE);
        // Show the sign in button
        auth.signInView.setVisibility(View.VISIBLE);
        // Hide the progress bar
        auth.progressBar.setVisibility(View.INVISIBLE);
        // Reset the code digits
        auth.otpDigit1.setText(null);
        auth.otpDigit2.setText(null);
        auth.otpDigit3.setText(null);
        auth.otpDigit4.setText(null);
        auth.otpDigit5.setText(null);
        auth.otpDigit6.setText(null);
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        // Format the millis into minutes and seconds
        final long inSeconds = millisUntilFinished / 1000L;

        // Hours are dropped, so 125000 ms gives 125 s, shown as "02:05", and 3725 s also shows
        // "02:05".
        final int minutes = (int) (inSeconds % 3600L) / 60;
        final int seconds = (int) inSeconds % 60;

        // Format to two digits
        final String timeFormatted = String.format(Locale.getDefault(),
                "%02d:%02d", minutes, seconds);
        // Set the time left into the 'resend code in: XX:XX'
        auth.countDownView.setText("Resend code in: " + timeFormatted);
    }
}
