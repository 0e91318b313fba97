/*
 * Runs one of four DoctorProfile actions when a dialog button is pressed, chosen by the mode fixed
 * at construction. It closes the screen, calls updateRootedDevice with "N", opens EditProfile with
 * a chamber count, or opens the add-chamber flow.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;

public final class DoctorProfileDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DoctorProfile profile;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        if (mode == 0) {
            DoctorProfile doctorProfile = this.profile;
            doctorProfile.finish();
        } else if (mode == 1) {
            DoctorProfile doctorProfile2 = this.profile;
            DoctorProfile.updateRootedDevice(doctorProfile2.activity, "N", doctorProfile2.myId);
        } else if (mode == 2) {
            DoctorProfile doctorProfile3 = this.profile;
            int count;
            // The count sent as extra C is 2 when extraId is set, and otherwise the number of
            // chambers.
            if (doctorProfile3.extraId != null) {
                count = 2;
            } else {
                count = doctorProfile3.chamberList.size();
            }
            // Only a super admin with a known doctorId also passes doctors_ID.
            if (doctorProfile3.isSuperAdmin && doctorProfile3.doctorId != null) {
                doctorProfile3.startActivity(new Intent(doctorProfile3.activity, EditProfile.class).putExtra("doctors_ID", doctorProfile3.doctorId).putExtra("C", count));
            } else {
                doctorProfile3.startActivity(new Intent(doctorProfile3.activity, EditProfile.class).putExtra("C", count));
            }
        } else {
            DoctorProfile doctorProfile9 = this.profile;
            // The first 8 of the 13 digits of the current millis are passed, e.g. 1700000012345
            // gives "17000000", so this value changes only once every 100 seconds.
            doctorProfile9.openAddChamber(Long.toString(System.currentTimeMillis()).substring(0, 8), doctorProfile9.myId);
        }
    }

    public DoctorProfileDialogListener(DoctorProfile doctorProfile, int i) {
        this.mode = i;
        this.profile = doctorProfile;
    }
}
