/*
 * Date picker callback shared by ChamberAppointments (row 0) and DoctorProfile (any other row). It
 * sets the calendar to the picked day at 00:00:00, stores that time in one of two millisecond
 * fields chosen by mode, and writes the "dd MMM yyyy" text both to a field on the activity and to
 * dateView.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final int type;
    public final Activity activity;
    public final Calendar calendar;
    public final Locale locale;
    public final int mode;
    public final TextView dateView;

    public DateSetListener(Activity activity, Calendar calendar, Locale locale, int mode, TextView dateView, int row) {
        this.type = row;
        this.activity = activity;
        this.calendar = calendar;
        this.locale = locale;
        this.mode = mode;
        this.dateView = dateView;
    }

    @Override
    public final void onDateSet(DatePicker timePicker, int year, int month, int dayOfMonth) {
        switch (type) {
            case 0: {
                ChamberAppointments appointments = (ChamberAppointments) activity;
                // The day is read from the picker itself, not from the callback arguments; the
                // shared Calendar is changed in place, so it keeps the last pick.
                calendar.set(timePicker.getYear(), timePicker.getMonth(), timePicker.getDayOfMonth(), 0, 0, 0);
                // Output depends on the locale: month index 2 with day 5 gives "05 Mar" followed
                // by the four-digit year in an English locale.
                Format format = new SimpleDateFormat("dd MMM yyyy", locale);
                long timeInMillis = calendar.getTimeInMillis();
                // Mode 1 sets the start date, any other mode the end date
                if (mode == 1) {
                    appointments.blockedDateMillis = timeInMillis;
                } else {
                    appointments.closeDateMillis = timeInMillis;
                }
                // The assignment stores the text in contextTag and shows that same string.
                dateView.setText(appointments.contextTag = format.format(Long.valueOf(timeInMillis)));
                return;
            }
            default: {
                DoctorProfile profile = (DoctorProfile) activity;
                calendar.set(timePicker.getYear(), timePicker.getMonth(), timePicker.getDayOfMonth(), 0, 0, 0);
                Format format = new SimpleDateFormat("dd MMM yyyy", locale);
                long timeInMillis = calendar.getTimeInMillis();
                // Mode 1 fills startDateMillis and every other mode fills endDateMillis.
                if (mode == 1) {
                    profile.startDateMillis = timeInMillis;
                } else {
                    profile.endDateMillis = timeInMillis;
                }
                dateView.setText(profile.selectedDate = format.format(Long.valueOf(timeInMillis)));
                return;
            }
        }
    }
}
