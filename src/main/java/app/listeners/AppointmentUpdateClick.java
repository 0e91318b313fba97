/*
 * Click handler that sets the "t" field to "Y" on two Firestore documents in one write batch, so
 * both change or neither does. It shows the progress bar first. Once the commit succeeds, it hands
 * the bar, along with position, label and tag, to AppointmentSaveSuccess.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import org.telnovel.activity.ChamberAppointments;

public final class AppointmentUpdateClick implements View.OnClickListener {

    public final ChamberAppointments owner;
    public final ProgressBar progressBar;
    public final com.google.firebase.firestore.DocumentReference firstRef;
    public final com.google.firebase.firestore.DocumentReference secondRef;
    public final int position;
    public final String label;
    public final String tag;

    public AppointmentUpdateClick(ChamberAppointments owner, ProgressBar progressBar, com.google.firebase.firestore.DocumentReference firstRef, com.google.firebase.firestore.DocumentReference secondRef, int position, String label, String tag) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.position = position;
        this.label = label;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        ChamberAppointments owner = this.owner;
        ProgressBar progressBar = this.progressBar;
        com.google.firebase.firestore.DocumentReference ref1 = this.firstRef;
        com.google.firebase.firestore.DocumentReference ref2 = this.secondRef;
        int position = this.position;
        String label = this.label;
        String tag = this.tag;
        int defaultZero = ChamberAppointments.defaultZero;
        progressBar.setVisibility(View.VISIBLE);
        // Both updates are queued on the batch, and nothing is written until commit runs.
        batch.BatchWriter batch = owner.firestore.batch();
        batch.update(ref1, "t", "Y");
        batch.update(ref2, "t", "Y");
        // Position, label and tag are forwarded unchanged for the success handler to use.
        batch.commit().addOnSuccessListener(new AppointmentSaveSuccess(owner, progressBar, position, label, tag));
    }
}
