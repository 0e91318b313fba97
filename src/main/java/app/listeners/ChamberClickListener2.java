/*
 * Handles three kinds of click on the chamber appointments screen, chosen by the action code given
 * at construction. Code 0 selects the morning tab, clears the three appointment collections and
 * reloads the schedule for the selected day. Code 1 toggles the arrival stamp through
 * writeAppointmentData and asks for confirmation first when appointments are pending. Every other
 * code phones the number in the phoneNumber field, or requests CALL_PHONE permission when it is
 * not granted.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import app.compat.PermissionRequester;
import app.compat.PlatformCompat;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import values.FieldValues;

public final class ChamberClickListener2 implements View.OnClickListener {
public final int action;
public final ChamberAppointments activity;

public ChamberClickListener2(ChamberAppointments chamberAppointments, int n) {
    this.action = n;
    this.activity = chamberAppointments;
}

@Override
public final void onClick(View view) {
    int action = this.action;

    switch (action) {
        case 0: {
            ChamberAppointments appointments = this.activity;
            appointments.isMorning = true;
            appointments.updateArrivalButton();
            appointments.morningTab.bringToFront();
            appointments.morningTab.setTextColor(Color.parseColor("#FFFFFF"));
            appointments.morningTab.setBackgroundResource(R.drawable.front_tab);
            appointments.eveningTab.setTextColor(Color.parseColor("#C5C5C5"));
            appointments.eveningTab.setBackgroundResource(R.drawable.back_tab);
            // All three collections are cleared and the adapter is notified before showDaySchedule
            // runs for selectedMillis, so the list stays empty until then.
            appointments.appointments.clear();
            appointments.appointmentsById.clear();
            appointments.pendingAppointments.clear();
            appointments.layoutManager.scrollToPosition(0);
            appointments.appointmentAdapter.notifyDataSetChanged();
            appointments.showDaySchedule(appointments.selectedMillis);
            return;
        }
        default: {
            ChamberAppointments appointments = this.activity;
            String number = appointments.phoneNumber.getText().toString();
            ChamberAppointments context = appointments.activity;
            // Below API 23 the permission is granted at install, so the call starts directly;
            // otherwise a check result of 0 counts as granted.
            if (Build.VERSION.SDK_INT < 23 || PlatformCompat.checkCallPhonePermission(context) == 0) {
                appointments.startActivity(new Intent("android.intent.action.CALL").setData(Uri.parse("tel:" + number)));
            } else {
                // Without permission no call is placed on this click; the request uses request
                // code 1.
                PermissionRequester.requestPermissions(appointments.activity, new String[]{"android.permission.CALL_PHONE"}, 1);
            }
            return;
        }
        case 1: {
            ChamberAppointments appointments = this.activity;
            HashMap<String, Object> map = new HashMap<>();
            // When arrivalDate is set, the click undoes it: "DA" and "CS" both get the delete
            // marker, and the map is written with both flags false.
            if (appointments.arrivalDate != null) {
                FieldValues.DeleteValue deleteField = FieldValues.DELETE_FIELD;
                map.put("DA", deleteField);
                map.put("CS", deleteField);
                appointments.writeAppointmentData(map, false, false);
            } else {
                map.put("DA", ChamberAppointments.formatDate(System.currentTimeMillis()));
                long currentTimeMillis = System.currentTimeMillis();
                Locale locale = new Locale("US");
                // The time uses a 12-hour pattern and is lower-cased, e.g. 2:05 PM becomes "02:05
                // pm".
                map.put("CS", new SimpleDateFormat("hh:mm a", locale).format(Long.valueOf(currentTimeMillis)).toLowerCase());
                // With pending appointments the write waits for a confirm dialog that states the
                // count, e.g. 1 gives "... 1 patient" and 3 give "... 3 patients";
                // DialogConfirmListener receives the stamped map.
                if (appointments.pendingAppointments.size() != 0) {
                    String string = appointments.pendingAppointments.size() > 1
                            ? appointments.getString(R.string.patient_notify_alert) + " " + appointments.pendingAppointments.size() + " patients"
                            : appointments.getString(R.string.patient_notify_alert) + " " + appointments.pendingAppointments.size() + " patient";
                    AlertDialog dialog = new AlertDialog.Builder(appointments).create();
                    dialog.setMessage(string);
                    // -1 and -2 are the dialog's positive and negative button ids.
                    dialog.setButton(-1, "Send Notification", new DialogConfirmListener(0, appointments, map));
                    dialog.setButton(-2, "Cancel", new ActivityClickDispatcher(3));
                    dialog.show();
                } else {
                    // With nothing pending, the stamped map is written at once, with true as the
                    // second argument.
                    appointments.writeAppointmentData(map, true, false);
                }
            }
            return;
        }
    }
}

}
