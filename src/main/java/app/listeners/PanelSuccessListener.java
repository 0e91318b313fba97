/*
 * Applies the results of Firestore tasks to the MyAppointmentsAndAdminPanel screen, with kind
 * choosing the step. The steps rebuild the speciality list, confirm the two submit buttons, add a
 * doctor entry to the appointments list, and fill the search topic spinner. The confirmation for
 * suspendSubmit also schedules a DelayedRefreshRunnable 500 ms later on the main looper.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Collections;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.common.HospitalUtils;

public final class PanelSuccessListener implements OnSuccessListener {

    private final int kind;
    private final MyAppointmentsAndAdminPanel panel;

    public PanelSuccessListener(MyAppointmentsAndAdminPanel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (kind) {
            case 0:
                MyAppointmentsAndAdminPanel panel = this.panel;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;
                // The list ends as "Select Specialist" followed by the map's keys in natural
                // String order. "Loading..." is added and then removed at index 0 before sorting,
                // and a null map leaves only the header.
                panel.specialityNames.clear();
                panel.specialityNames.add("Loading...");
                Map<String, Object> specialityNameMap = documentSnapshot.e();
                if (specialityNameMap != null) panel.specialityNames.addAll(specialityNameMap.keySet());
                panel.specialityNames.remove(0);
                Collections.sort(panel.specialityNames);
                panel.specialityNames.add(0, "Select Specialist");
                break;

            case 1:
                panel = this.panel;
                Void aVoid = (Void) o;

                HospitalUtils.showShortToast(panel, "Success");
                panel.updateTextSubmit.a(Color.parseColor("#990000"), BitmapFactory.decodeResource(panel.getResources(), R.drawable.ok));
                break;

            case 2:
                panel = this.panel;
                DocumentSnapshot snapshot = (DocumentSnapshot) o;

                if (snapshot.a()) {
                    // A missing "1" or "2" value shows up as the text "null" through string
                    // concatenation.
                    String name = "Dr. " + snapshot.j("1") + " " + snapshot.j("2");
                    AppointmentInfoModel infoModel = new AppointmentInfoModel(name, "", null, snapshot.j("i"), "0", snapshot.h(), "", "0", "0", "", "", snapshot.j("C"));
                    panel.appointments.add(infoModel);

                    // The list is sorted again with AppointmentInfoModel.FACTORY after each add,
                    // and the adapter is set again. Any exception is printed and swallowed, so the
                    // entry stays in the list even if sorting or display fails.
                    try {
                        Collections.sort(panel.appointments, AppointmentInfoModel.FACTORY);
                        panel.appointmentsList.setAdapter(panel.adapter);
                        panel.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 3:
                panel = this.panel;
                com.google.firebase.firestore.QuerySnapshot eventListener = (com.google.firebase.firestore.QuerySnapshot) o;

                // names is filled before it is handed to setupSpinner together with
                // searchTopicSpinner and searchTopic.
                MyAppointmentsAndAdminPanel.fillKeysFromDocument(eventListener.a(), panel.names, 0);
                panel.setupSpinner(panel.searchTopicSpinner, panel.names, panel.searchTopic);
                break;

            default:
                panel = this.panel;
                Void voidValue = (Void) o;

                HospitalUtils.showShortToast(panel, "Success");
                panel.suspendSubmit.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(panel.getResources(), R.drawable.ok));
                new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshRunnable(panel, 1), 500);
        }
    }
}
