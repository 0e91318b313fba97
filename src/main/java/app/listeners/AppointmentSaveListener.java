/*
 * Handles a successful appointment save in ChamberAppointments. It refreshes the saved row, and
 * then, depending on the doctor's last name, the date flag and who is viewing, it either closes
 * the progress dialog or starts a fetch. That fetch's result goes to MultiSuccessListener3 mode 3
 * together with the chamber name, chamber code and dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import org.telnovel.activity.ChamberAppointments;

public final class AppointmentSaveListener implements OnSuccessListener {
    public final String chamberCode;
    public final String chamberName;
    public final ChamberAppointments chamber;
    public final String doctorId;
    public final boolean hasDate;
    public final ProgressDialog progressDialog;
    public final int position;

    public AppointmentSaveListener(ChamberAppointments chamberAppointments, int position, boolean hasDate, String doctorId, String chamberName, String chamberCode, ProgressDialog progressDialog) {
        this.chamber = chamberAppointments;
        this.position = position;
        this.hasDate = hasDate;
        this.doctorId = doctorId;
        this.chamberName = chamberName;
        this.chamberCode = chamberCode;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(Object obj) {
        ChamberAppointments chamberAppointments = this.chamber;
        int position = this.position;
        boolean hasDate = this.hasDate;
        String doctorId = this.doctorId;
        String chamberName = this.chamberName;
        String chamberCode = this.chamberCode;
        Dialog dialog = this.progressDialog;
        // Only the row at position is redrawn, and this happens in every case.
        chamberAppointments.appointmentAdapter.notifyItemChanged(position);
        String lastName = chamberAppointments.doctorLastName;
        // When doctorLastName is null or "N", nothing more happens and the progress dialog is left
        // as it is.
        if (lastName != null && !lastName.equals("N")) {
            if (!hasDate) {
                dialog.dismiss();
            } else if (!chamberAppointments.isDoctorView && doctorId != null) {
                FirebaseFirestore.d().b("API").k("CAR").g().addOnSuccessListener(new MultiSuccessListener3(chamberAppointments, chamberName, chamberCode, dialog, 3));
            }
        }
    }
}
