/*
 * Handles two admin-only clicks on the wallet screen, chosen by the mode set at construction. Both
 * do nothing unless superAdminFlag is "Y". Mode 0 opens the edit dialog with modeEdit. Any other
 * mode opens a Holo date picker preset to today. The picked date goes to DateSetListener, which
 * receives the same Calendar instance.
 */
package app.wallet.ui;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.Calendar;

import org.telnovel.bkash.MyWallet;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int mode;
    public final MyWallet wallet;

    public DatePickerClickListener(MyWallet mainActivity, int i) {
        this.mode = i;
        this.wallet = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                String str = this.wallet.superAdminFlag;
                if (str != null && str.equals("Y")) {
                    this.wallet.showEditDialog(this.wallet.modeEdit);
                    return;
                }
                return;
            default:
                String str2 = this.wallet.superAdminFlag;
                if (str2 != null && str2.equals("Y")) {
                    // Calendar.MONTH is zero-based, as DatePickerDialog expects, so March is
                    // passed as 2 with no adjustment.
                    Calendar instance = Calendar.getInstance();
                    int i = instance.get(Calendar.YEAR);
                    int i2 = instance.get(Calendar.MONTH);
                    int i3 = instance.get(Calendar.DAY_OF_MONTH);
                    // The Calendar that supplied today's date is handed over, and its fields are
                    // overwritten once a date is picked.
                    DateSetListener dateSetListener = new DateSetListener(this.wallet, instance);
                    MyWallet mainActivity = this.wallet;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity.wallet, android.R.style.Theme_Holo_Light_Dialog_MinWidth, dateSetListener, i, i2, i3);
                    // The transparent background leaves only the picker's own Holo dialog frame
                    // showing.
                    datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    datePickerDialog.show();
                    return;
                }
                return;
        }
    }
}
