/*
 * Click handler for the confirm button of the name-and-phone dialog. It closes the input dialog,
 * shows a "Processing..." progress dialog, copies the name into serviceName, and checks that a
 * name was given and that the phone field has no error. When both checks pass, it calls firestore
 * with "commonProfile", altPaymentKey and "e", sending success to AppointmentSuccessListener and
 * failure to NidScanFailureListener(1). Otherwise it closes the progress dialog, reopens the input
 * dialog and shows a toast.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import org.telnovel.bkash.AppointmentPayBkash;

import app.common.HospitalUtils;
import app.listeners.AppointmentSuccessListener;
import app.listeners.NidScanFailureListener;

public final class PhoneDialogClickListener implements View.OnClickListener {

    public final AppointmentPayBkash activity;
    public final AlertDialog inputDialog;
    public final TextInputEditText nameInput;
    public final TextInputEditText phoneInput;
    public final AlertDialog confirmDialog;

    public PhoneDialogClickListener(AppointmentPayBkash appointmentPayBkash, AlertDialog alertDia, TextInputEditText editText2, TextInputEditText editText, AlertDialog alertDialog) {
        this.activity = appointmentPayBkash;
        this.inputDialog = alertDia;
        this.nameInput = editText2;
        this.phoneInput = editText;
        this.confirmDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AppointmentPayBkash activity = this.activity;
        AlertDialog inputDialog = this.inputDialog;
        AppCompatEditText nameInput = this.nameInput;
        TextInputEditText phoneInput = this.phoneInput;
        AlertDialog confirmDialog = this.confirmDialog;

        // The input dialog is closed and the progress dialog shown before validation, so both
        // failure paths below close the progress dialog and show the input dialog again.
        inputDialog.dismiss();
        // Indeterminate (true) and not cancelable (false), so the user cannot dismiss it while the
        // check runs.
        ProgressDialog lad = ProgressDialog.show(
                activity.activity,
                "",
                "Processing...",
                true,
                false
        );
        // When the text is null, serviceName keeps its earlier value, and the name check below
        // tests that older value.
        if (nameInput.getText() != null) {
            activity.serviceName = nameInput.getText().toString();
        }
        if (activity.serviceName.length() != 0) {
            // A null error is what PhoneNumberWatcher leaves on an 11-character entry; a field
            // whose error was never set also passes.
            if (phoneInput.getError() == null) {
                activity.firestore.b("commonProfile").j(activity.altPaymentKey, "e").c()
                        .addOnSuccessListener(new AppointmentSuccessListener(activity, confirmDialog, lad, inputDialog, phoneInput))
                        .addOnFailureListener(new NidScanFailureListener(1));
                // Returns with the progress dialog still open. AppointmentSuccessListener receives
                // it along with both dialogs.
                return;
            }
            // The name is present but the phone field carries an error, so the input dialog comes
            // back with its text still in place.
            lad.dismiss();
            inputDialog.show();
            HospitalUtils.showToast(activity.activity, "provide phone");
            return;
        }
        // An empty serviceName takes this path before the phone is checked.
        lad.dismiss();
        inputDialog.show();
        HospitalUtils.showToast(activity.activity, "provide name");
    }
}
