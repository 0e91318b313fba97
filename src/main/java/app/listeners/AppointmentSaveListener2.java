/*
 * Handles a document snapshot event by booking one slot on a ChamberAppointments screen, or by
 * asking the user to create a profile first. The snapshot's "1" and "2" strings form the full
 * name. When "1" is present, the method builds a PostAppointment and an AppointmentInfoModel from
 * the screen's state and the chosen slot and hands both to bookAppointment. When "1" is missing,
 * it shows a dialog whose button goes to ChamberDialogClickListener2 in mode 4, then hides the
 * progress bar.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.PostAppointment;

import app.firestore.SnapshotCallback;
import validation.AmountValidator;

public final class AppointmentSaveListener2 implements SnapshotCallback {
    public final ChamberAppointments chamber;
    /**
     * Index into chamber.appointments that also becomes the slot string in both models, so it must
     * be a valid index there.
     */
    public final int position;
    public final String chamberId;
    public final ProgressBar progressBar;

    public AppointmentSaveListener2(
            int position,
            ProgressBar progressBar,
            String chamberId,
            ChamberAppointments chamber
    ) {
        this.chamber = chamber;
        this.position = position;
        this.chamberId = chamberId;
        this.progressBar = progressBar;
    }

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        ChamberAppointments chamber = this.chamber;
        int position = this.position;
        String chamberId = this.chamberId;
        ProgressBar progressBar = this.progressBar;
        DocumentSnapshot snapshot = (DocumentSnapshot) obj;
        int i = ChamberAppointments.defaultZero;
        // A null snapshot ends the handler with no change and leaves the progress bar as it is.
        if (snapshot == null) {
            return;
        }
        String firstName = snapshot.getString("1");
        String fullName = AmountValidator.concat(firstName, " ", snapshot.getString("2"));
        String img = snapshot.getString("i");
        // Set before the name check, so it happens on both branches.
        chamber.chamberNote = chamber.myId;
        // Only "1" decides the branch; a missing "2" alone does not stop the booking.
        if (firstName != null) {
            chamber.fullPatientName = fullName;
            // first 8 digits of the selected time, i.e. the date part
            String onlyDate = Long.toString(chamber.selectedMillis).substring(0, 8);
            PostAppointment postAppointment = new PostAppointment(fullName, chamber.myId, null, img, chamber.userId, onlyDate, Integer.toString(position), null);
            AppointmentInfoModel appointmentInfo = new AppointmentInfoModel(
                    chamber.fullDisplayName, chamber.myId, null, chamber.proPicUrl, Integer.toString(position),
                    "", chamber.chamberId, chamber.appointments.get(position).getStatus(), onlyDate, chamber.appointments.get(position).me,
                    chamber.appointments.get(position).dm, chamber.appointments.get(position).u
            );
            // The progress bar is passed on rather than hidden, together with the two true flags.
            chamber.bookAppointment(postAppointment, appointmentInfo, chamberId, progressBar, position, true, true);
        } else {
            new AlertDialog.Builder(chamber.activity).setMessage("Create Profile first")
                    .setPositiveButton("Create", new ChamberDialogClickListener2(chamber, 4)).show();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
