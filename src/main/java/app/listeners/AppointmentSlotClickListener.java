/*
 * Click handler for one appointment slot in a chamber's schedule. On click it builds a record
 * holding the patient id, derives a key from the selected day and the slot's serial number, and
 * writes the record through appointments.firestore. The result goes to MultiSuccessListener3 (kind
 * 2), which gets the patient id, subject and dialog, or to ChamberFailureListener (kind 1). All
 * inputs are fixed at construction, so one listener is bound to one slot index.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import java.util.HashMap;

import org.telnovel.activity.ChamberAppointments;

public final class AppointmentSlotClickListener implements View.OnClickListener {

    public final ChamberAppointments appointments;
    public final String patientId;
    public final int index;
    public final String docId;
    public final String subject;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View v) {

        ChamberAppointments appointments = this.appointments;
        String patientId = this.patientId;
        int index = this.index;
        String docId = this.docId;
        String subject = this.subject;
        AlertDialog dialog = this.dialog;
        int defaultZero = ChamberAppointments.defaultZero;

        // Inserts appointment
        appointments.getClass();

        // The record carries only the patient id, under the key "pa".
        HashMap<String, Object> appointment = new HashMap<>();
        appointment.put("pa", patientId);
        // The serial number is the slot's c field minus one, and the slot is looked up by index in
        // appointments.appointments. For example, c = "5" gives "4". A non-numeric c makes
        // parseInt throw before anything is written. With selectedMillis 1234567890123 the key
        // below becomes "12345678" + "4" = "123456784". selectedMillis needs at least 8 digits, or
        // substring throws.
        String serialNumber = Integer.toString(Integer.parseInt(appointments.appointments.get(index).c) - 1);

        // Key is the first 8 digits of the selected time followed by the serial number
        String timerKey = Long.toString(appointments.selectedMillis).substring(0,8) + serialNumber;
        // The chain is built from doctorId, chamberId, docId and timerKey, in that order, then the
        // record map. The success and failure listeners are attached to the returned task.
        appointments.firestore.b("doctors").k(appointments.doctorId)
                .d("C").k(appointments.chamberId)
                .d(docId).k(timerKey).k(appointment)
                .addOnSuccessListener(new MultiSuccessListener3(appointments, patientId, subject, dialog, 2))
                .addOnFailureListener(new ChamberFailureListener(appointments, 1));

    }

    public AppointmentSlotClickListener(ChamberAppointments appointments, String patientId, int index, String docId, String subject, AlertDialog dialog) {

        this.appointments = appointments;
        this.patientId = patientId;
        this.index = index;
        this.docId = docId;
        this.subject = subject;
        this.dialog = dialog;

    }

}
