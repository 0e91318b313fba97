/*
 * Serves three unrelated dialogs with one click handler; mode decides how the untyped owner and
 * value fields are cast. Mode 0 expects a MapActivity and an address String, mode 1 a MyWallet and
 * an EditText, and any other mode a SharedPreferences and a key String. A mismatched pair fails
 * with a ClassCastException only when the button is clicked. Each branch dismisses the dialog once
 * its work is done, except when the wallet input is empty.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;
import validation.AmountValidator;
import org.telnovel.activity.MapActivity;
import org.telnovel.bkash.MyWallet;

public final class DialogClickListener5 implements View.OnClickListener {

    public final Object owner;
    public final Object value;
    public final AlertDialog dialog;
    public final int mode;

    public DialogClickListener5(Object owner, Object value, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                MapActivity activity = (MapActivity) owner;
                String address = (String) value;
                // Returns the chosen address and the activity's selected coordinates, formatted
                // with Double.toString, to the caller.
                activity.returnResultAndFinish(address, activity.division, Double.toString(activity.selectedLatitude),
                        Double.toString(activity.selectedLongitude), activity.division);
                dialog.dismiss();
                break;
            case 1:
                MyWallet wallet = (MyWallet) owner;
                EditText accountValue = (EditText) value;
                // The progress bar is shown before validation, so with empty input it stays
                // visible and the dialog stays open.
                wallet.progressBar.setVisibility(View.VISIBLE);
                if (accountValue.getText() != null) {
                    if (AmountValidator.textLength(accountValue) != 0) {
                        wallet.myId = accountValue.getText().toString();
                        // The profile lookup is asynchronous: TaggedSuccessListener with tag 13
                        // handles the snapshot later. Meanwhile the wallet is cleared and reloaded
                        // right away for the new id.
                        FirebaseFirestore.getInstance().collection("commonProfile").document(wallet.myId).get()
                                .addOnSuccessListener(new TaggedSuccessListener(wallet, 13));

                        wallet.clearAndLoadWallet(wallet.myId);
                        dialog.dismiss();
                    }
                }

                break;
            default:
                SharedPreferences preferences = (SharedPreferences) owner;
                String key = (String) value;
                int i = HospitalUtils.ZERO;
                // apply() stores true under the given key asynchronously, without blocking the
                // click.
                preferences.edit().putBoolean(key, true).apply();
                dialog.dismiss();
        }
    }
}
