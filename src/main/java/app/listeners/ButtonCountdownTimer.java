/*
 * Counts down the given number of milliseconds on a CircularProgressButton, passing each remaining
 * time to HospitalUtils.setCountdownText. When time runs out it calls the button's b(), re-enables
 * the status text and lets the dialog be cancelled again.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import app.common.HospitalUtils;
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

public final class ButtonCountdownTimer extends CountDownTimer {
    public final CircularProgressButton button;
    public final TextView statusText;
    public final AlertDialog dialog;

    public ButtonCountdownTimer(long millis, CircularProgressButton button, EditText TextView, AlertDialog dialog) {
        // The second argument is the tick interval, so a tick is requested every millisecond.
        super(millis, 1L);
        this.button=button;
        this.statusText=TextView;
        this.dialog=dialog;
    }

    @Override
    public final void onTick(long l) {
        HospitalUtils.setCountdownText(l,button);
    }

    @Override
    public final void onFinish() {
        button.b();
        statusText.setEnabled(true);
        dialog.setCancelable(true);
    }
}
