/*
 * Saves a wallet number typed into a dialog and continues the payment flow for
 * ChamberAppointments. When the field holds exactly 11 characters, a click shows a progress dialog
 * and stores the number under key "b" in the user's wallet document. On success, it passes the
 * amount, reference and type to one of two listeners. The isPaidOnce flag decides which write call
 * and which listener are used.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import org.telnovel.activity.ChamberAppointments;

public final class WalletNumberSaveListener implements View.OnClickListener{
	public final org.telnovel.activity.ChamberAppointments activity;
	public final double amount;
	public final AlertDialog dialog;
	public final int type;
	public final EditText numberField;
	public final String reference;
	@Override
	public final void onClick(View v){
		// Only the length is tested: any 11 characters pass, while 10 or 12 leave the dialog open
		// and show no message.
		if(numberField.getText().toString().length() == 11){
			// The last two arguments make the progress dialog indeterminate and let the user
			// cancel it.
			ProgressDialog progressDialog = ProgressDialog.show(activity.activity, "", "Updating bKash no...", true, true);
			String bkashNo = numberField.getText().toString();
			com.google.firebase.firestore.DocumentReference docRef = activity.firestore.b("wallet").k(activity.myId);
			HashMap<String, Object> data = new HashMap<>();
			data.put("b", bkashNo);
			if(activity.isPaidOnce)docRef.k(data).addOnSuccessListener(new BkashSuccessListener(activity, progressDialog, dialog, amount, reference, type));else docRef.h(data).addOnSuccessListener(new PaymentSuccessListener(activity, progressDialog, dialog, amount, reference, type));
		}
	}
	public WalletNumberSaveListener(org.telnovel.activity.ChamberAppointments activity, EditText numberField, AlertDialog dialog, double amount, String reference, int type){
		this.activity = activity;
		this.numberField = numberField;
		this.dialog = dialog;
		this.amount = amount;
		this.reference = reference;
		this.type = type;
	}
}
