/*
 * Validates the phone field on every text change. A length below or above 11 sets an error on the
 * field; exactly 11 clears the error and stores the text in the activity's altPaymentKey.
 * PhoneDialogClickListener later checks that the error is clear before it goes on.
 */
package app.wallet.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;

import org.telnovel.bkash.AppointmentPayBkash;

import validation.AmountValidator;

public final class PhoneNumberWatcher implements TextWatcher {

    public final AppointmentPayBkash activity;
    public final TextInputEditText phoneInput;

    public PhoneNumberWatcher(AppointmentPayBkash appointmentPayBkash, TextInputEditText editText) {
        this.activity = appointmentPayBkash;
        this.phoneInput = editText;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (this.phoneInput.getText() != null) {
            // The length comes from AmountValidator.textLength. The short case is checked first,
            // so a 10-character entry gets "Enter a valid phone number".
            if (AmountValidator.textLength(this.phoneInput) < 11) {
                this.phoneInput.setError("Enter a valid phone number");
                return;
            }
            if (AmountValidator.textLength(this.phoneInput) > 11) {
                this.phoneInput.setError("Remove extra digit");
                return;
            }
            this.phoneInput.setError(null);
            // altPaymentKey changes only on a valid length; shorter or longer edits leave the last
            // valid number in place.
            this.activity.altPaymentKey = this.phoneInput.getText().toString();
        }
    }
}
