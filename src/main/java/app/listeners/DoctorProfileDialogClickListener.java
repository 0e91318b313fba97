/*
 * Handles a dialog confirm for DoctorProfile at one chamber position. Mode 0 sets appointment
 * blocking for that position from the profile's pendingValue2. Any other mode opens
 * ChamberAppointments for the chamber at that position, passing its doctor id, chamber id and
 * singleton "Y".
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DoctorProfile doctorProfile;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // pendingValue2 is read when the button is pressed, not when the listener was
                // built.
                doctorProfile.setAppointmentBlocked(position, doctorProfile.pendingValue2);
                break;
            default:
                // position must still index chamberList when the button is pressed, and the list
                // must not change between the two get calls.
                doctorProfile.startActivity(new Intent(doctorProfile.activity, ChamberAppointments.class)
                        .putExtra("doctors_ID", doctorProfile.chamberList.get(position).doctorId)
                        .putExtra("chamber_ID", doctorProfile.chamberList.get(position).id)
                        .putExtra("singleton","Y"));
        }
    }

    public DoctorProfileDialogClickListener(DoctorProfile doctorProfile, int position, int mode) {
        this.mode = mode;
        this.doctorProfile = doctorProfile;
        this.position = position;
    }
}
