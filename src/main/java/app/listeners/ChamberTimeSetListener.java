/*
 * Turns the hour and minute chosen in a time picker into a clock time on today's date and writes
 * it as lowercase 12-hour text into the start-time view. It also resets both the start and end
 * views to black text.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.telnovel.activity.AddChamber;

public final class ChamberTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AddChamber chamberActivity;
    public final TextView startTimeView;
    public final TextView endTimeView;

    public ChamberTimeSetListener(AddChamber activity, TextView startTimeView, TextView endTimeView){
        this.chamberActivity = activity;
        this.startTimeView = startTimeView;
        this.endTimeView = endTimeView;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hoursOfDay, int minutes) {
        AddChamber chamberActivity = this.chamberActivity;
        TextView startTimeView = this.startTimeView;
        TextView endTimeView = this.endTimeView;
        int requestLocation = AddChamber.REQUEST_LOCATION;
        // Gives the picked time as an offset from midnight; for example, 14:30 gives 14 h + 30 min
        // = 52,200,000 ms.
        long currentTimeLong = java.util.concurrent.TimeUnit.HOURS.toMillis(hoursOfDay) + java.util.concurrent.TimeUnit.MINUTES.toMillis(minutes);
        Calendar nowCalendar = Calendar.getInstance();
        int nowHours = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int nowMinutes = nowCalendar.get(Calendar.MINUTE);
        Locale locale = new Locale("US");
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", locale);
        long currentHourLong = java.util.concurrent.TimeUnit.HOURS.toMillis(nowHours) + java.util.concurrent.TimeUnit.MINUTES.toMillis(nowMinutes);
        // Subtracts the hours and minutes already elapsed today, then adds the picked offset. At
        // 09:15 this adds 52,200,000 − 33,300,000 = 18,900,000 ms, landing on 14:30 today; the
        // current seconds and milliseconds are kept.
        long currentMillis = System.currentTimeMillis() - currentHourLong + currentTimeLong;
        // The US-locale pattern "hh:mm a" followed by lowercasing turns the example into "02:30
        // pm".
        startTimeView.setText(timeFormat.format(currentMillis).toLowerCase());
        startTimeView.setTextColor(Color.parseColor("#000000"));
        endTimeView.setTextColor(Color.parseColor("#000000"));
    }
}
