/*
 * Adds one UserDataModel per document of a query result to HospitalDoctorList's doctorData. Each
 * model combines the document's id and "n" field with the user id, the parent doctor snapshot's
 * id, the specialty and the department fixed at construction. The adapter is set on the given
 * RecyclerView, the view is made visible and the adapter is notified after each document, so an
 * empty result leaves the list view unchanged.
 */
package app.listeners;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;

import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.modelClass.UserDataModel;

public final class DoctorListLoadHandler implements OnSuccessListener {
    public final HospitalDoctorList activity;
    public final String userId;
    public final DocumentSnapshot doctorSnapshot;
    public final String specialty;
    public final String department;
    public final RecyclerView recyclerView;

    public DoctorListLoadHandler(HospitalDoctorList activity, String userId, DocumentSnapshot doctorSnapshot, String specialty, String department, RecyclerView recyclerView) {
        this.activity = activity;
        this.userId = userId;
        this.doctorSnapshot = doctorSnapshot;
        this.specialty = specialty;
        this.department = department;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onSuccess(Object result) {
        com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) result;
        int flag = HospitalDoctorList.defaultSpinnerIndex;
        // Items are only appended and doctorData is not cleared here, so repeated loads add up.
        for (DocumentSnapshot snapshot : (ArrayList<DocumentSnapshot>) querySnapshot.a()) {
            String name = snapshot.getString("n");
            String id = snapshot.getId();
            this.activity.doctorData.add(new UserDataModel(this.userId, this.doctorSnapshot.getId(), this.specialty, this.department, id, name));
            this.recyclerView.setAdapter(this.activity.doctorAdapter);
            this.recyclerView.setVisibility(View.VISIBLE);
            this.activity.doctorAdapter.notifyDataSetChanged();
        }
    }
}
