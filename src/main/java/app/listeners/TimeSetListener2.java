/*
 * Turns a time-picker choice into an epoch-millisecond value by adding the chosen hours and
 * minutes to `baseTime`. The result is saved as decimal text on the promo screen, and the same
 * view shows it formatted. The id of the view decides which field receives it: the patient-expiry
 * view fills pendingDate, and any other view fills pendingCode.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.PromoCode;

public final class TimeSetListener2 implements TimePickerDialog.OnTimeSetListener {
    public final long baseTime;
    public final PromoCode promoCode;
    public final TextView timeView;

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        PromoCode code = promoCode;
        long base = baseTime;
        TextView output = timeView;
        int n = PromoCode.ZERO;
        code.getClass();
        // Hours and minutes are converted separately and added to the base. Picking 14:30 adds
        // 50,400,000 + 1,800,000 = 52,200,000 ms.
        long resultMillis = base + TimeUnit.HOURS.toMillis((long) hour) + TimeUnit.MINUTES.toMillis((long) minute);
        String str = Long.toString(resultMillis);
        if (output.getId() == R.id.set_expiry_patient_promo) {
            code.pendingDate = str;
        } else {
            code.pendingCode = str;
        }
        output.setText(PromoCode
                .formatDate(resultMillis));
    }

    public TimeSetListener2(PromoCode promoCode, long baseTime, TextView timeView) {
        this.promoCode = promoCode;
        this.baseTime = baseTime;
        this.timeView = timeView;
    }
}
