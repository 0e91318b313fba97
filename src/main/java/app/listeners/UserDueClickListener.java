/*
 * Handles two UserDue buttons: kind 0 opens a date picker for choosing a transaction date, and any
 * other kind opens MyWallet.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.telnovel.activity.UserDue;
import org.telnovel.bkash.MyWallet;

public final class UserDueClickListener
	implements  View.OnClickListener {

	public final UserDue due;
	public final int kind;

	@Override
	public final void onClick(View view) {
		switch (this.kind) {
			case 0:
				UserDue userDue = this.due;
				int z = UserDue.DEFAULT_MODE;
				userDue.getClass();
				Calendar calendar = Calendar.getInstance();
				Locale locale = new Locale("US");
				// Calendar fields 1, 2 and 5 are the year, the zero-based month and the day of the
				// month, so the picker opens on today.
				int i = calendar.get(1);
				int i2 = calendar.get(2);
				int i3 = calendar.get(5);
				// TransactionDateListener gets the same calendar and a US locale.
				DatePickerDialog picker = new DatePickerDialog(
						userDue.activity
						, android.R.style.Theme_Holo_Light_Dialog_MinWidth
						, new TransactionDateListener(userDue, calendar, locale)
						, i, i2, i3);

				Window window = picker.getWindow();
				// A null window throws here, before the background is set.
				Objects.requireNonNull(window);

				// Color 0 is fully transparent, so only the dialog content shows.
				picker.getWindow().setBackgroundDrawable(
						new ColorDrawable(
								0));
				picker.show();
				break;
			default:
				UserDue due = this.due;
				int mode = UserDue.DEFAULT_MODE;
				due.getClass();
				due.startActivity(
						new Intent(
								due.activity
								, MyWallet.class));
				break;
		}
	}

	public UserDueClickListener(
			UserDue userDue, int kind) {
		this.kind = kind;
		this.due = userDue;
	}
}
