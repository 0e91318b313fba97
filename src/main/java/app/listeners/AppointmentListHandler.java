/*
 * Handles a successful Firestore read for MyAppointmentsAndAdminPanel, and mode picks how the
 * result is used. Mode 0 rebuilds the panel's appointments list from a query result, re-sorting
 * and refreshing the adapter as it goes, then toasts the count. Mode 1 walks the string fields of
 * one document and starts one follow-up read per field, each handled by a TaskSuccessHandler in
 * mode 8. Any other mode fills the panel's degree, subject and speciality name lists from a
 * query's documents. The handler writes straight into the panel's public fields, so the panel must
 * have them set up before the read completes.
 */
package app.listeners;

import android.view.View;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.common.HospitalUtils;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class AppointmentListHandler implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess: 0 and 1 have their own handling, and every other value
     * takes the default branch.
     */
    public final int mode;
    public final MyAppointmentsAndAdminPanel panel;

    public AppointmentListHandler(MyAppointmentsAndAdminPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                MyAppointmentsAndAdminPanel panel = this.panel;
                com.google.firebase.firestore.QuerySnapshot querySnapshot = (com.google.firebase.firestore.QuerySnapshot) result;
                // The list is cleared first, so a repeated load replaces the earlier items instead
                // of adding to them. With an empty result the list ends empty and the toast shows
                // 0.
                panel.appointments.clear();
                Iterator it = querySnapshot.a().iterator();
                while (it.hasNext()) {
                    DocumentSnapshot snapshot = (DocumentSnapshot) it.next();
                    // The display name is "Dr. " followed by the document's "1" and "2" fields,
                    // with a space between them.
                    String str = android.support.v4.media.c_2.t("Dr. ").append(snapshot.getString("1")).append(" ").append(snapshot.getString("2")).toString();
                    String id = snapshot.getString("i");
                    // Only the display name, the "i" value, the document id and "C" come from the
                    // snapshot; every other argument is a fixed value.
                    panel.appointments.add(new AppointmentInfoModel(str, "", null, id, "0", snapshot.getId(), "", "0", "0", "", "", snapshot.getString("C")));
                    // Sorting with AppointmentInfoModel.FACTORY and refreshing the adapter run
                    // after every added item, so the list is in order after each step. A failure
                    // here is printed and the loop goes on with the next document.
                    try {
                        Collections.sort(panel.appointments, AppointmentInfoModel.FACTORY);
                        panel.appointmentsList.setAdapter(panel.adapter);
                        panel.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The toast shows the list size after the loop, for example "3" for three
                // documents.
                HospitalUtils.showShortToast(panel.activity, android.support.v4.media.c_2.t("").append(panel.appointments.size()).toString());
                return;

            case 1:
                MyAppointmentsAndAdminPanel panel2 = this.panel;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                // Hidden before anything else, so it goes away even when data is
                // null.
                panel2.progressBar.setVisibility(View.INVISIBLE);
                Map data = documentSnapshot.getData();
                if (data != null) {
                    // Keys are copied into a new list before the loop, and each value is read with
                    // the original key before any ":" is replaced.
                    for (String key : new ArrayList<String>(data.keySet())) {
                        String value = documentSnapshot.getString(key);
                        if (value != null) {
                            int i = HospitalUtils.ZERO;
                            // A key such as "a:b" is passed on as "a.b", while the lookup above
                            // used "a:b".
                            if (key.contains(":")) {
                                key = key.replace(":", ".");
                            }
                            // One read is started per string field, each with its own
                            // TaskSuccessHandler that carries that field's value.
                            android.support.v4.media.c_2.g(panel2.firestore, value, key).addOnSuccessListener(new TaskSuccessHandler(8, panel2, value));
                        }
                    }
                    return;
                }
                return;

            default:
                MyAppointmentsAndAdminPanel panel3 = this.panel;
                com.google.firebase.firestore.QuerySnapshot querySnapshot3 = (com.google.firebase.firestore.QuerySnapshot) result;
                int flag = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                panel3.getClass();
                ArrayList documents = querySnapshot3.a();
                // The same document list feeds all three name lists, with indexes 1, 3 and 2 given
                // to fillKeysFromDocument in that call order.
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documents, panel3.degreeNames, 1);
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documents, panel3.subjectNames, 3);
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documents, panel3.specialityNames, 2);
                return;
        }
    }
}
