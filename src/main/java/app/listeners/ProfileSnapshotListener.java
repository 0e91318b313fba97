/*
 * Handles success results for HospitalProfileEdit. Kind 0 fills the edit screen from a hospital
 * document. "1" goes into the name input, "i" into the profile image and the pending updates, "A"
 * is looked up and compared with the user's id, "geo" sets the address, "M" triggers one lookup
 * per doctor, and "H" fills the hotline list. When the name is missing it offers to create a
 * profile. Other kinds follow a completed write: they reload hospitalId and show "Success remove".
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.HospitalProfileEdit;

import app.common.HospitalUtils;
import app.firestore.FieldKeys;
import com.google.firebase.firestore.GeoPoint;

public final class ProfileSnapshotListener implements OnSuccessListener {
    public final int kind;
    public final HospitalProfileEdit activity;

    public ProfileSnapshotListener(HospitalProfileEdit activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                HospitalProfileEdit this_ = this.activity;
                DocumentSnapshot doc = (DocumentSnapshot) obj;
                int i = HospitalProfileEdit.DEFAULT_FLAG;
                this_.getClass();
                if (doc.exists()) {
                    // hasChanges is set true here, so the block guarded by it always runs whenever
                    // the document exists.
                    this_.hasChanges = true;
                    this_.adminId = doc.getString("1");
                    this_.adminName = doc.getString("i");
                    this_.description = doc.getString("A");
                    GeoPoint location = doc.g("geo");
                    // A super admin gets the change-admin view whatever the "A" value is.
                    if (HospitalUtils.isSuperAdmin(this_.activity)) {
                        this_.changeAdminView.setVisibility(View.VISIBLE);
                    }
                    // Both lists are cleared before refilling, so a repeated load doesn't append
                    // to earlier entries.
                    this_.appointments.clear();
                    this_.hotlines.clear();

                    // A missing field gives null, and that list is skipped below.
                    ArrayList<String> doctors = (ArrayList<String>) doc.b(FieldKeys.of("M"));
                    ArrayList<String> hotline = (ArrayList<String>) doc.b(FieldKeys.of("H"));

                    if (this_.hasChanges) {
                        if (location != null) {
                            this_.location = location;
                        }
                        this_.submitButton.setText(this_.getString(R.string.update));
                        if (this_.adminId != null) {
                            this_.hospitalNameInput.setText(this_.adminId);
                        }

                        if (this_.description != null) {
                            android.support.v4.media.c_2.g(this_.firestore, "commonProfile", this_.description)
                                    .addOnSuccessListener(new TaskSuccessHandler(4, this_, this_.description));
                            // The change-admin view shows when "A" equals the current user's id;
                            // otherwise it is hidden unless the user is a super admin, who keeps
                            // the visibility set earlier.
                            if (this_.description.equals(HospitalUtils.getMyId(this_.activity))) {
                                this_.changeAdminView.setVisibility(View.VISIBLE);
                            } else if (!HospitalUtils.isSuperAdmin(this_.activity)) {
                                this_.changeAdminView.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (this_.location != null) {
                            this_.locationView.setText(HospitalProfileEdit.getAddress(this_.activity, this_.location));
                        }
                    }
                    if (doctors != null) {
                        // One lookup starts per doctor id, each carrying its id to
                        // ActionSuccessListener kind 8; the results may arrive in any order.
                        for (String doctorId : doctors) {
                            android.support.v4.media.c_2.g(this_.firestore, "commonProfile", doctorId)
                                    .addOnSuccessListener(new ActionSuccessListener(8, this_, doctorId));
                        }
                    }

                    if (hotline != null) {
                        this_.hotlines.addAll(hotline);
                        // The adapter is attached only after the hotlines have been added, so the
                        // list opens with the full set.
                        this_.hotlineRecyclerView.setAdapter(this_.hotlineAdapter);
                    }

                    if (this_.adminId != null) {
                        this_.hospitalNameInput.setText(this_.adminId);
                    } else {
                        // With no name in the document, the user is offered a choice between
                        // creating a profile now and doing it later.
                        AlertDialog message = new AlertDialog.Builder(this_).create();
                        message.setMessage("If you own a hospital, Create profile and let patient find it");
                        message.setButton(AlertDialog.BUTTON_POSITIVE, "Create now", new ActivityClickDispatcher(21));
                        message.setButton(AlertDialog.BUTTON_NEGATIVE, "Later", new ActivityConstantDialogClickListener(18));
                        message.show();
                    }

                    if (this_.adminName != null) {
                        com.bumptech.glide.b_2.c(this_).b(this_).m(this_.adminName).s(this_.profileImageView);
                        // Putting the existing image under "i" keeps it in the next save unless an
                        // upload replaces that key, as ActivityResultListener kind 1 does.
                        this_.updates.put("i", this_.adminName);
                    }
                } else if (HospitalUtils.isSuperAdmin(this_.activity)) {
                    this_.changeAdminView.setVisibility(View.VISIBLE);
                }
                return;
            default:
                HospitalProfileEdit this_2 = this.activity;
                Void v2 = (Void) obj;
                // The result is Void; success alone triggers the reload and the toast.
                this_2.loadHospital(this_2.hospitalId);
                HospitalUtils.showShortToast(this_2.activity, "Success remove");
                return;
        }
    }
}
