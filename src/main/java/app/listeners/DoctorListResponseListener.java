/*
 * Reacts to a Volley response on a HospitalDoctorList screen without reading the response body. It
 * builds a map holding the current time under "T" and passes it through a Firestore chain from
 * "Hospital", the hospital id, "doctors" and "T". The doctor id, name, dialog and list captured at
 * construction are only handed on to a PromoteSuccessListener, which runs when that call succeeds.
 */
package app.listeners;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.activity.HospitalDoctorList;

public final class DoctorListResponseListener implements com.android.volley.d_2.b_2 {

    public final HospitalDoctorList activity;
    public final String doctorId;
    public final String doctorName;
    public final AlertDialog dialog;
    public final ArrayList list;

    public DoctorListResponseListener(HospitalDoctorList activity, String doctorId, String doctorName, AlertDialog dialog, ArrayList list) {
        this.activity = activity;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void onResponse(Object o) {
        HospitalDoctorList hospitalDoctorList = this.activity;
        String str = this.doctorId;
        String str2 = this.doctorName;
        AlertDialog alertDialog = this.dialog;
        ArrayList arrayList = this.list;
        HashMap map = new HashMap<>();
        // The time is stored as a string of milliseconds, not as a number, because it is
        // concatenated onto "".
        map.put("T", "" + System.currentTimeMillis());
        hospitalDoctorList.firestore.b("Hospital").k(hospitalDoctorList.hospitalId).d("doctors").k("T").h(map)
                .addOnSuccessListener(new PromoteSuccessListener(hospitalDoctorList, str, str2, alertDialog, arrayList));
    }
}
