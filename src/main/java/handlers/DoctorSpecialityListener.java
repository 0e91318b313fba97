/*
 * Cancel callback of a HospitalDoctorList row. It looks up the doctor at the row's position and
 * asks for confirmation in a dialog. Only the positive button acts: it passes the list, the
 * position, the doctor's id and the specialities given at construction to
 * RemoveDoctorDialogClickListener. The negative button just closes the dialog.
 */
package handlers;

import android.app.AlertDialog;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter2;
import app.listeners.RemoveDoctorDialogClickListener;

/**
 * The Remove button of a doctor row in the hospital editor's doctor list: asks "Remove …?" and
 * hands the confirmation to RemoveDoctorDialogClickListener with the specialities read with that list.
 */
public final class DoctorSpecialityListener implements AppointmentAdapter2.CancelListener {
    public final HospitalDoctorList list;
    public final ArrayList specialities;

    public DoctorSpecialityListener(HospitalDoctorList list, ArrayList specialities) {
        this.list = list;
        this.specialities = specialities;
    }

    @Override
    public final void onCancel(int position) {
        // The position is read against doctorData now, and the same position is passed on for the
        // removal, so the list must keep its order until the user confirms.
        UserDataModel doctor = list.doctorData.get(position);
        new AlertDialog.Builder(list.hostActivity).setMessage("Remove " + doctor.getName() + "?")
                .setPositiveButton(list.getString(R.string.remove), new RemoveDoctorDialogClickListener(list, position, doctor.getId(), specialities))
                .setNegativeButton("Cancel", null).show();
    }
}
