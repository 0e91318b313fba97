/*
 * Rebuilds the appointment slot list shown by ChamberAppointments each time a snapshot callback
 * fires. It first saves the list's scroll state and clears the shown rows. It then makes one
 * placeholder model per slot from startTime to endTime, keyed "0", "1" and so on in
 * appointmentsById. Query documents are laid over matching slots by index, and the slots are
 * filtered into appointments and pendingAppointments according to who is viewing. Finally it
 * restores the scroll state, shows or hides the empty text, and posts a delayed UiRunnable once.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.common.HospitalUtils;
import app.firestore.SnapshotCallback;

public final class AppointmentListener implements SnapshotCallback {
    public final ChamberAppointments activity;
    public final String date;
    public final long startTime;
    public final long endTime;

    public AppointmentListener(ChamberAppointments activity, final String date, long startTime, long endTime) {
        this.activity = activity;
        this.date = date;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void onEvent(Object result, final FirebaseFirestoreException error) {
        // The result may be null. In that case only the generated placeholder slots are shown.
        final com.google.firebase.firestore.QuerySnapshot value = (com.google.firebase.firestore.QuerySnapshot) result;
        if (activity.appointmentsList.getLayoutManager() != null) {
            this.activity.savedState = activity.appointmentsList.getLayoutManager().onSaveInstanceState();
        }
        // Clearing and notifying first keeps rows from the previous snapshot from staying on
        // screen while the lists are rebuilt.
        activity.appointments.clear();
        activity.appointmentAdapter.notifyDataSetChanged();
        final long startMillis = startTime;
        final long delta = Long.parseLong(activity.slotMinutes) * activity.minuteMillis;
        final long range = endTime;
        // Integer division drops a trailing partial slot. For example, with slotMinutes "15" and
        // minuteMillis 60000, delta is 900000, and a span of 10800000 gives 12 slots. slotMinutes
        // must parse as a long and delta must be nonzero, or this throws.
        final long timeSlots = (range - startMillis) / delta;
        long startFormatted = startMillis;
        for (long i = 0L; i < timeSlots; i++) {
            final String slotID = Long.toString(startFormatted);
            if (activity.doctorType != null) {
                final String chamberType;

                // The label records how the slot was created. It is "Enroll a patient" for a BDS
                // doctor viewing their own chamber or for any doctor view, and "Get appointment"
                // otherwise. The filter loop below tests these exact strings.
                if ((activity.doctorType.equals("BDS")
                        && activity.doctorId.equals(activity.myId))
                        || activity.isDoctorView) {

                    chamberType = "Enroll a patient";
                } else {
                    chamberType = "Get appointment";
                }
                // The serial is 1-based (i + 1), while the map key on the next line is 0-based.
                // For example, slot i = 2 gets serial "3" under key "2". The slot ID is the slot's
                // start time in milliseconds.
                final AppointmentInfoModel medicineInfoModel = new AppointmentInfoModel
                        (chamberType, "01", null, null
                                , Long.toString(i + 1), activity.doctorId,
                                activity.chamberId, slotID, HospitalUtils.formatTime(startFormatted)
                                , date, activity.doctorMessage, "", null
                                , null);
                // The keys must stay contiguous from "0". The overlay's bounds check and the
                // filter loop both look slots up by index through Long.toString.
                activity.appointmentsById.put(Long.toString(i), medicineInfoModel);
                startFormatted += delta;
            }
        }
        // Reset on every event, then raised by one for each snapshot whose e() is non-null.
        activity.serialCount = 0;
        if (value != null) {
            for (DocumentSnapshot snapshot : value.a()) {
                if (snapshot != null) {
                    // The string from h() is parsed as a long from its ninth character on. This
                    // parse is outside any try, so a non-numeric tail ends onEvent. For example, a
                    // tail of "3" replaces key "3" and gives serial "4".
                    long tID = Long.parseLong(snapshot.h().substring(8));
                    // Documents whose index is past the generated slots are not laid over
                    // anything, but they can still add to serialCount below.
                    if (tID < activity.appointmentsById.size()) {
                        AppointmentInfoModel appointmentInfoModel = activity.appointmentsById.get(Long.toString(tID));
                        Objects.requireNonNull(appointmentInfoModel);
                        final String stats = appointmentInfoModel.getStatus();
                        // The booked model keeps the placeholder's getStatus() value.
                        // selectedAppointment ends up holding the last document that was laid over
                        // a slot.
                        activity.selectedAppointment = new AppointmentInfoModel
                                (snapshot.j("n"), snapshot.j("id"),
                                        snapshot.j("g"), snapshot.j("i"), Long.toString(tID + 1),
                                        activity.doctorId, activity.chamberId, stats,
                                        snapshot.j("t"), date, activity.doctorMessage,
                                        snapshot.j("u"), snapshot.j("o")
                                        , snapshot.j("pa"));
                        activity.appointmentsById.put(Long.toString(tID), activity.selectedAppointment);
                    }
                    if (snapshot.e() != null) {
                        // The list only ever holds one entry, so each qualifying snapshot adds
                        // exactly 1.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(snapshot.h());
                        activity.serialCount += list.size();

                    }
                }
            }
        }
        activity.pendingAppointments.clear();
        // Each slot is wrapped in its own try, so a failing slot is logged and skipped while the
        // remaining slots are still processed.
        for (long j = 0; j < activity.appointmentsById.size(); j++) {
            try {
                if (activity.doctorId.equals(activity.myId)) {
                    // A BDS owner sees every slot. Only slots no longer labelled "Enroll a
                    // patient", that is booked ones, count as pending.
                    if (activity.doctorType.equals("BDS")) {
                        Objects.requireNonNull(activity.appointmentsById.get(Long.toString(j)));
                        if (!activity.appointmentsById.get(Long.toString(j)).n.equals("Enroll a patient")) {
                            activity.pendingAppointments.add(activity.appointmentsById.get(Long.toString(j)));
                        }
                        activity.appointments.add(activity.appointmentsById.get(Long.toString(j)));
                        activity.appointmentsList.setAdapter(activity.appointmentAdapter);
                    } else {
                        // Other owners see only slots that no longer carry the "Get appointment"
                        // label. Those same slots are also the pending ones.
                        Objects.requireNonNull(activity.appointmentsById.get(Long.toString(j)));
                        if (!activity.appointmentsById.get(Long.toString(j)).n.equals("Get appointment")) {
                            activity.appointments.add(activity.appointmentsById.get(Long.toString(j)));
                            activity.appointmentsList.setAdapter(activity.appointmentAdapter);
                            activity.pendingAppointments.add(activity.appointmentsById.get(Long.toString(j)));
                        }
                    }
                } else {
                    // Non-owners get every slot appended in order. This keeps appointments index j
                    // aligned with slot j, which the get((int) j) calls below depend on.
                    activity.appointments.add(activity.appointmentsById.get(Long.toString(j)));
                    activity.appointmentsList.setAdapter(activity.appointmentAdapter);
                    if (activity.myId != null) {
                        final ArrayList<AppointmentInfoModel> medicines = activity.appointments;
                        final String emerging = medicines.get((int) j).u;
                        final String healthIssues = activity.appointments.get((int) j).n;
                        String patientsPhone = activity.guestPhone;
                        if (patientsPhone == null) {
                            patientsPhone = activity.defaultPatientName;
                        }
                        if (emerging != null) {
                            // appointmentGot acts as a latch. After the viewer's own booking
                            // triggers once, later events skip the notification.
                            if (emerging.equals(activity.userId) && !activity.appointmentGot) {
                                final String text = "You have an appointment with " + activity.fullDisplayName + ". Please bring the sms sent to " + patientsPhone;
                                if (!activity.doctorId.equals(activity.myId) && !activity.isDoctorView) {
                                    if (activity.myId != null) {
                                        activity.showArrivalNotification(healthIssues, text);
                                    }
                                }
                                activity.appointmentGot = true;
                            }
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        if (activity.appointments.size() == 0) {
            activity.chamberClosedText.setVisibility(View.VISIBLE);
            activity.chamberClosedText.setText(activity.getString(R.string.no_appointments));
        } else {
            activity.chamberClosedText.setVisibility(View.INVISIBLE);
        }
        activity.appointmentsList.setAdapter(activity.appointmentAdapter);
        activity.appointmentAdapter.notifyDataSetChanged();
        activity.appointmentsList.getLayoutManager().onRestoreInstanceState(activity.savedState);
        activity.loadingBar.setVisibility(View.INVISIBLE);
        // isVideoCall guards the post, so the 2000 ms delayed UiRunnable (mode 2) is scheduled
        // only on the first event that has rows.
        if (activity.appointments.size() != 0) {
            if (!activity.isVideoCall) {

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new UiRunnable(activity, 2), 2000);
                activity.isVideoCall = true;
            }
        }
    }
}
