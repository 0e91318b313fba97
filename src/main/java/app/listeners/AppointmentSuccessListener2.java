/*
 * Runs after an appointment write succeeds and turns it into notices and follow-up work on the
 * owning ChamberAppointments activity. The result argument is ignored; everything comes from the
 * captured fields and the activity's state. The flags isDoctorView, doctorId compared with myId,
 * and doctorType decide which notification, dialogs and turn notice appear. For non-doctor views
 * it also schedules an AppointmentRunnable on the main looper and reads the "API"/"DAF" document,
 * passing the result to a FirestoreSuccessListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.PostAppointment;

import runnables.AppointmentRunnable;

public final class AppointmentSuccessListener2 implements OnSuccessListener {
    public final ChamberAppointments activity;
    public final PostAppointment appointment;
    public final String ownerKey;
    public final int position;
    public final ProgressBar progressBar;


    public AppointmentSuccessListener2(ChamberAppointments activity, PostAppointment appointment, String ownerKey, int position, ProgressBar progressBar) {
        this.activity = activity;
        this.appointment = appointment;
        this.ownerKey = ownerKey;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public final void onSuccess(Object __unused) {
        String patientName = appointment.n;
        // guestPhone takes priority when set; otherwise defaultPatientName is used as the SMS
        // recipient text in both messages below.
        String smsRecipient = activity.guestPhone != null ? activity.guestPhone : activity.defaultPatientName;
        // The arrival notification is shown only to a viewer who is not the doctor and is not on
        // the doctor view.
        if (!activity.doctorId.equals(activity.myId) && !activity.isDoctorView) {
            activity.showArrivalNotification(patientName, "You have an appointment with " + activity.fullDisplayName + ". Please bring the sms sent to " + smsRecipient);
        }
        String turnMessage = "You have an appointment on " + ChamberAppointments.formatDate(activity.selectedMillis);
        // Skipped only when all three hold: doctor view, the viewer is the doctor, and doctorType
        // is "BDS".
        if (!activity.isDoctorView || !activity.doctorId.equals(activity.myId) || !activity.doctorType.equals("BDS")) {
            if (activity.reportBeforeValue != null && activity.reportBeforeUnit != null) {
                // Singular unit below 2, plural otherwise
                String unit = Integer.parseInt(activity.reportBeforeValue) < 2 ? activity.reportBeforeUnit.equals("h") ? "hour" : "minute"
                        : activity.reportBeforeUnit.equals("h") ? "hours" : "minutes";
                // For example, value "1" with unit "h" gives "1 hour before your serial!", and
                // "30" with any unit other than "h" gives "30 minutes". parseInt throws if
                // reportBeforeValue is not an integer string.
                String reportMessage = "You must report to the chamber " + activity.reportBeforeValue + " " + unit + " before your serial!";
                new AlertDialog.Builder(activity.activity).setMessage(reportMessage).setPositiveButton("OK", new ActivityClickDispatcher(8)).show();
            }
            // The turn notification is still sent when the report-before values are missing,
            // because only the dialog above depends on them.
            activity.sendTurnNotification(activity.doctorDegree, activity.doctorId, activity.chamberId, ownerKey, activity.doctorName, turnMessage, null, null);
        }
        if (!activity.isDoctorView) {
            new AlertDialog.Builder(activity.activity).setMessage("Bring the sms sent to " + smsRecipient).setPositiveButton("OK", new ActivityClickDispatcher(8)).show();
            // A zero-delay post makes the runnable run after this callback returns on the main
            // thread, not inline. It receives mode 2 and the appointment.
            new Handler(Looper.getMainLooper()).postDelayed(new AppointmentRunnable(activity, position, 2, appointment), 0L);
        }

        if (!activity.isDoctorView) {
            // The read result goes to FirestoreSuccessListener mode 4 together with the progress
            // bar.
            FirebaseFirestore.d().b("API").k("DAF").g().addOnSuccessListener(new FirestoreSuccessListener(4, activity, progressBar));
        }
    }
}
