/*
 * Time picker callback for AddOnlineChamber. It turns the picked time into milliseconds since
 * midnight and stores it under F or T in locationData, depending on the id of the view. It also
 * clears that view's error and shows the formatted time. A view with neither id only gets its text
 * set.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final AddOnlineChamber host;
    public final TextView timeView;

    public TimeSetListener(AddOnlineChamber host, TextView b) {
        this.host = host;
        timeView = b;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        AddOnlineChamber host = this.host;
        TextView timeAction = timeView;
        int i = AddOnlineChamber.DEFAULT_MODE;
        // For 9:30, 9 hours is 32400000 ms and 30 minutes is 1800000 ms, giving 34200000.
        long time = TimeUnit.HOURS.toMillis((long) hourOfDay) + TimeUnit.MINUTES.toMillis((long) minute);
        int id = timeAction.getId();
        if (id == R.id.time_from) {
            host.locationData.put("F", Long.toString(time));
            host.timeFromView.setError(null);
        }
        if (id == R.id.time_to) {
            host.locationData.put("T", Long.toString(time));
            host.timeToView.setError(null);
        }
        timeAction.setText(AddOnlineChamber.formatTimeWithOffset(time));
    }
}
