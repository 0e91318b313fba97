/*
 * Handles the confirm button of two dialogs, with kind fixed by which constructor was used. On
 * DoctorProfile it builds a map of a message and the start and end millis and sends it for the
 * chamber at position, once both date fields and selectedDate are filled; a SuccessDispatcher of
 * kind 8 follows. On MyWallet it parses the typed amount into a map and commits it in one batch on
 * the "wallet" document for myId; a WalletLoadListener of kind 2 follows. Either dialog stays open
 * when input is missing.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import batch.BatchWriter;
import app.callbacks.SuccessDispatcher;
import validation.AmountValidator;
import app.wallet.ui.WalletLoadListener;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.bkash.MyWallet;

public final class DoctorWalletClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 for DoctorProfile, 1 for MyWallet.
     */
    public final int kind;
    public final Activity activity;
    public final int position;
    /**
     * For kind 0 this is the DoctorProfile again, used as a Context; for kind 1 it is the amount
     * field.
     */
    public final Object context;
    public final AlertDialog dialog;

    /**
     * position indexes chamberList, so it must be a valid index when the button is tapped.
     */
    public DoctorWalletClickListener(DoctorProfile activity, int position, DoctorProfile context, AlertDialog dialog) {
        this.kind = 0;
        this.activity = activity;
        this.position = position;
        this.context = context;
        this.dialog = dialog;
    }

    /**
     * Here position is not a list index; it is compared with wallet.modeEdit to choose the field.
     */
    public DoctorWalletClickListener(MyWallet activity, EditText context, int position, AlertDialog dialog) {
        this.kind = 1;
        this.activity = activity;
        this.context = context;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                DoctorProfile profile = (DoctorProfile) this.activity;
                int position = this.position;
                Context context = (Context) this.context;
                Dialog dialog = this.dialog;
                // All three must be set; if any is missing the tap does nothing and the dialog
                // stays open.
                if (profile.startDateView.getText().toString().length() != 0
                        && profile.endDateView.getText().toString().length() != 0
                        && profile.selectedDate != null) {
                    String preset = profile.getString(R.string.message_preset) + " ";
                    HashMap<String, Object> map = new HashMap<>();
                    // The message is the message_preset string, a space, then selectedDate.
                    map.put("M_Pt", android.support.v4.media.c_2.t(preset).append(profile.selectedDate).toString());
                    map.put("CCS", profile.startDateMillis);
                    map.put("a", "D");
                    map.put("CCE", profile.endDateMillis);
                    profile.firebaseFirestore.b("doctors").k(profile.doctorId).d("C").k(profile.chamberList.get(position).id).k(map)
                            .addOnSuccessListener(new SuccessDispatcher(context, 8));
                    dialog.dismiss();
                }
                break;
            }
            default: {
                MyWallet wallet = (MyWallet) this.activity;
                EditText input = (EditText) this.context;
                int position = this.position;
                Dialog dialog = this.dialog;
                wallet.progressBar.setVisibility(View.VISIBLE);
                if (input.getText() != null && AmountValidator.trimmedLength(input) != 0) {
                    String amount = input.getText().toString();
                    HashMap map = new HashMap<>();
                    // The amount goes under "B" when position equals modeEdit, else under "A".
                    // Double.parseDouble accepts "250.5" and surrounding spaces, but text such as
                    // "12abc" passes the blank check and throws NumberFormatException here.
                    if (position == wallet.modeEdit) {
                        map.put("B", Double.parseDouble(amount));
                    } else {
                        map.put("A", Double.parseDouble(amount));
                    }
                    com.google.firebase.firestore.DocumentReference reference = wallet.firestore.b("wallet").k(wallet.myId);
                    BatchWriter batch = wallet.firestore.a();
                    // isLoaded picks update for a wallet already read and set otherwise; the map
                    // holds only the one field.
                    if (wallet.isLoaded) {
                        batch.update(reference, map);
                    } else {
                        batch.set(reference, map);
                    }
                    batch.commit().addOnSuccessListener(new WalletLoadListener(wallet, 2));
                    // Dismissed once the commit is started, without waiting for its result.
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
