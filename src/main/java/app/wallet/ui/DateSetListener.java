/*
 * Stores a picked date under key "D" in the user's "wallet" document, as milliseconds at 10:30
 * local time. The progress bar is shown while the write runs, and WalletUrlListener with mode 1
 * handles success.
 */
package app.wallet.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;

import org.telnovel.bkash.MyWallet;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final MyWallet wallet;

    public DateSetListener(MyWallet myWallet, Calendar calendar) {
        this.wallet = myWallet;
        this.calendar = calendar;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        MyWallet mainActivity = this.wallet;
        Calendar calendar = this.calendar;
        // The date is read from the picker, not from the callback arguments. Hour 10 and minute 30
        // are set, while seconds and milliseconds keep the values from when the Calendar was
        // created.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 10, 30);
        long timeInMillis = calendar.getTimeInMillis();
        HashMap hashMap = new HashMap();
        hashMap.put("D", Long.valueOf(timeInMillis));
        mainActivity.progressBar.setVisibility(View.VISIBLE);
        mainActivity.firestore.b("wallet").k(mainActivity.myId).k(hashMap).addOnSuccessListener(new WalletUrlListener(mainActivity, 1));
    }
}
