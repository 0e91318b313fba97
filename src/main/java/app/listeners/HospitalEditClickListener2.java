/*
 * Sends a click on the hospital profile edit screen to one of two HospitalProfileEdit actions,
 * chosen by the mode fixed at construction.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.HospitalProfileEdit;

public final class HospitalEditClickListener2 implements View.OnClickListener {
    public final int mode;
    public final HospitalProfileEdit edit;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // Mode 0 opens the image cropper. Every other mode opens the hotline dialog ("H").
        if (i == 0) {
            HospitalProfileEdit hospitalProfileEdit = this.edit;
            hospitalProfileEdit.openCropper();
        } else {
            HospitalProfileEdit hospitalProfileEdit2 = this.edit;
            hospitalProfileEdit2.showEditDialog("H");
        }
    }

    /**
     * The mode is not range-checked, so any int is accepted.
     */
    public HospitalEditClickListener2(HospitalProfileEdit hospitalProfileEdit, int i) {
        this.mode = i;
        this.edit = hospitalProfileEdit;
    }
}
