/*
 * Receives the date chosen in a date picker for three screens, with the screen chosen by variant.
 * Variant 0 fills the birth date on CommonProfile, and variant 1 does the same on EditProfile
 * while also recording the value in its update map. Any other variant opens a time picker for a
 * PromoCode start date. The supplied Calendar is changed in place and then read back.
 */
package app.listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.PromoCode;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final Activity activity;
    public final Calendar calendar;
    public final int variant;
    /**
     * Holds a Locale for variants 0 and 1 and the date label TextView for the others. It is cast
     * per branch, so a wrong type for a variant fails with a ClassCastException when a date is
     * picked.
     */
    public final Object extra;


    public DatePickerListener(Activity activity, Calendar calendar, Object extra, int variant) {
        this.variant  = variant;
        this.activity = activity;
        this.calendar = calendar;
        this.extra  = extra;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (variant) {
            case 0:
                CommonProfile commonProfile = (CommonProfile) this.activity;
                Calendar newCal = this.calendar;
                Locale locale = (Locale) this.extra;
                // The date comes from the picker view and the time is fixed at 10:30. This set
                // call does not reset seconds or milliseconds, so those keep whatever the calendar
                // already held.
                newCal.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 10, 30);
                SimpleDateFormat birthDateString = new SimpleDateFormat("dd-MM-yyyy h:mm a", locale);
                long birthDateMilliseconds = newCal.getTimeInMillis();
                // The birth date is kept as a millisecond string, both in min and under key "A" of
                // value1.
                commonProfile.min = Long.toString(birthDateMilliseconds);
                commonProfile.value1.put("A", commonProfile.min);

                // substring(0,11) keeps "dd-MM-yyyy " including its trailing space; for example,
                // "05-03-1990 10:30 AM" becomes "05-03-1990 ".
                String birthDate = birthDateString.format(birthDateMilliseconds).substring(0,11);
                commonProfile.userBirthDate.setText(birthDate);
                commonProfile.userAge.setText(CommonProfile.customFormat(birthDateMilliseconds));
                break;
            case 1:
                EditProfile editProfile = (EditProfile) this.activity;
                Calendar newCal2 = this.calendar;
                Locale locale2 = (Locale) this.extra;
                newCal2.set(view.getYear(), view.getMonth(), view.getDayOfMonth(), 10, 30);
                SimpleDateFormat birthDateString2 = new SimpleDateFormat("dd-MM-yyyy h:mm a", locale2);
                long birthDateMilliseconds2 = newCal2.getTimeInMillis();
                editProfile.birthDateMillis = Long.toString(birthDateMilliseconds2);
                editProfile.profileData.put("A", editProfile.birthDateMillis);
                // Unlike variant 0, the value is also put under "A" in profileUpdates.
                editProfile.profileUpdates.put("A", editProfile.birthDateMillis);
                String birthDate2 = birthDateString2.format(birthDateMilliseconds2).substring(0,11);
                editProfile.birthDateLabel.setText(birthDate2);
                editProfile.selectBirthDateLabel.setText(EditProfile.formatAge(birthDateMilliseconds2));
                break;
            default:
                PromoCode promoCode = (PromoCode) this.activity;
                Calendar newCal3 = this.calendar;
                TextView startDateLabel = (TextView) this.extra;
                // Sets the calendar to midnight at the start of the picked day. The resulting
                // startTimeMillis is handed to TimeSetListener2 together with the label.
                newCal3.set(view.getYear(), view.getMonth(), view.getDayOfMonth(),0,0,0);
                long startTimeMillis = newCal3.getTimeInMillis();
                // These values are read back after the set above, so they are always 0 and the
                // time picker opens at 12:00 AM.
                int startHour = calendar.get(Calendar.HOUR_OF_DAY);
                int startMinute = calendar.get(Calendar.MINUTE);
                TimePickerDialog.OnTimeSetListener timePickerListener5 = new TimeSetListener2(promoCode, startTimeMillis, startDateLabel);
                TimePickerDialog timePicker5 = new TimePickerDialog(promoCode.activity,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, timePickerListener5, startHour, startMinute, false);
                // The dialog window can be null, so the check comes before the background is made
                // transparent.
                if (timePicker5.getWindow()!=null)
                    timePicker5.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timePicker5.show();
        }

    }
}
