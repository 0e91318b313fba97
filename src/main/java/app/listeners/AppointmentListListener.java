/*
 * Rebuilds the panel's appointment list from a Firestore query result. Both kinds first clear the
 * list and refresh the adapter. Kind 0 adds every returned document and prefixes "Dr. " to the
 * name when keyword is "doctors". Other kinds treat keyword as a search term and keep only
 * documents whose "1" or "2" field contains it, ignoring case. After each added item the list is
 * re-sorted with AppointmentInfoModel.FACTORY and the adapter is reattached, so the list stays
 * ordered as it grows.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class AppointmentListListener implements OnSuccessListener {
    public final int kind;
    public final MyAppointmentsAndAdminPanel panel;
    public final String keyword;

    public AppointmentListListener(MyAppointmentsAndAdminPanel panel, String keyword, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.keyword = keyword;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                MyAppointmentsAndAdminPanel this_ = this.panel;
                String str = this.keyword;
                QuerySnapshot snapshots = (QuerySnapshot) obj;
                this_.appointments.clear();
                // The adapter is told about the cleared list straight away, so it stops showing
                // old rows while results are added.
                this_.adapter.notifyDataSetChanged();
                for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
                    // With "1" = "Jane" and "2" = "Doe", doctors show "Dr. Jane Doe" and others
                    // "Jane Doe"; in the plain concatenation a missing field appears as the text
                    // "null".
                    String title = str.equals("doctors")
                            ? android.support.v4.media.c_2.t("Dr. ").append(snapshot.getString("1")).append(" ")
                            .append(snapshot.getString("2")).toString()
                            : snapshot.getString("1") + " " + snapshot.getString("2");
                    // The document id fills two positions and "C" fills the last one; the other
                    // positions get fixed placeholders.
                    AppointmentInfoModel item = new AppointmentInfoModel(
                            title,
                            "0",
                            null,
                            snapshot.getString("i"),
                            "0",
                            snapshot.getId(),
                            "",
                            "0",
                            "0",
                            snapshot.getId(),
                            "0",
                            snapshot.getString("C"));
                    this_.appointments.add(item);
                    // An exception from sorting or from the adapter is printed and the loop moves
                    // on to the next document.
                    try {
                        Collections.sort(this_.appointments, AppointmentInfoModel.FACTORY);
                        this_.appointmentsList.setAdapter(this_.adapter);
                        this_.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                MyAppointmentsAndAdminPanel this_2 = this.panel;
                String str2 = this.keyword;
                QuerySnapshot snapshots2 = (QuerySnapshot) obj;
                this_2.appointments.clear();
                this_2.adapter.notifyDataSetChanged();
                for (DocumentSnapshot snapshot2 : snapshots2.getDocuments()) {
                    if (snapshot2 != null) {
                        String name = snapshot2.getString("1");
                        String lastName = snapshot2.getString("2");
                        // The item is built before the filter runs and is discarded if neither
                        // name part matches.
                        AppointmentInfoModel item2 = new AppointmentInfoModel(name, lastName, null, "", "0", snapshot2.getId(), "", "0", "0", "", "", snapshot2.getString("C"));
                        // keyword must not be null, or toLowerCase throws. An empty keyword
                        // matches every document whose first or last name is non-null, because
                        // contains("") is true.
                        if ((name != null && name.toLowerCase().contains(str2.toLowerCase()))
                                || (lastName != null && lastName.toLowerCase().contains(str2.toLowerCase()))) {
                            this_2.appointments.add(item2);
                            try {
                                Collections.sort(this_2.appointments, AppointmentInfoModel.FACTORY);
                                this_2.appointmentsList.setAdapter(this_2.adapter);
                                this_2.adapter.notifyDataSetChanged();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                return;
        }
    }
}
