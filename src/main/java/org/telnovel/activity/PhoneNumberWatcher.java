/*
 * TextWatcher that puts an error on its EditText while AmountValidator.length reports fewer than
 * 11 and clears it otherwise; the before and after callbacks do nothing.
 */
package org.telnovel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import validation.AmountValidator;

public final class PhoneNumberWatcher implements TextWatcher {
    public final EditText editText;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Unlike the guest dialog's check, more than 11 also clears the error here.
        int digits = AmountValidator.length(editText);
        if (digits < 11) {
            editText.setError("Enter valid phone number");
        } else {
            editText.setError(null);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    public PhoneNumberWatcher(EditText text) {
        this.editText = text;
    }
}
