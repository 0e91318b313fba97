/*
 * Carries the values captured when the batch was started and acts on them only once the write
 * succeeds, so a failed write sends no notification.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.ChamberAppointments;

import app.common.HospitalUtils;

/**
 * Runs once the "Notify to come in" batch is written: the patient at position gets the turn
 * notification for the shift label and serial tag, and the progress bar is hidden.
 */
public final class AppointmentSaveSuccess implements OnSuccessListener<Void> {
    public final ChamberAppointments owner;
    public final ProgressBar progressBar;
    public final int position;
    public final String label;
    public final String tag;

    public AppointmentSaveSuccess(ChamberAppointments owner, ProgressBar progressBar, int position, String label, String tag) {
        this.owner = owner;
        this.progressBar = progressBar;
        this.position = position;
        this.label = label;
        this.tag = tag;
    }

    @Override
    public void onSuccess(Void unused) {
        progressBar.setVisibility(View.GONE);
        // position is resolved against the appointments list as it stands when the write
        // completes, so the list must keep that row at the same index meanwhile.
        String patientId = owner.appointments.get(position).u;
        owner.sendTurnNotification(patientId, owner.doctorId, owner.chamberId, label, owner.doctorName,
                "It is your turn. Serial: " + tag + ". Please come in.", tag, owner.roomNumber);
        HospitalUtils.showShortToast(owner.activity, "Patient notified");
    }
}
