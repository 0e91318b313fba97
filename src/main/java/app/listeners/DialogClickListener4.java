/*
 * Confirms a one-field text dialog for one of four screens, chosen by kind, by casting activity
 * and target to that screen's types. Each branch does nothing while the field is null or blank
 * after trimming, so the dialog stays open. Otherwise it hands the text on. Kind 0 starts a
 * Firestore lookup with "searchTopic" and passes the button and dialog to MultiSuccessListener3.
 * Kind 1 sends the text to the "DocForum" entry named by the key. Kind 2 updates
 * HospitalProfileEdit. Any other kind appends to one of four Prescription lists, chosen by the
 * target view's id.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.TaskResultHandler;
import validation.AmountValidator;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.Prescription;

public final class DialogClickListener4 implements View.OnClickListener {

    /**
     * Fixes the runtime types the branch casts to: 0 needs ChamberAppointments and a
     * CircularProgressButton, 1 a Forum and a String key, 2 a HospitalProfileEdit and a String
     * type, and any other kind a Prescription and a RecyclerView. A mismatch throws
     * ClassCastException on the tap.
     */
    public final int kind;
    public final Activity activity;
    public final EditText input;
    /**
     * Its meaning depends on kind: a button, a key, a type letter or a list view.
     */
    public final Object target;
    public final AlertDialog dialog;

    public DialogClickListener4(Activity activity, EditText input, Object target, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.input = input;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ChamberAppointments appointments = (ChamberAppointments) this.activity;
                EditText input = this.input;
                CircularProgressButton button = (CircularProgressButton) this.target;
                AlertDialog dialog = this.dialog;
                // trimmedLength rejects whitespace-only input such as "   ". Kind 0 never
                // dismisses the dialog here; it passes it to MultiSuccessListener3 with the
                // button.
                if (input.getText() != null && AmountValidator.trimmedLength(input) != 0) {
                    // Only kind 0 trims the text it sends; the other kinds keep surrounding
                    // spaces, so " fever " is used as typed.
                    String topic = input.getText().toString().trim();
                    android.support.v4.media.c_2.g(appointments.firestore, "searchTopic", "i")
                            .addOnSuccessListener(new MultiSuccessListener3(appointments, topic, button, dialog, 1));
                }
                break;
            }
            case 1: {
                Forum forum = (Forum) this.activity;
                EditText input = this.input;
                String key = (String) this.target;
                Dialog dialog = this.dialog;
                if (input.getText() != null && AmountValidator.trimmedLength(input) != 0) {
                    String text = input.getText().toString();
                    forum.firebaseFirestore.b("DocForum").k(key).j(text, "p");
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                HospitalProfileEdit profileEdit = (HospitalProfileEdit) this.activity;
                EditText input = this.input;
                String type = (String) this.target;
                Dialog dialog = this.dialog;
                if (input.getText() != null && AmountValidator.trimmedLength(input) != 0) {
                    String text = input.getText().toString();
                    // "A" and "M" take the same findWhere lookup on "commonProfile" and differ
                    // only in the tag given to TaskResultHandler kind 5. The dialog is dismissed
                    // right away, before that lookup returns.
                    if (type.equals("A")) {
                        AmountValidator.findWhere(profileEdit.firestore, "commonProfile", text, "e")
                                .addOnSuccessListener(new TaskResultHandler(5, profileEdit, "A", text));
                    } else if (type.equals("M")) {
                        AmountValidator.findWhere(profileEdit.firestore, "commonProfile", text, "e")
                                .addOnSuccessListener(new TaskResultHandler(5, profileEdit, "M", text));
                    } else {
                        // Any other type is added as a hotline at once: appended to hotlines,
                        // re-set on its view, put under "H" in updates, and then the adapter is
                        // refreshed.
                        profileEdit.hotlines.add(text);
                        profileEdit.hotlineRecyclerView.setAdapter(profileEdit.hotlineAdapter);
                        profileEdit.updates.put("H", profileEdit.hotlines);
                        profileEdit.hotlineAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
                break;
            }
            default: {
                Prescription prescription = (Prescription) this.activity;
                EditText input = this.input;
                // Must be a RecyclerView for the cast, but only its id is read to choose the list.
                View targetView = (RecyclerView) this.target;
                Dialog dialog = this.dialog;
                if (input.getText() != null && AmountValidator.trimmedLength(input) != 0) {
                    String text = input.getText().toString();
                    // The four id checks are independent. A view matching none of them still
                    // dismisses the dialog, and the text goes nowhere.
                    if (targetView.getId() == R.id.cc_text) {
                        prescription.ccList.add(text);
                        // Setting the adapter again makes the view redraw from the list that just
                        // grew.
                        prescription.ccView.setAdapter(prescription.ccAdapter);
                    }
                    if (targetView.getId() == R.id.oe_text) {
                        prescription.oeList.add(text);
                        prescription.oeView.setAdapter(prescription.oeAdapter);
                    }
                    if (targetView.getId() == R.id.investiation_text) {
                        prescription.investigationList.add(text);
                        prescription.investigationView.setAdapter(prescription.investigationAdapter);
                    }
                    if (targetView.getId() == R.id.adv_text) {
                        prescription.adviceList.add(text);
                        prescription.adviceView.setAdapter(prescription.adviceAdapter);
                    }
                    dialog.dismiss();
                }
                break;
            }
        }
    }
}
