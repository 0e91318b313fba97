/*
 * Dialog-button click handler whose mode chooses the screen it serves. Mode 0 (AddICU) and the
 * default branch (ICUProfile) both read an EditText and require AmountValidator.validate to return
 * non-zero. They then issue a chained call on the screen's firestore field with "ICU" and the
 * screen's icuId, attach a success listener and close the dialog; rejected input leaves the dialog
 * open. Mode 1 hands the dialog to ChamberAppointments.saveAlternatePatient together with the
 * alternate name and package months the activity already holds.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import validation.AmountValidator;

import org.telnovel.activity.AddICU;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ICUProfile;

public final class ChamberDialogClickListener implements View.OnClickListener {
    /**
     * Selects 0, 1 or the default branch; view and value carry an EditText and a type String in
     * mode 0 and the default branch, and mode 1 ignores both.
     */
    public final int mode;
    public final Activity activity;
    public final TextView view;
    public final Object value;
    public final AlertDialog dialog;

    public ChamberDialogClickListener(Activity activity, TextView view, Object value, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                AddICU screen = (AddICU) activity;
                EditText editText = (EditText) view;
                String type = (String) value;
                Dialog dialog = this.dialog;
                // A zero result from the validator rejects the entry, and in that case the dialog
                // is left open.
                if (editText.getText() != null && AmountValidator.validate(editText) != 0) {
                    final String title = editText.getText().toString();
                    // The success listener receives the screen, type and entered text with mode 1;
                    // no failure listener is attached.
                    screen.firestore.b("ICU").k(screen.icuId).g().addOnSuccessListener(new IcuSuccessListener(screen, type, title, 1));
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                ChamberAppointments activity = (ChamberAppointments) this.activity;
                AlertDialog dialog = this.dialog;
                // The last argument is null, and the name and months come from activity fields
                // rather than from this dialog's view.
                activity.saveAlternatePatient(activity.patientAltName, dialog, activity.packageMonths, null);
                break;
            }
            default: {
                ICUProfile screen = (ICUProfile) activity;
                EditText editText = (EditText) view;
                String type = (String) value;
                AlertDialog dialog = this.dialog;
                if (editText.getText() != null && AmountValidator.validate(editText) != 0) {
                    final String title = editText.getText().toString();
                    // Unlike mode 0, the title and type are passed directly into the chained call,
                    // and a TaggedSuccessListener with mode 5 handles success.
                    screen.firestore.b("ICU").k(screen.icuId).j(title, type).addOnSuccessListener(new TaggedSuccessListener(screen, 5));
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
