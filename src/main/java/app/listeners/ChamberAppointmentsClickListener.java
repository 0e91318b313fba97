/*
 * Handles three buttons on the chamber-appointments screen, chosen by kind. Kind 0 switches to the
 * evening tab: it restyles both tabs, clears the loaded appointment data and reloads the schedule
 * for the selected day. Kind 1 shows a cancelable progress dialog and fetches package info,
 * handing the dialog to ActivityResultListener. Any other kind opens the date picker on the
 * start-date field.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

public final class ChamberAppointmentsClickListener implements View.OnClickListener {

    public final int kind;
    public final ChamberAppointments appointments;

    @Override
    public final void onClick(View v) {

        switch (kind) {

            case 0:

                // Evening tab click
                appointments.eveningTab.bringToFront();
                appointments.eveningTab.setTextColor(Color.parseColor("#FFFFFF"));
                appointments.eveningTab.setBackgroundResource(R.drawable.front_tab);
                // isMorning is set to false before updateArrivalButton and showDaySchedule run, so
                // both run with the evening state already in place.
                appointments.isMorning = false;

                appointments.updateArrivalButton();

                appointments.morningTab.setTextColor(Color.parseColor("#C5C5C5"));
                appointments.morningTab.setBackgroundResource(R.drawable.back_tab);
                // All three collections are emptied, the list is scrolled to the top and the
                // adapter is notified before showDaySchedule runs. This keeps rows from the
                // previous tab from staying on screen while the evening data loads.
                appointments.appointments.clear();
                appointments.appointmentsById.clear();
                appointments.pendingAppointments.clear();
                appointments.layoutManager.scrollToPosition(0);
                appointments.appointmentAdapter.notifyDataSetChanged();

                appointments.showDaySchedule(appointments.selectedMillis);

                break;

            case 1:

                // The last two arguments make the dialog indeterminate and cancelable. The same
                // dialog object is passed to the success listener, which receives false and 0 as
                // its other arguments.
                ProgressDialog dialog2 = ProgressDialog.show(appointments.activity, "", "Getting package info...", true, true);
                // Package information
                android.support.v4.media.c_2.g(appointments.firestore, "searchTopic", "i").addOnSuccessListener(new ActivityResultListener(appointments, dialog2, false, 0));
                break;

            default:

                // Setting date picker on start date edit text view
                appointments.showDatePicker(appointments.startDateView, 1);

                break;

        }

    }

    public ChamberAppointmentsClickListener(ChamberAppointments appointments, int kind) {

        this.kind = kind;
        this.appointments = appointments;

    }

}
