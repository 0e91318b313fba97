/*
 * Click handler for two buttons on MainActivity dialogs. Kind 0 opens the GoogleAuth screen and
 * closes the dialog at once. Any other kind shows a progress dialog, writes a map keyed by the
 * activity's userKey to "e4"/"i" and leaves closing both dialogs to MultiSuccessListener2 mode 5.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

import org.telnovel.activity.MainActivity;
import org.telnovel.auth.GoogleAuth;

public final class MainActionClickListener implements View.OnClickListener {
    public final MainActivity mainActivity;
    public final AlertDialog dialog;
    public final int kind;

    public MainActionClickListener(MainActivity mainActivity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.mainActivity;
        // The dialog is held as a Dialog here and cast back for the success listener; the field is
        // declared AlertDialog, so that cast cannot fail.
        Dialog dialog = this.dialog;
        int defaultZero = MainActivity.DEFAULT_ZERO;
        switch (this.kind) {
            case 0 :
                mainActivity.startActivity(new Intent(mainActivity.context, GoogleAuth.class));
                dialog.dismiss();
                return;
            default :
                // show dialog to notify user of exit
                ProgressDialog progressDialog = new ProgressDialog(mainActivity.context);
                progressDialog.setMessage("Exiting emergency room...");
                progressDialog.show();

                // remove this user's entry from the emergency room document
                HashMap<String, Object> map = new HashMap<>();
                map.put(mainActivity.userKey, values.FieldValues.a);
                // Neither dialog is closed in this method, so both stay up until the success
                // listener runs; no failure listener is attached here.
                mainActivity.firestore.b("e4").k("i").k(map).addOnSuccessListener(new MultiSuccessListener2(mainActivity, (AlertDialog) dialog, progressDialog, 5));
                return;
        }
    }
}
