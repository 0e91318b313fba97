/*
 * Confirms removing a doctor from a hospital's list. The row at position is dropped from
 * doctorData at once and a progress dialog is shown. Then a Firestore chain on doctors/doctorId/C
 * is run with the hospital id and "HE". MultiSuccessListener and HospitalDoctorListFailureListener
 * then take over, each receiving the progress dialog.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import org.telnovel.activity.HospitalDoctorList;

public final class RemoveDoctorDialogClickListener implements DialogInterface.OnClickListener {
    public final HospitalDoctorList hospitalDoctorList;
    public final int position;
    public final String doctorId;
    /**
     * Raw list that onClick casts unchecked to ArrayList<String>, so it must hold only strings.
     */
    public final ArrayList doctors;

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(DialogInterface dialogInterface, int j) {
        HospitalDoctorList activity = this.hospitalDoctorList;
        int position = this.position;
        String doctorId = this.doctorId;
        ArrayList<String> doctors = this.doctors;
        // The local row is removed before the server call, and nothing here puts it back if the
        // call fails.
        activity.doctorData.remove(position);
        String msg = "Removing...";
        // The last two arguments make it indeterminate and not cancelable, so the user cannot
        // dismiss it while the call runs.
        final ProgressDialog progressDialog = ProgressDialog.show(activity.hostActivity, "", msg, true, false);
        progressDialog.show();
        activity.firestore.b("doctors").k(doctorId).d("C").j(activity.hospitalId, "HE").c()
                .addOnSuccessListener(new MultiSuccessListener(activity, doctorId, doctors, progressDialog))
                .addOnFailureListener(new HospitalDoctorListFailureListener(activity, progressDialog));
    }

    public RemoveDoctorDialogClickListener(HospitalDoctorList hospitalDoctorList, int position, String doctorId, ArrayList doctors) {
        this.hospitalDoctorList = hospitalDoctorList;
        this.position = position;
        this.doctorId = doctorId;
        this.doctors = doctors;
    }
}
