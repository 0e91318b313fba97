/*
 * Cancels a chamber booking from a dialog button. On click it shows the progress dialog and
 * commits one batch. The batch deletes the booked slot document under the doctor's chamber and the
 * matching entry under the patient's common profile, and can also set a timestamp document for the
 * selected patient. The commit result fans out to a completion listener, a success listener and a
 * failure listener. All booking details are captured at construction, so the click reads only the
 * Firestore instance and the doctor, chamber, date and patient fields from the appointments
 * screen.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import org.telnovel.activity.ChamberAppointments;
import batch.BatchWriter;

public final class ChamberBookingDialogListener implements DialogInterface.OnClickListener {

    public final ChamberAppointments appointments;
    public final ProgressDialog progressDialog;
    /**
     * Name of the chamber subcollection that holds the slot document.
     */
    public final String dayKey;
    /**
     * Appended to the date prefix to form the slot document id.
     */
    public final int slotIndex;
    public final String commonId;
    public final boolean updateProfile;
    public final String statusText;
    public final String message;
    public final boolean notify;
    public final boolean sendSms;
    public final String phone;
    public final String email;

    public ChamberBookingDialogListener(ChamberAppointments appointments, ProgressDialog progressDialog, String dayKey,
                                        int slotIndex, String commonId, boolean updateProfile, String statusText,
                                        String message, boolean notify, boolean sendSms, String phone, String email) {

        this.appointments = appointments;
        this.progressDialog = progressDialog;
        this.dayKey = dayKey;
        this.slotIndex = slotIndex;
        this.commonId = commonId;
        this.updateProfile = updateProfile;
        this.statusText = statusText;
        this.message = message;
        this.notify = notify;
        this.sendSms = sendSms;
        this.phone = phone;
        this.email = email;
    }

    @Override
    public final void onClick(DialogInterface importKeyDialogInterface, int i_) {
        ChamberAppointments appointments = this.appointments;
        ProgressDialog progressDialog = this.progressDialog;
        String dayKey= this.dayKey;
        int slotIndex = this.slotIndex;
        String commonId= this.commonId;
        boolean updateProfile = this.updateProfile;
        String statusText= this.statusText;
        String message = this.message;
        boolean notify= this.notify;
        boolean sendSms = this.sendSms;
        String phone= this.phone;
        String email= this.email;

        progressDialog.show();
        BatchWriter batch = appointments.firestore.batch();

        // The slot id starts with the first eight characters of selectedMillis written as a
        // decimal string. For example, 1700000000000 gives 17000000, and slot 3 then gives
        // document 170000003. A value with fewer than eight digits throws
        // StringIndexOutOfBoundsException.
        String selectedDate = Long.toString(appointments.selectedMillis).substring(0, 8);


        DocumentReference bookedSlot = appointments.firestore.collection("doctors").document(appointments.doctorId)
                .collection("C").document(appointments.chamberId).collection(dayKey).document(selectedDate + slotIndex);


        // The profile entry id is chamberId followed by doctorId, so there is one entry per
        // chamber and doctor pair.
        DocumentReference n_ = appointments.firestore.collection("commonProfile").document(commonId).collection("T").document(appointments.chamberId + appointments.doctorId);


        // With updateProfile set, the batch also writes a document named by selectedPatientName in
        // the chamber's P collection. It holds field ad, the current time in milliseconds as a
        // string, and set replaces any earlier content of that document.
        if (updateProfile) {

            DocumentReference ch = appointments.firestore.collection("doctors").document(appointments.doctorId)
                    .collection("C").document(appointments.chamberId).collection("P").document(appointments.selectedPatientName);

            HashMap<String, String> db = new HashMap<>();

            db.put("ad", "" + System.currentTimeMillis());

            batch.set(ch, db);


        }


        // The two deletes and the optional set go out in one commit.
        batch.delete(bookedSlot);
        batch.delete(n_);
        // All three listeners attach to the same commit task. AppointmentCancelListener runs on
        // completion whatever the outcome, AppointmentSaveListener runs only on success, and
        // ChamberFailureListener branch 0 runs only on failure.
        batch.commit().addOnCompleteListener(new AppointmentCancelListener(appointments, slotIndex,
                updateProfile, statusText, progressDialog, message, notify)).addOnSuccessListener(new AppointmentSaveListener
                (appointments, slotIndex, sendSms, statusText, phone, email, progressDialog)).addOnFailureListener(new ChamberFailureListener(appointments, 0));
    }
}
