/*
 * Applies an optional discount before it charges a chat consultation fee. The discount text is
 * checked against the fee string, and the remaining amount is stored in chatBox.fee. That amount
 * is then passed as text to deductConsultationFee, together with the pay button and the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import app.common.HospitalUtils;
import validation.AmountValidator;
import org.telnovel.activity.ChatBox;

public final class ChatDiscountClickListener implements View.OnClickListener {
public final CircularProgressButton payButton;
public final AlertDialog dialog;
public final CheckBox checkBox;
public final String fee;
public final ChatBox chat;
public final EditText discountField;

public ChatDiscountClickListener(ChatBox chatBox, EditText editText, String fee, CircularProgressButton circularProgressButton, CheckBox checkBox, AlertDialog alertDialog) {
    this.chat = chatBox;
    this.discountField = editText;
    this.fee = fee;
    this.payButton = circularProgressButton;
    this.checkBox = checkBox;
    this.dialog = alertDialog;
}

@Override
public final void onClick(View view) {
    ChatBox chatBox = this.chat;
    EditText editText = this.discountField;
    String fee = this.fee;
    CircularProgressButton circularProgressButton = this.payButton;
    CheckBox checkBox = this.checkBox;
    AlertDialog alertDialog = this.dialog;
    // An empty field charges the full fee. Non-numeric text only shows a toast.
    if (editText.getText() != null && AmountValidator.textLength(editText) != 0) {
        double discount;
        try {
            discount = Double.parseDouble(editText.getText().toString());
        } catch (NumberFormatException e) {
            HospitalUtils.showShortToast(chatBox.context, "Please enter a valid discount");
            return;
        }
        // Only the discount parse is guarded; the fee string is parsed as it is.
        double originalFee = Double.parseDouble(fee);
        // A discount up to the fee is accepted, e.g. fee "500" with discount 120 leaves
        // chatBox.fee at 380.0; a larger discount only shows a toast.
        if (discount <= originalFee) {
            chatBox.fee = originalFee - discount;
            // A discount equal to the whole fee sets unusedFlagO, which makes the charge go out as
            // "0".
            if (originalFee == discount) {
                chatBox.unusedFlagO = true;
            }
            circularProgressButton.c();
            // The field and the checkbox are disabled, so their values cannot be edited once the
            // charge has started.
            editText.setEnabled(false);
            editText.setTextColor(-7829368);
            checkBox.setEnabled(false);
            checkBox.setTextColor(-7829368);
            if (chatBox.unusedFlagO) {
                chatBox.deductConsultationFee(chatBox.context, "0", circularProgressButton, alertDialog);
            } else {
                // Otherwise the remainder is sent through Double.toString, e.g. "380.0".
                chatBox.deductConsultationFee(chatBox.context, Double.toString(chatBox.fee), circularProgressButton, alertDialog);
            }
        } else {
            HospitalUtils.showShortToast(chatBox.context, "Discount cannot be more than original fee");
        }
    } else {
        circularProgressButton.c();
        // With no discount, the full fee is stored on the chat and sent, e.g. "500" goes out as
        // "500.0".
        double d = chatBox.fee = Double.parseDouble(fee);
        chatBox.deductConsultationFee(chatBox.context, Double.toString(d), circularProgressButton, alertDialog);
    }
}

}
