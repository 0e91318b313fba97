/*
 * Dialog button handler with two actions, chosen by type. Type 0 casts the activity to
 * ChamberAppointments and opens its cancel dialog for key. Any other type casts the activity to
 * MyAppointmentsAndAdminPanel and calls AmountValidator.updateField with "doctors", "D" + key and
 * "D". On success that call hands off to AppointmentsSuccessListener with type 4. A wrong activity
 * type throws ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

import validation.AmountValidator;

public final class ScheduleCancelListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;
    public final String key;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                //Schedule Cancel
                ((ChamberAppointments) activity).showCancelDialog(key,
                        ((ChamberAppointments) activity).myId,
                        Integer.parseInt(((ChamberAppointments) activity).scrollPosition),
                        Integer.parseInt(((ChamberAppointments) activity).scrollPosition),
                        ((ChamberAppointments) activity).getString(R.string.cancel_schedule),
                        null, true, false, true);
                break;

            default:
                AmountValidator.updateField(((MyAppointmentsAndAdminPanel) activity).firestore,
                        "doctors", "D" + key, "D")
                        .addOnSuccessListener(new AppointmentsSuccessListener(((MyAppointmentsAndAdminPanel) activity), 4));
                break;
        }
    }

    public ScheduleCancelListener(final Activity activity, final String key, final int type) {
        this.type = type;
        this.activity = activity;
        this.key = key;
    }
}
