package app.listeners;

import android.view.View;

import org.telnovel.activity.HospitalProfileEdit;

public final class HospitalEditClickListener2 implements View.OnClickListener {
    public final int mode;
    public final HospitalProfileEdit edit;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        // Mode 0 saves. Every other mode opens the image picker with "H".
        if (i == 0) {
            HospitalProfileEdit hospitalProfileEdit = this.edit;
            hospitalProfileEdit.saveChanges();
        } else {
            HospitalProfileEdit hospitalProfileEdit2 = this.edit;
            hospitalProfileEdit2.pickImage("H");
        }
    }

    public HospitalEditClickListener2(HospitalProfileEdit hospitalProfileEdit, int i) {
        this.mode = i;
        this.edit = hospitalProfileEdit;
    }
}
