package handlers;

import android.app.AlertDialog;

import java.util.ArrayList;

import org.telnovel.activity.HospitalDoctorList;

import adapters.AppointmentAdapter2;

/**
 * The speciality button of a doctor row in the hospital's doctor list: shows the specialities
 * read with that list.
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
        new AlertDialog.Builder(list.hostActivity).setMessage(HospitalDoctorList.joinWithComma(specialities)).setPositiveButton("OK", null).show();
    }
}
