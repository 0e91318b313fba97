/*
 * Item-click handler for HospitalDoctorList's doctor list. Mode 0 opens DoctorProfile with the
 * clicked doctor's id as the "doctors_ID" extra. Other modes build a query on that doctor's "C"
 * subcollection using hospitalId and "HE", and pass the result and the index to
 * ChamberListSuccessListener. The index must be valid for doctorData, or get throws.
 */
package app.listeners;

import android.content.Intent;
import android.widget.RelativeLayout;

import adapters.AppointmentAdapter2;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalDoctorList;

public final class DoctorItemClickListener implements AppointmentAdapter2.ItemClickListener {

    public final HospitalDoctorList list;
    public final int mode;

    public DoctorItemClickListener(HospitalDoctorList dialogOnlineStatus, int mode) {
        this.mode = mode;
        this.list = dialogOnlineStatus;
    }

    @Override
    public final void onItemClick(int index, RelativeLayout __unused) {

        switch (this.mode) {
            case 0:
                HospitalDoctorList dialogOnlineStatus = this.list;
                int cancelIndex = index;
                dialogOnlineStatus.startActivity(new Intent(dialogOnlineStatus.hostActivity, DoctorProfile.class).putExtra("doctors_ID", dialogOnlineStatus.doctorData.get(cancelIndex).getId()));
                return;

            default:
                HospitalDoctorList dialogOnlineStatus1 = this.list;
                int i = index;
                String executedIndex = dialogOnlineStatus1.doctorData.get(i).getId();
                String path = "C";
                String collectionName = "doctors";

                // The index is handed on so the chamber listener can relate its result back to the
                // clicked row.
                dialogOnlineStatus1.firestore.b(collectionName).k(executedIndex).d(path).j(dialogOnlineStatus1.hospitalId, "HE").c().addOnSuccessListener(new ChamberListSuccessListener(dialogOnlineStatus1, i));
        }
    }
}
