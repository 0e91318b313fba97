/*
 * Finishes two ChamberAppointments steps once a task succeeds, with the constructor that was used
 * choosing the step. Action 0 takes a String link: it marks the patient as notified and sends a
 * turn notification for the appointment at position. Action 1 takes a ProgressDialog and a fetched
 * document. It opens the other-appointment dialog when field 1 is present, or otherwise asks the
 * user to create a profile. The extra field holds the link or the progress dialog, depending on
 * the action.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.activity.ChamberAppointments;

import app.session.DoctorData;

public final class SuccessHandler implements OnSuccessListener {
    public final int action;
    public final ChamberAppointments activity;
    public final Object extra;
    public final String targetId;
    public final ProgressBar progressBar;
    public final int position;

    /**
     * Sets action 0, whose branch ignores the task result.
     */
    public SuccessHandler(ChamberAppointments activity, ProgressBar progressBar, int position, String targetId, String extra) {
        this.action = 0;
        this.activity = activity;
        this.progressBar = progressBar;
        this.position = position;
        this.targetId = targetId;
        this.extra = extra;
    }

    /**
     * Sets action 1, whose branch requires the task result to be a DocumentSnapshot.
     */
    public SuccessHandler(ChamberAppointments activity, ProgressDialog extra, String targetId, ProgressBar progressBar, int position) {
        this.action = 1;
        this.activity = activity;
        this.extra = extra;
        this.targetId = targetId;
        this.progressBar = progressBar;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object object) {
        switch (this.action) {
            case 0: {
                ChamberAppointments chamberAppointments = this.activity;
                View progressView = this.progressBar;
                String link = (String) this.extra;
                // INVISIBLE keeps the bar's layout space.
                progressView.setVisibility(View.INVISIBLE);
                chamberAppointments.notificationText.setText("Patient notified");
                String message = android.support.v4.media.c_2.r(new StringBuilder().append("Visit "), DoctorData.getInstance().appLink,
                        " now");
                // The appointment at position supplies the mi and n values. position must still be
                // a valid index in appointments when the success arrives, or get throws
                // IndexOutOfBoundsException.
                chamberAppointments.sendTurnNotification(chamberAppointments.appointments.get(this.position).mi, chamberAppointments.doctorId,
                        chamberAppointments.chamberId, this.targetId, chamberAppointments.appointments.get(this.position).n, message, link,
                        chamberAppointments.roomNumber);
                return;
            }
            default: {
                ChamberAppointments chamberAppointments = this.activity;
                Dialog progressDialog = (ProgressDialog) this.extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) object;
                String profileValue = snapshot.getString("1");
                // The progress dialog is closed before either outcome, so it never stays behind
                // the next dialog.
                progressDialog.dismiss();
                // A non-null field 1 counts as an existing profile, and showOtherAppointmentDialog
                // is then called with true.
                if (profileValue != null) {
                    chamberAppointments.showOtherAppointmentDialog(this.targetId, this.progressBar, this.position, true);
                } else {
                    // Otherwise ChamberMenuClickListener code 2 handles the Create button.
                    new AlertDialog.Builder(chamberAppointments.activity).setMessage("Create Profile first")
                            .setPositiveButton("Create", new ChamberMenuClickListener(chamberAppointments, 2)).show();
                }
                return;
            }
        }
    }
}
