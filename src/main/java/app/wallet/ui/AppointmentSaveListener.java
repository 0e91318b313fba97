/*
 * Runs when a Firestore document read succeeds during appointment booking. It sets the
 * appointment's o field to "O" or "N" from a timestamp in that document, queues the appointment in
 * the batch at the given reference, and commits. A successful commit goes to
 * SuccessCallbackHandler with mode 2 and a failed one to AppointmentFailureListener; both get the
 * same dialog and serial.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.TimeUnit;

import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.PostAppointment;

import batch.BatchWriter;
import app.listeners.SuccessCallbackHandler;

public final class AppointmentSaveListener implements OnSuccessListener {

    public final AppointmentPayBkash activity;
    public final AlertDialog dialog;
    public final PostAppointment appointment;
    public final int serial;
    public final BatchWriter payment;
    public final com.google.firebase.firestore.DocumentReference documentRef;
    public final ProgressDialog progressDialog;

    public AppointmentSaveListener(AppointmentPayBkash ckash, PostAppointment appointment, BatchWriter batchWriter, com.google.firebase.firestore.DocumentReference documentRef, AlertDialog alertDialog, int i, ProgressDialog progressDialog) {
        this.activity = ckash;
        this.appointment = appointment;
        this.payment = batchWriter;
        this.documentRef = documentRef;
        this.dialog = alertDialog;
        this.serial = i;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onSuccess(Object result) {
        AppointmentPayBkash ckash = this.activity;
        PostAppointment appointment = this.appointment;
        BatchWriter batchWriter = this.payment;
        com.google.firebase.firestore.DocumentReference documentRef = this.documentRef;
        AlertDialog alertDialog = this.dialog;
        int i = this.serial;
        ProgressDialog progressDialog = this.progressDialog;
        DocumentSnapshot snapshot = (DocumentSnapshot) result;

        // "N" is the default and stays when the document is missing or has no "ad" field.
        String occasion = "N";
        if (snapshot.exists()) {
            String isBirthday = snapshot.getString("ad");
            if (isBirthday != null) {
                // "ad" is parsed as epoch milliseconds and hospitalId as a number of days;
                // Long.parseLong throws NumberFormatException on non-numeric text in either.
                // Example: hospitalId "7" gives 604,800,000 ms, so an "ad" time within the last 7
                // days, boundary included, sets "O".
                if (System.currentTimeMillis() - Long.parseLong(isBirthday) <= TimeUnit.DAYS.toMillis(Long.parseLong(ckash.hospitalId))) {
                    occasion = "O";
                }
            }
        }
        appointment.o = occasion;
        // set() must come before commit(), because the commit sends only what has been queued in
        // the batch.
        batchWriter.set(documentRef, appointment);
        batchWriter.commit().addOnSuccessListener(new SuccessCallbackHandler(ckash, alertDialog, appointment, i, progressDialog, 2))
                .addOnFailureListener(new AppointmentFailureListener(ckash, alertDialog, i));
    }
}
