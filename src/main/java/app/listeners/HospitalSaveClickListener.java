/*
 * Handles two buttons of the hospital profile editor. Mode 0 checks the name, logo, location and
 * admin, and marks each missing one. It copies the name, doctor list and hotlines into the updates
 * map. If every check passes it starts the save: it uploads new logo bytes first when an image was
 * picked, and otherwise calls saveHospital directly. Any other mode opens the edit dialog with M.
 */
package app.listeners;

import android.view.View;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.ArrayList;

import app.callbacks.FailureDispatcher;
import app.common.HospitalUtils;
import org.telnovel.activity.HospitalProfileEdit;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;
import validation.AmountValidator;

public final class HospitalSaveClickListener implements View.OnClickListener {
    public final int mode;
    public final HospitalProfileEdit edit;

    public HospitalSaveClickListener(HospitalProfileEdit hospitalProfileEdit, int i) {
        this.mode = i;
        this.edit = hospitalProfileEdit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // i starts at 1 as the all-valid flag and drops to 0 on any failure. The save path runs
        // only while it is 1, so ProgressTextListener always receives 1.
        int i = 1;
        if (this.mode != 0) {
            HospitalProfileEdit hospitalProfileEdit = this.edit;
            int defaultFlag = HospitalProfileEdit.DEFAULT_FLAG;
            hospitalProfileEdit.showEditDialog("M");
            return;
        }
        HospitalProfileEdit hospitalProfileEdit2 = this.edit;
        // Every check runs even after one fails, so all errors show together. The final validity
        // test reads these error states back.
        if (AmountValidator.textLength(hospitalProfileEdit2.hospitalNameInput) != 0) {
            hospitalProfileEdit2.adminId = hospitalProfileEdit2.hospitalNameInput.getText().toString();
            hospitalProfileEdit2.hospitalNameInput.setError(null);
            // updates is filled before the validity decision, so its entries remain even when
            // saving is refused.
            hospitalProfileEdit2.updates.put("1", hospitalProfileEdit2.adminId);
        } else {
            hospitalProfileEdit2.hospitalNameInput.setError("Name required");
        }
        // The logo counts as present when either new imageBytes or an existing adminName is set.
        // This same test is repeated in the validity check.
        if (hospitalProfileEdit2.imageBytes == null && hospitalProfileEdit2.adminName == null) {
            HospitalUtils.showShortToast(hospitalProfileEdit2.activity, "Logo required");
        }
        if (hospitalProfileEdit2.location != null) {
            hospitalProfileEdit2.locationView.setError(null);
        } else {
            hospitalProfileEdit2.locationView.setError("Location required");
        }
        if (hospitalProfileEdit2.description == null) {
            hospitalProfileEdit2.adminNameView.setError("Admin required");
        } else {
            hospitalProfileEdit2.adminNameView.setError(null);
        }
        if (hospitalProfileEdit2.appointments.size() != 0) {
            ArrayList arrayList = new ArrayList();
            // Each appointment adds its di value in list order. The M entry is written only for a
            // non-empty list.
            for (int i2 = 0; i2 < hospitalProfileEdit2.appointments.size(); i2++) {
                arrayList.add(hospitalProfileEdit2.appointments.get(i2).di);
            }
            if (arrayList.size() != 0) {
                hospitalProfileEdit2.updates.put("M", arrayList);
            }
        }
        if (hospitalProfileEdit2.hotlines.size() != 0) {
            // The hotlines list itself is stored under H, not a copy.
            hospitalProfileEdit2.updates.put("H", hospitalProfileEdit2.hotlines);
        }
        if (hospitalProfileEdit2.hospitalNameInput.getError() != null || ((hospitalProfileEdit2.imageBytes == null && hospitalProfileEdit2.adminName == null) || hospitalProfileEdit2.adminNameView.getError() != null || hospitalProfileEdit2.locationView.getError() != null)) {
            i = 0;
        }
        if (i != 0) {
            CircularProgressButton circularProgressButton = hospitalProfileEdit2.submitButton;
            // hasChanges is read once here, and the same value reaches both save paths.
            boolean z = hospitalProfileEdit2.hasChanges;
            circularProgressButton.c();
            StorageRef storageRef = RealtimeDb.getInstance().getReference("Hospital/");
            if (hospitalProfileEdit2.imageBytes != null) {
                // The bytes go under Hospital/ plus hospitalId. DocumentSuccessHandler continues
                // with the reference and the flag, ProgressTextListener updates the button during
                // upload, and FailureDispatcher with kind 7 handles failure.
                StorageUpload upload = storageRef.child(hospitalProfileEdit2.hospitalId).putBytes(hospitalProfileEdit2.imageBytes);
                upload.successListeners.addListener(null, null, new DocumentSuccessHandler(hospitalProfileEdit2, storageRef, z, circularProgressButton));
                upload.progressListeners.addListener(null, null, new ProgressTextListener(circularProgressButton, i));
                upload.failureListeners.addListener(null, null, new FailureDispatcher(circularProgressButton, 7));
                return;
            }
            // Without new image bytes, the existing logo is kept and the save runs at once.
            hospitalProfileEdit2.saveHospital(circularProgressButton, z);
        }
    }
}
