/*
 * Handles the result of a query made while saving a chamber appointment. An empty result books the
 * appointment for a guest, adds the guest to ChamberAppointments.guestUsers and rewrites the
 * private file "G" with that list. A non-empty result builds the booking from the returned
 * documents instead. Both paths call bookAppointment with the same chamber index, progress bar and
 * closeOnSave flag, and both read guestPhone, selectedMillis and the appointments list from the
 * shared activity.
 */
package app.listeners;

import android.content.Context;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import app.common.HospitalUtils;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.PostAppointment;

public final class SaveAppointmentListener implements OnSuccessListener {
    public final ChamberAppointments activity;
    /**
     * Index into activity.appointments; its decimal string is also stored in both models.
     */
    public final int chamberIndex;
    public final String chamberId;
    public final ProgressBar progressBar;
    /**
     * Passed unchanged to bookAppointment in both branches.
     */
    public final boolean closeOnSave;
    public final AlertDialog dialog;
    public final TextInputEditText input;

    public SaveAppointmentListener(ChamberAppointments activity,
                                   int chamberIndex,
                                   String chamberId,
                                   ProgressBar progressBar,
                                   boolean closeOnSave,
                                   AlertDialog dialog,
                                   TextInputEditText input) {
        this.activity = activity;
        this.chamberIndex = chamberIndex;
        this.chamberId = chamberId;
        this.progressBar = progressBar;
        this.closeOnSave = closeOnSave;
        this.dialog = dialog;
        this.input = input;
    }

    @Override
    public void onSuccess(Object o) {
        ChamberAppointments activity = this.activity;
        int chamberIndex = this.chamberIndex;
        String chamberId = this.chamberId;
        ProgressBar progressBar = this.progressBar;
        boolean closeOnSave = this.closeOnSave;
        Dialog dialog = this.dialog;
        TextView input = this.input;


        QuerySnapshot snapshot = (QuerySnapshot) o;
        if (snapshot.isEmpty()) {
            // The guest path needs no error on the input field and a non-null guestName. Otherwise
            // only an "Incomplete information" toast is shown and the dialog stays open.
            if (input.getError() == null && (activity.guestName != null)) {

                //create date_status key
                String dayStartTimeMillis = Long.toString(activity.selectedMillis);
                // Keeps the first 8 digits of the millisecond string, so 1700000000000 gives
                // "17000000". For 13-digit values, instants in the same 100,000 ms block share a
                // key. The value must be at least 10,000,000 for substring to succeed.
                String dateStatusKey = dayStartTimeMillis.substring(0, 8);


                // Guest bookings carry no image: both models get null in that slot.
                PostAppointment appointmentModel = new PostAppointment(activity.guestName, activity.myId,
                        activity.guestPhone, null, activity.userId, dateStatusKey, Integer.toString(chamberIndex), null);

                AppointmentInfoModel patientInfoModel = new AppointmentInfoModel(activity.guestName, activity.myId,
                        activity.guestPhone, null, Integer.toString(chamberIndex), "", activity.chamberId, activity.appointments.get(chamberIndex).getStatus(),
                        dateStatusKey, activity.appointments.get(chamberIndex).me, activity.appointments.get(chamberIndex).dm, activity.appointments.get(chamberIndex).u);
                activity.bookAppointment(appointmentModel, patientInfoModel, chamberId, progressBar, chamberIndex, false, closeOnSave);

                // The dialog is dismissed right after bookAppointment is called, without waiting
                // for it to finish.
                dialog.dismiss();

                //update guest user list
                //first check duplication
                boolean uniqueFlag = false;
                // uniqueFlag becomes true when an entry already has n equal to guestName and g
                // equal to guestPhone. Only name-and-phone pairs not yet listed are added and
                // saved.
                for (int i = 0; i < activity.guestUsers.size(); i++) {
                    if (activity.guestUsers.get(i).n.equals(activity.guestName) && activity.guestUsers.get(i).g.equals(activity.guestPhone)) {
                        uniqueFlag = true;
                        break;
                    }
                }
                if (!uniqueFlag) {

                    //add to list
                    activity.guestUsers.add(appointmentModel);

                    // Index 0 is the "Select a user" placeholder when showOtherAppointmentDialog
                    // read saved guests; it is not saved with them.
                    if (activity.guestUsers.get(0).n.equals("Select a user")) activity.guestUsers.remove(0);

                    //update local file
                    try {
                        // MODE_PRIVATE without append, so file "G" is rewritten
                        // with the whole list each time.
                        FileOutputStream os = activity.openFileOutput("G", Context.MODE_PRIVATE);
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(os);
                        // The whole list is written with Java serialization. An element that is
                        // not Serializable raises NotSerializableException, which is an
                        // IOException and so ends in the toast below.
                        objectOutputStream.writeObject(activity.guestUsers);
                        objectOutputStream.close();
                        os.close();
                        HospitalUtils.showShortToast(activity.activity, "Guest user saved");
                    } catch (IOException e) {
                        // A write failure is reported only as a toast, and the in-memory list
                        // still holds the new guest.
                        HospitalUtils.showShortToast(activity.activity, e.getMessage());
                    }
                }
            } else {
                HospitalUtils.showShortToast(activity, "Incomplete information");
            }
        } else {

            PostAppointment appointmentModel = null;
            AppointmentInfoModel patientInfoModel = null;
            // Each document overwrites the patient name, full name and chamberNote on the
            // activity, so after the loop those fields hold the last document's values. A missing
            // name part shows as "null" in fullPatientName through string concatenation.
            for (DocumentSnapshot documentSnapshot : snapshot.a()) {
                activity.patientFirstName = documentSnapshot.j("1");
                activity.patientLastName = documentSnapshot.j("2");
                activity.fullPatientName = activity.patientFirstName + " " + activity.patientLastName;
                String patientImageUrl = documentSnapshot.j("i");
                activity.chamberNote = documentSnapshot.h();

                //create date_status key
                String dayStartTimeMillis = Long.toString(activity.selectedMillis);
                String dateStatusKey = dayStartTimeMillis.substring(0, 8);


                // The phone stays activity.guestPhone even for a matched patient, while the image
                // URL comes from the document.
                appointmentModel = new PostAppointment(activity.fullPatientName, activity.myId,
                        activity.guestPhone, patientImageUrl, activity.userId, dateStatusKey, Integer.toString(chamberIndex), null);

                patientInfoModel = new AppointmentInfoModel(activity.fullPatientName, activity.myId,
                        activity.guestPhone, patientImageUrl, Integer.toString(chamberIndex), "", activity.chamberId,
                        activity.appointments.get(chamberIndex).getStatus(), dateStatusKey, activity.appointments.get(chamberIndex).me,
                        activity.appointments.get(chamberIndex).dm, activity.appointments.get(chamberIndex).u);
            }
            // only the last matching patient is booked
            if (appointmentModel != null) {
                activity.bookAppointment(appointmentModel, patientInfoModel, chamberId, progressBar, chamberIndex, false, closeOnSave);
            }
            dialog.dismiss();
        }
    }
}
