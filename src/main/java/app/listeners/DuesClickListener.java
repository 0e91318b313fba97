/*
 * Handles two buttons on UserDue. Type 0 searches "wallet" for balances above, below or equal to a
 * typed minimum, and any other type looks up "transactions" whose "e" field matches the typed
 * text. Results go to ActionSuccessListener with code 15, together with the progress dialog, or to
 * UserDueQueryListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.FieldFilter;

import app.firestore.FieldKeys;
import validation.AmountValidator;
import org.telnovel.activity.UserDue;

public final class DuesClickListener implements View.OnClickListener {

	public final UserDue due;
	public final int type;

	public DuesClickListener(UserDue p1, int p2) {

		type = p2;

		due = p1;

	}

	@Override
	public final void onClick(View p1) {

		switch (type) {

		case 0:
			var self = due;
			Dialog progress = ProgressDialog.show(self.activity, "", "Getting dues...", true, true);
			progress.show();
			var amount = 0d;
			var validInput = AmountValidator.textLength(self.minimumInput) != 0;
			if (validInput) {
				// Non-numeric text such as "." makes parseDouble throw; empty text keeps the
				// amount at 0.
				amount = Double.parseDouble(self.minimumInput.getText().toString());
			}
			// All three queries on field "B" are built up front, but only the one picked by the
			// checked button runs. "More than" takes priority over "less than", and equality is
			// the fallback.
			Query moreThan = self.firestore.b("wallet").h(new com.google.firebase.firestore.b_2.a_2(FieldKeys.of("B"), FieldFilter.Operator.GREATER_THAN, amount));
			Query lessThan = self.firestore.b("wallet").h(new com.google.firebase.firestore.b_2.a_2(FieldKeys.of("B"), FieldFilter.Operator.LESS_THAN, amount));
			Query equalTo = self.firestore.b("wallet").j(amount, "B");

			// Empty input closes the progress dialog before warning, so it is not left spinning.
			if (!validInput) {
				progress.dismiss();
				new AlertDialog.Builder(self).setMessage("Input is missing").show();
				self.minimumInput.setError("Empty");
			} else if (self.moreThanButton.isChecked()) {
				moreThan.get().addOnSuccessListener(new ActionSuccessListener(15, self, progress));
			} else if (self.lessThanButton.isChecked()) {
				lessThan.get().addOnSuccessListener(new ActionSuccessListener(15, self, progress));
			} else {
				equalTo.get().addOnSuccessListener(new ActionSuccessListener(15, self, progress));
			}
			break;

		default:
			var ph = due.inputField.getText().toString();
			var valid = AmountValidator.textLength(due.inputField) != 0;
			if (valid) {
				var query = AmountValidator.whereEqual(due.firestore, "transactions", ph, "e");
				query.addOnSuccessListener(new UserDueQueryListener(due, 0));
			} else {
				due.inputField.setError("Field empty");
			}
			break;

		}

	}

}
