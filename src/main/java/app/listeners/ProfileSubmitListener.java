/*
 * Checks the guest name and phone entered in a ChamberAppointments dialog and, when both pass,
 * starts a Firestore task chained from "commonProfile" and the activity's guestPhone. A success
 * result goes to a SaveAppointmentListener, which receives every value this listener holds. A
 * failure goes to TaskFailureListener with code 4.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import app.common.HospitalUtils;
import handlers.TaskFailureListener;
import org.telnovel.activity.ChamberAppointments;

public final class ProfileSubmitListener implements View.OnClickListener {
    public final ChamberAppointments activity;
    public final TextInputEditText nameField;
    public final TextInputEditText phoneField;
    public final int mode;
    public final String userId;
    public final ProgressBar progressBar;
    public final boolean checkOnly;
    public final AlertDialog dialog;

    public ProfileSubmitListener(ChamberAppointments activity, TextInputEditText nameField, TextInputEditText phoneField, int mode, String userId, ProgressBar progressBar, boolean checkOnly, AlertDialog dialog) {
        this.activity = activity;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.mode = mode;
        this.userId = userId;
        this.progressBar = progressBar;
        this.checkOnly = checkOnly;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        ChamberAppointments activity=this.activity;
        AppCompatEditText nameField=this.nameField;
        TextInputEditText phoneField=this.phoneField;
        int mode=this.mode;
        String userId=this.userId;
        ProgressBar progressBar=this.progressBar;
        boolean checkOnly=this.checkOnly;
        AlertDialog dialog=this.dialog;
         // guestName is overwritten only when the field text is non-null; otherwise the earlier
         // value is the one checked below.
         if (nameField.getText() != null) {
             activity.guestName = nameField.getText().toString();
         }
         // The name is checked before the phone, so when both are missing only "provide name" is
         // shown.
         if (activity.guestName.length() != 0) {
             // Phone validity comes from the field's error state, not its text, and any non-null
             // error blocks the request. The value sent is the activity's guestPhone, not the text
             // of phoneField.
             if (phoneField.getError() == null) {
                 activity.firestore.b("commonProfile")
                         .j(activity.guestPhone, "e")
                         .c()
                         .addOnSuccessListener(new SaveAppointmentListener(activity, mode, userId, progressBar, checkOnly, dialog, phoneField))
                         .addOnFailureListener(new TaskFailureListener(activity, 4));
             } else {
                 HospitalUtils.showToast(activity.activity, "provide phone");
             }
         } else {
             HospitalUtils.showToast(activity.activity, "provide name");
         }
    }
}
