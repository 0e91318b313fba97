/*
 * Applies the result of a Firestore read to the appointments and admin panel, with the mode
 * telling what the result holds. Mode 0 takes one document and writes four counters into the
 * panel's text views. Mode 1 spreads a query's documents into three key lists, and mode 2 appends
 * a doctor entry for each existing result. Mode 3 only confirms a bookmark removal, and any other
 * mode rebuilds the appointment list from a query. The list modes share panel.appointments,
 * panel.adapter and panel.appointmentsList, re-sorting and reattaching the adapter after each
 * added entry.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.ArrayList;
import java.util.Collections;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.common.HospitalUtils;

public final class AppointmentsSuccessListener implements OnSuccessListener
{
    public final int mode;
    public final MyAppointmentsAndAdminPanel panel;

    public AppointmentsSuccessListener(MyAppointmentsAndAdminPanel panel, int mode)
    {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onSuccess(Object object)
    {
        switch (mode)
        {
            // Expects a DocumentSnapshot; the casts in every case throw ClassCastException if the
            // task produced a different type for the chosen mode.
            case 0:
                DocumentSnapshot document = (DocumentSnapshot) object;
                TextView userContainer = panel.findViewById(R.id.total_user);
                TextView docContainer = panel.findViewById(R.id.total_doc);
                TextView verifiedContainer = panel.findViewById(R.id.total_verified_doc);
                TextView verifyList = panel.findViewById(R.id.verification_list);
                MyAppointmentsAndAdminPanel.setLongFieldText(document, "user", userContainer);
                MyAppointmentsAndAdminPanel.setLongFieldText(document, "totalDoc", docContainer);
                MyAppointmentsAndAdminPanel.setLongFieldText(document, "verifiedDoc", verifiedContainer);
                MyAppointmentsAndAdminPanel.setLongFieldText(document, "totalReq", verifyList);
                break;
            case 1:
                ArrayList<DocumentSnapshot> documentList = ((com.google.firebase.firestore.QuerySnapshot) object).a();
                // The same document list feeds all three targets; only the last argument (0, 2 or
                // 1) differs, and fillKeysFromDocument interprets it.
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documentList, panel.degreeChoices, 0);
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documentList, panel.topicNames, 2);
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(documentList, panel.searchTopicNames, 1);
                break;
            case 2:
                ArrayList<DocumentSnapshot> snapshotArrayList3 = ((com.google.firebase.firestore.QuerySnapshot) object).a();
                // Unlike the default mode, this mode does not clear panel.appointments first, so
                // repeated calls keep earlier entries.
                for(DocumentSnapshot searchResult: snapshotArrayList3)
                {
                    Boolean access = searchResult.exists();

                    if(access)
                    {
                        // Always prefixed with "Dr. " here; only the default mode checks field "p"
                        // to choose the prefix.
                        String docName = "Dr. " + searchResult.getString("1") + " " + searchResult.getString("2");
                        AppointmentInfoModel info = new AppointmentInfoModel
                                (
                                        docName, "",
                                        null, searchResult.getString("i"), "0",
                                        searchResult.getId(), "", "0", "0", "", "", searchResult.getString("C")
                                );
                        panel.appointments.add(info);
                        // Sorting and rebinding happen after each added entry, so the list stays
                        // ordered while it fills; a failure is printed and the loop goes on with
                        // the next result.
                        try
                        {                            Collections.sort(panel.appointments, AppointmentInfoModel.FACTORY);
                            panel.appointmentsList.setAdapter(panel.adapter);
                            panel.adapter.notifyDataSetChanged(); }
                        catch (Exception e) { e.printStackTrace(); }
                    }
                }
                break;
            case 3:
                // Changes no data itself; it refreshes the adapter, shows a toast and hides the
                // progress bar.
                panel.adapter.notifyDataSetChanged();
                HospitalUtils.showShortToast(panel, "Bookmark removed");
                panel.progressBar.setVisibility(View.INVISIBLE);
                break;
            default:
                com.google.firebase.firestore.QuerySnapshot list = (com.google.firebase.firestore.QuerySnapshot) object;
                if (list != null)
                {
                    // Cleared before the loop so the result replaces the current entries rather
                    // than extending them; a null snapshot leaves the list untouched.
                    panel.appointments.clear();
                    ArrayList<DocumentSnapshot> snapshotArrayList = list.a();
                    for(DocumentSnapshot snap: snapshotArrayList)
                    {
                        if(snap != null)
                        {
                            String rank, docName;
                            // A non-null "p" field gives the "Professor " prefix, otherwise "Dr.
                            // "; for example, name fields "A" and "B" with "p" set produce
                            // "Professor A B".
                            if(snap.getString("p") != null) rank = "Professor ";
                            else rank = "Dr. ";
                            docName = rank + snap.getString("1") + " " + snap.getString("2");
                            AppointmentInfoModel info = new AppointmentInfoModel
                                    (
                                            docName, snap.getString("V"),
                                            null, snap.getString("i"), "0",
                                            snap.getId(), "", "0", "0", "", "", snap.getString("C")
                                    );
                            panel.appointments.add(info);
                            // Same per-entry sort and rebind as mode 2; null snapshots in the list
                            // are skipped.
                            try
                            {
                                Collections.sort(panel.appointments, AppointmentInfoModel.FACTORY);
                                panel.appointmentsList.setAdapter(panel.adapter);
                                panel.adapter.notifyDataSetChanged();
                            }
                            catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                }
                break;
        }
    }
}
