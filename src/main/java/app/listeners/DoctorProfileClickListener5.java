/*
 * One click handler shared by three dialog buttons; kind picks the behaviour, and the activity
 * field is cast to the screen that kind expects, so a kind paired with the wrong activity throws
 * ClassCastException. Kind 0 hands the position and dialog to DoctorProfile.toggleChamber. Kind 1
 * writes a map to the chamber document at that position and dismisses. Any other kind opens a
 * confirmation dialog on NotificationActivity whose Confirm button carries the same position and
 * dialog forward.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.NotificationActivity;

public final class DoctorProfileClickListener5 implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    public final int position;
    public final int kind;

    public DoctorProfileClickListener5(Activity activity, int position, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0 : {
                DoctorProfile doctorProfile = (DoctorProfile) this.activity;
                int position = this.position;
                AlertDialog dialog = this.dialog;
                doctorProfile.toggleChamber(position, doctorProfile.activity, dialog);
                return;
            }
            case 1 : {
                DoctorProfile doctorProfile = (DoctorProfile) this.activity;
                int position = this.position;
                Dialog dialog = this.dialog;
                int defaultFlag = DoctorProfile.DEFAULT_FLAG;
                // The map sets "a" to "D" and puts the same values.FieldValues.a value under both
                // "CCS" and "CCE". It is written to "doctors"/myId/"C"/ followed by the id of the
                // chamberList entry at this position.
                HashMap<String, Object> availabilityMap = new HashMap<>();
                availabilityMap.put("a", "D");
                values.FieldValues.c_2 deleteValue = values.FieldValues.a;
                availabilityMap.put("CCS", deleteValue);
                availabilityMap.put("CCE", deleteValue);
                // With no myId no write is made, but the dialog below is still dismissed; position
                // must be a valid index into chamberList, or get throws.
                if (doctorProfile.myId != null) {
                    doctorProfile.firebaseFirestore.b("doctors").k(doctorProfile.myId).d("C").k(doctorProfile.chamberList.get(position).id).k(availabilityMap).addOnSuccessListener(new DoctorProfileSuccessListener(doctorProfile, 2));
                }
                // The dismiss runs as soon as the write is issued, not in
                // DoctorProfileSuccessListener, so the dialog closes whether or not the write
                // later succeeds.
                dialog.dismiss();
                return;
            }
            default : {
                NotificationActivity activity = (NotificationActivity) this.activity;
                int pos = this.position;
                AlertDialog dialog1 = this.dialog;

                int defaultFlag = NotificationActivity.UNSET;
                // Nothing is written here: Confirm passes the notification screen, position and
                // original dialog to DialogButtonListener, and Cancel gets
                // ActivityConstantDialogClickListener mode 25.
                new android.app.AlertDialog.Builder(activity.self)
                        .setMessage("Confirm your batch mate?")
                        .setPositiveButton("Confirm", new DialogButtonListener(activity, pos, dialog1))
                        .setNegativeButton("Cancel", new ActivityConstantDialogClickListener(25))
                        .show();
                return;
            }
        }
    }
}
