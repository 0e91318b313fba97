/*
 * When a ChamberAppointments dialog is dismissed, writes the field "t" as FieldValues.sentinel on
 * two documents through one BatchWriter. Both references are fixed at construction.
 */
package app.listeners;

import android.content.DialogInterface;

import batch.BatchWriter;
import values.FieldValues;
import org.telnovel.activity.ChamberAppointments;

public final class DismissListener implements DialogInterface.OnDismissListener{
    public final ChamberAppointments chamber;
    public final com.google.firebase.firestore.DocumentReference firstRef;
    public final com.google.firebase.firestore.DocumentReference secondRef;

    public DismissListener(ChamberAppointments chamber, com.google.firebase.firestore.DocumentReference firstRef, com.google.firebase.firestore.DocumentReference secondRef) {
        this.chamber = chamber;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ChamberAppointments activity=this.chamber;
        com.google.firebase.firestore.DocumentReference ref1 = this.firstRef,ref2 = this.secondRef;
        BatchWriter batch=activity.firestore.a();
        // Both updates are queued before the single commit. Because this is a dismiss listener,
        // they run on every way the dialog closes, including cancel or back. The commit result is
        // not observed.
        batch.update(ref1, "t", FieldValues.sentinel);
        batch.update(ref2, "t", FieldValues.sentinel);
        batch.commit();
    }
}
