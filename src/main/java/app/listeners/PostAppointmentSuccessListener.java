/*
 * Runs after a document read and finishes booking an appointment. It marks the appointment from
 * the document's "ad" time, writes it to docRef through the batch, and commits. A successful
 * commit goes on to AppointmentSuccessListener2 with the key, count and progress bar. A failed
 * commit goes to ActivityFailureListener in mode 1.
 */
package app.listeners;

import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.PostAppointment;

import batch.BatchWriter;

public final class PostAppointmentSuccessListener implements OnSuccessListener
{
    public final ChamberAppointments chamber;
    public final PostAppointment appointment;
    public final BatchWriter billing;
    public final com.google.firebase.firestore.DocumentReference docRef;
    public final String key;
    public final int count;
    public final ProgressBar progressBar;

    public PostAppointmentSuccessListener(ChamberAppointments chamber, PostAppointment appointment, BatchWriter billing,
                                          com.google.firebase.firestore.DocumentReference docRef, String key, int count,
                                          ProgressBar progressBar)
    {
        this.chamber = chamber;
        this.appointment = appointment;
        this.billing = billing;
        this.docRef = docRef;
        this.key = key;
        this.count = count;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess(Object object)
    {
        DocumentSnapshot document = (DocumentSnapshot) object;
        // "O" if the stored "ad" time lies within the chamber's day window, otherwise "N"
        String _occupation = "N";
        if(document.exists() && document.getString("ad") != null)
        {
            // lastSlotTime is read as a count of days; for example, "2" gives 172,800,000 ms, so
            // an "ad" value up to that many ms before now yields "O". Both strings must parse as
            // longs or this throws.
            Long dur = TimeUnit.DAYS.toMillis(Long.parseLong(chamber.lastSlotTime));
            if((System.currentTimeMillis() - Long.parseLong(document.getString("ad"))) <= dur)
                _occupation = "O";
        }
        appointment.o = _occupation;
        // The mark is set before the batch write so the stored appointment carries it.
        billing.set(docRef, appointment);
        billing.commit().addOnSuccessListener(
                new AppointmentSuccessListener2(chamber, appointment,
                        key, count, progressBar)
        ).addOnFailureListener(
                new ActivityFailureListener(chamber, 1));
    }
}
