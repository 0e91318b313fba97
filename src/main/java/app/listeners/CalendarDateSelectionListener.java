/*
 * Reacts to a date chosen in ChamberAppointments' horizontal calendar. It empties the current
 * appointment lists, scrolls to the top and stores the chosen Calendar, its millis and its
 * two-digit day of month on the activity. It then asks the activity for that day's schedule and
 * arrived states. If the date is today, past slots are disabled; otherwise the morning tab is
 * re-enabled. A saved scroll position also schedules a delayed ChamberUpdateRunnable.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.common.HospitalUtils;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import org.telnovel.activity.ChamberAppointments;

public final class CalendarDateSelectionListener extends HorizontalCalendarListener {
    public final ChamberAppointments appointments;

    public CalendarDateSelectionListener(ChamberAppointments appointments) {
        this.appointments = appointments;
    }

    @Override
    public final void onDateSelected(int position) {
        // Lists are cleared and the adapter notified first, so rows from the previously selected
        // date are not shown once the adapter redraws.
        appointments.appointmentsById.clear();
        appointments.pendingAppointments.clear();
        appointments.layoutManager.scrollToPosition(0);
        appointments.appointmentAdapter.notifyDataSetChanged();
        appointments.calendar = appointments.horizontalCalendar.b.e(position);
        final Calendar calendar = appointments.horizontalCalendar.b.e(position);
        appointments.selectedMillis = calendar.getTimeInMillis();
        // Two-digit day of month taken from the selected millis; for example, the 5th gives "05".
        appointments.todayDate = new SimpleDateFormat("dd", new Locale("US")).format(appointments.selectedMillis);

        appointments.showDaySchedule(appointments.selectedMillis);
        appointments.updateArrivedStatus(appointments.selectedMillis);
        // dayOfMonth receives the calendar's position index, not the day number of the selected
        // date.
        appointments.dayOfMonth = position;
        final ChamberAppointments activity = appointments;
        final String currentDay = HospitalUtils.formatDayName(activity.selectedMillis);
        final String presentDay = HospitalUtils.formatDayName(System.currentTimeMillis());
        // Matching day names alone would hold for any date on the same weekday, so the year and
        // day of year are compared as well.
        final Calendar now = Calendar.getInstance();
        // If the selected date is today, past slots are disabled. Otherwise the
        // morning tab is re-enabled.
        if (currentDay.equalsIgnoreCase(presentDay)
                && calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) activity.disablePastDays(presentDay);
        else activity.morningTab.setEnabled(true);
        // The runnable, built with mode 2, runs 500 ms later on the main looper; it is only
        // scheduled when the activity holds a saved scroll position.
        if (activity.scrollPosition != null)
            new Handler(Looper.getMainLooper()).postDelayed(new ChamberUpdateRunnable(activity, 2), 500);
    }
}
