/*
 * Confirms a doctor slot when clicked. It builds a chain from the doctors collection through the
 * doctor, chamber, shift and slot key, passes "A" and "t" to it, and then dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.activity.ChamberAppointments;

public final class DoctorSlotConfirmListener implements View.OnClickListener {
    public final ChamberAppointments activity;
    public final int position;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // The slot key is the first eight digits of selectedMillis followed by position. Example:
        // 1700000000000 with position 3 gives 170000003. If selectedMillis has fewer than eight
        // digits, substring throws StringIndexOutOfBoundsException.
        String chamber_key = Long.toString(activity.selectedMillis).substring(0, 8) + position;

        activity.firestore.b("doctors")
                .k(activity.doctorId)
                .d("C")
                .k(activity.chamberId)
                .d(activity.shiftKey)
                .k(chamber_key)
                .j("A", "t");

        dialog.dismiss();
    }

    public DoctorSlotConfirmListener(final int position, final AlertDialog dialog, final ChamberAppointments activity) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }
}
