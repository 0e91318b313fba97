/*
 * Counts down while a dialog is locked, showing the time left on a progress button and restoring
 * the controls at the end. Each tick passes the milliseconds left to
 * HospitalUtils.setCountdownText. On finish the timer calls b() on the button, re-enables the
 * label and makes the dialog cancelable again.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import app.common.HospitalUtils;

public final class ButtonCountDownTimer extends CountDownTimer {
    public final CircularProgressButton button;
    public final TextView label;
    public final AlertDialog dialog;

    public ButtonCountDownTimer(long j, CircularProgressButton circularProgressButton, TextView textView, AlertDialog alertDialog) {
        // A 1 ms interval asks for ticks as often as the main looper can deliver them.
        super(j, 1L);
        this.button = circularProgressButton;
        this.label = textView;
        this.dialog = alertDialog;
    }

    @Override
    public final void onFinish() {
        this.button.b();
        this.label.setEnabled(true);
        this.dialog.setCancelable(true);
    }

    @Override
    public final void onTick(long j) {
        HospitalUtils.setCountdownText(j, this.button);
    }
}
