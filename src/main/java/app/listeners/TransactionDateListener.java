/*
 * Turns a picked date into a one-day range for UserDue and loads the transactions inside it. The
 * calendar is moved to midnight of the chosen day; both range ends are cut to seconds rounded down
 * to a multiple of 100, stored on UserDue and shown in inputField. They then serve as strict lower
 * and upper bounds on field "T" of the "transactions" query, whose results go to
 * UserDueQueryListener.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.FieldFilter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.UserDue;

import app.callbacks.FailureDispatcher;
import app.common.HospitalUtils;

public final class TransactionDateListener implements DatePickerDialog.OnDateSetListener {
    public final UserDue userDue;
    public final Calendar calendar;
    public final Locale locale;

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        UserDue userDue = this.userDue;
        Calendar calendar = this.calendar;
        Locale locale = this.locale;
        int i4 = UserDue.DEFAULT_MODE;
        userDue.getClass();
        // set() leaves the millisecond field as it was; the truncation below discards it.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        new SimpleDateFormat("dd-MM-yyyy h:mm a", locale);
        long startOfDayTimestamp = calendar.getTimeInMillis();
        long endOfDayTimestamp = calendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1);
        // Keeping the first 8 digits and appending "00" turns a 13-digit millisecond value such as
        // 1234567891234 into 1234567800, in seconds; this scaling holds only for 13-digit values.
        String rangeStartStr = Long.toString(startOfDayTimestamp).substring(0, 8) + "00";
        String rangeEndStr = Long.toString(endOfDayTimestamp).substring(0, 8) + "00";
        userDue.rangeStart = Long.parseLong(rangeStartStr);
        userDue.rangeEnd = Long.parseLong(rangeEndStr);
        // Appending "000" converts the stored seconds back to milliseconds for formatDate.
        userDue.inputField.setText(HospitalUtils.formatDate(Long.parseLong(userDue.rangeStart + "000")));
        Query query = userDue.firestore.b("transactions");
        Long startValue = userDue.rangeStart;
        app.firestore.FieldKeys startField = app.firestore.FieldKeys.of("T");
        Query afterStart = query.h(new com.google.firebase.firestore.b_2.a_2(startField, FieldFilter.Operator.GREATER_THAN, startValue));
        Long endValue = userDue.rangeEnd;
        app.firestore.FieldKeys endField = app.firestore.FieldKeys.of("T");
        afterStart.h(new com.google.firebase.firestore.b_2.a_2(endField, FieldFilter.Operator.LESS_THAN, endValue))
                .c().addOnSuccessListener(new UserDueQueryListener(userDue, 1)).addOnFailureListener(new FailureDispatcher(userDue, 9));
    }


    public TransactionDateListener(UserDue userDue, Calendar calendar, Locale locale) {
        this.userDue = userDue;
        this.calendar = calendar;
        this.locale = locale;
    }
}
