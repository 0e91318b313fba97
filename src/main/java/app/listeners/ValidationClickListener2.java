/*
 * Click handler for ValidationActivity in which mode selects one of six actions on the profile
 * identified by doctorsId: confirming requests through dialogs, copying the bmdc field and opening
 * a browser page, saving degrees, posting a note, or confirming deletion. The dialog branches only
 * ask for confirmation; the actual work runs in the dialog listeners they attach.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.media.c_2;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import app.common.HospitalUtils;
import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.Browser;
import org.telnovel.activity.ValidationActivity;

public final class ValidationClickListener2 implements View.OnClickListener {
    /**
     * Values 0 to 4 have their own cases; any other value shows the scan request dialog.
     */
    public final int mode;
    public final ValidationActivity activity;

    public ValidationClickListener2(ValidationActivity validationActivity, int i) {
        this.mode = i;
        this.activity = validationActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            {
                final ValidationActivity validationActivity = this.activity;
                final int validationActivity1 = ValidationActivity.DEFAULT_FLAG;
                validationActivity.getClass();
                // Sending is left to ValidationDialogListener in mode 2; Cancel uses
                // DialogClickListener3 with code 26.
                new AlertDialog.Builder(validationActivity.activity).setMessage("Request for documents for speciality?").setPositiveButton("Send Request", new ValidationDialogListener(validationActivity, 2)).setNegativeButton("Cancel", new DialogClickListener3(26)).show();
                break;
            }
            case 1:
            {
                final ValidationActivity validationActivity2 = this.activity;
                // The bmdc text is copied to the clipboard before the Browser screen opens the
                // page given in the value extra, so it can be pasted there.
                HospitalUtils.copyToClipboard(validationActivity2.activity, validationActivity2.bmdc.getText().toString());
                validationActivity2.startActivity(new Intent(validationActivity2.activity, Browser.class).putExtra("value", "https://verify.bmdc.org.bd/"));
                break;
            }
            case 2:
            {
                final ValidationActivity validationActivity3 = this.activity;
                final int validationActivity2 = ValidationActivity.DEFAULT_FLAG;
                validationActivity3.getClass();
                // The map holds only DGR, the degrees list joined by HospitalUtils.joinList,
                // written under verify/doctorsId; ValidationSuccessListener in mode 2 runs on
                // success.
                final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("DGR", HospitalUtils.joinList(validationActivity3.degrees));
                validationActivity3.firestore.b("verify").k(validationActivity3.doctorsId).k(hashMap).addOnSuccessListener(new ValidationSuccessListener(validationActivity3, 2));
                break;
            }
            case 3:
            {
                final ValidationActivity validationActivity4 = this.activity;
                // A null or rejected message ends the branch before any read, write or email.
                if (validationActivity4.message.getText() == null) {
                    break;
                }
                if (AmountValidator.validate(validationActivity4.message) == 0) {
                    break;
                }
                final String string = validationActivity4.message.getText().toString();
                // hashMap2 is the note body (i = message, v = "N"), stored under a document named
                // by the current time in milliseconds; hashMap3 starts empty and is filled by
                // VerificationCountListener.
                final HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                final HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                hashMap2.put("i", string);
                hashMap2.put("v", "N");
                final DocumentReference noteRef = validationActivity4.firestore.b("commonProfile").k(validationActivity4.doctorsId).d("N").k(Long.toString(System.currentTimeMillis()));
                final DocumentReference counterRef = c_2.h(validationActivity4.firestore.b("commonProfile"), validationActivity4.doctorsId, "C", "c");
                counterRef.g().addOnSuccessListener(new VerificationCountListener(1, hashMap3));
                final batch.BatchWriter batch = validationActivity4.firestore.a();
                // The same hashMap3 object is handed to ValidationSaveListener, together with the
                // batch, both references, the note and the text, once a read of
                // commonProfile/doctorsId/C/c succeeds.
                validationActivity4.firestore.b("commonProfile").k(validationActivity4.doctorsId).d("C").k("c").g().addOnSuccessListener(new ValidationSaveListener(validationActivity4, batch, counterRef, hashMap3, noteRef, hashMap2, string));
                // The email is sent at click time, without waiting for either read or for the
                // batch.
                HospitalUtils.sendNoReplyEmail(validationActivity4, validationActivity4.doctorsId, "Recommended", string);
                break;
            }
            case 4:
            {
                final ValidationActivity validationActivity5 = this.activity;
                final int validationActivity3 = ValidationActivity.DEFAULT_FLAG;
                validationActivity5.getClass();
                final AlertDialog create = new AlertDialog.Builder(validationActivity5).create();
                // The confirmation names the profile by fullName; deletion happens only in
                // ValidationDialogClickListener mode 1, behind the positive button.
                create.setMessage(validationActivity5.getString(R.string.delete_text) + " profile of " + validationActivity5.fullName + "?");
                create.setButton(-1, validationActivity5.getString(R.string.delete_text), new ValidationDialogClickListener(validationActivity5, 1));
                create.setButton(-2, validationActivity5.getString(R.string.cancel), new ActivityDialogClickListener(2));
                create.show();
                break;
            }
            default:
            {
                final ValidationActivity validationActivity6 = this.activity;
                final int validationActivity4 = ValidationActivity.DEFAULT_FLAG;
                validationActivity6.getClass();
                new AlertDialog.Builder(validationActivity6.activity).setMessage("Request for BMDC scan?").setPositiveButton("Send", new ValidationDialogListener2(validationActivity6, 0)).setNegativeButton("Cancel", new ActivityConstantDialogClickListener(29)).show();
                break;
            }
        }
    }
}
