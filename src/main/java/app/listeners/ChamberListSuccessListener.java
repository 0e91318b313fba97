/*
 * Opens the appointments screen for a doctor picked from a HospitalDoctorList once a query
 * succeeds. For each document returned, it starts ChamberAppointments with the doctor id at
 * position and that document's id as the chamber id. An empty result therefore opens nothing, and
 * several results start one activity each.
 */
package app.listeners;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.HospitalDoctorList;

public final class ChamberListSuccessListener implements OnSuccessListener {
    public final HospitalDoctorList list;
    public final int position;

    public ChamberListSuccessListener(HospitalDoctorList list, int position) {
        this.list = list;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object obj) {
        HospitalDoctorList list = this.list;
        int position = this.position;
        QuerySnapshot snaps = (QuerySnapshot) obj;
        int spinnerIndex = HospitalDoctorList.defaultSpinnerIndex;
        for (DocumentSnapshot snap : snaps.getDocuments()) {
            String chamberId = snap.getId();
            // position must be a valid index into doctorData, or get throws.
            list.startActivity(new Intent(list.hostActivity, ChamberAppointments.class).putExtra("doctors_ID",
                    list.doctorData.get(position).getId()).putExtra("chamber_ID", chamberId));
        }
    }
}
