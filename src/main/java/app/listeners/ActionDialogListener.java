/*
 * Handles a click in a confirmation dialog and runs one of four actions chosen by kind, each of
 * which casts the held Activity to its own screen. Kind 0 drops an assistant from a chamber in
 * AddChamber, both on screen and in the stored chamber record. Kind 1 fills the shared
 * PaymentState from ChamberAppointments and starts AppointmentPayBkash. Kind 2 hands the row to
 * DoctorProfile, and any other kind opens a post-link dialog in PromoteAdmin.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.Arrays;

import app.session.PaymentState;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick and fixes which Activity subclass activity must be: 0
     * AddChamber, 1 ChamberAppointments, 2 DoctorProfile, anything else PromoteAdmin. A mismatch
     * throws ClassCastException at the cast.
     */
    private final int kind;
    private final int position;
    private final Activity activity;

    public ActionDialogListener(Activity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                AddChamber addChamber = (AddChamber) activity;

                // The phone number is read before the row is removed, because after the two remove
                // calls below position no longer points at this assistant.
                String phoneNumber = addChamber.appointments.get(position).di;
                android.support.v4.media.c_2.g(addChamber.db, "commonProfile", phoneNumber)
                        .addOnSuccessListener(new TaskSuccessHandler(0, addChamber, phoneNumber));
                // Both lists are removed at the same index so they stay aligned, and the adapter
                // is told about that single row.
                addChamber.appointments.remove(position);
                addChamber.pendingDivisions.remove(position);
                addChamber.appointmentAdapter.notifyItemRemoved(position);

                // Remove the assistant's number from the chamber's "ASST" array
                addChamber.db.b("doctors")
                        .k(addChamber.myId)
                        .d("C")
                        .k(addChamber.chamberIdString)
                        .j(new values.FieldValues.a_2(Arrays.<Object>asList(phoneNumber)), "ASST")
                        .addOnCompleteListener(new ChamberRemoveListener(addChamber, phoneNumber, 0));
                break;

            case 1:
                ChamberAppointments appointments = (ChamberAppointments) activity;

                // Keeps the first eight digits of selectedMillis as the slot value; 123456789012
                // gives "12345678". A value with fewer than eight digits throws
                // StringIndexOutOfBoundsException.
                String slotTime = Long.toString(appointments.selectedMillis).substring(0, 8);

                AppointmentInfoModel payAppointment = new AppointmentInfoModel(appointments.fullDisplayName, appointments.myId, null, appointments.proPicUrl, Integer.toString(position), "", appointments.chamberId, appointments.appointments.get(position).getStatus(), slotTime, appointments.appointments.get(position).me, appointments.appointments.get(position).dm, appointments.appointments.get(position).u);

                // PaymentState.get() returns one shared object, so these setters hand the chamber,
                // schedule and patient values to the payment screen outside the intent; they are
                // all set before startActivityForResult below.
                PaymentState payState = PaymentState.get();
                payState.setUploadFile(appointments.reportBeforeValue);
                payState.setDisplayTitle(appointments.visitCount);
                payState.setContentId(appointments.chamberId);
                payState.setSubTitle(appointments.chamberTitle);
                payState.setAmount(appointments.selectedMillis);
                payState.setChamberStatExists(appointments.chamberStatExists);
                payState.setCardHolder("" + appointments.dayOfMonth);
                payState.setYearlyStatExists(appointments.yearlyStatExists);
                payState.setExtraValue(appointments.serialCount);

                payState.setPayeeName(appointments.doctorName);
                payState.setPayeeUid(appointments.fullDisplayName);
                payState.setPayeePhone(appointments.proPicUrl);
                payState.setPayerName(appointments.doctorDegree);
                payState.setPayeeEmail(appointments.doctorId);
                payState.setCurrentDate(appointments.todayDate);

                payState.setPlanKey(appointments.shiftKey);

                // The name is read from private preferences only while the field is null and is
                // then kept on the activity for later clicks; it stays null when the preference is
                // missing.
                if (appointments.defaultPatientName == null) {
                    appointments.defaultPatientName = appointments.getSharedPreferences("e", Context.MODE_PRIVATE).getString("e", null);
                }
                payState.setTransactionId(appointments.defaultPatientName);
                payState.setExternalDate(appointments.lastSlotTime);
                payState.setMerchantInvoice(appointments.myId);

                payState.setAcquirerMetadata(appointments.fullPatientName);
                payState.setPaymentSystem(appointments.reportBeforeUnit);
                payState.setVisitExists(appointments.isRepeatVisit);
                payState.setIntentDescription(payAppointment);

                // The row position travels as an extra, and 12 is the request code the result will
                // come back with.
                appointments.startActivityForResult(new Intent(appointments.activity, AppointmentPayBkash.class).putExtra("ACCOUNT", "Y")
                        .putExtra("position", position).putExtra("AMOUNT", appointments.paymentDue), 12);

                break;

            case 2:
                DoctorProfile profile = (DoctorProfile) activity;
                profile.setAppointmentBlocked(position, profile.pendingValue2);
                break;


            default:
                PromoteAdmin promoteAdmin = (PromoteAdmin) activity;

                String profilePhone = promoteAdmin.historyList.get(position).phone;
                final String uid = promoteAdmin.historyList.get(position).uid;

                // The dialog is built but not shown here; it goes to both DialogClickListener2 and
                // FirestoreSuccessListener.
                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(promoteAdmin.activity).create();
                View addPostView = (promoteAdmin).getLayoutInflater().inflate(R.layout.layout_search_dialogue, null, false);

                final EditText address = addPostView.findViewById(R.id.input);
                address.setHint("Facebook post link");

                final CircularProgressButton submitText = addPostView.findViewById(R.id.search);
                submitText.setText("Update and notify");
                submitText.setVisibility(View.VISIBLE);
                submitText.setOnClickListener(new DialogClickListener2(promoteAdmin, address, submitText, profilePhone, uid, alertDialog));
                alertDialog.setView(null);

                alertDialog.setView(addPostView);
                // When the screen is already finishing, the lookup is not started and the dialog
                // built above goes unused.
                if (!promoteAdmin.isFinishing()) {
                    android.support.v4.media.c_2.g(promoteAdmin.firestore, "doctors", profilePhone)
                            .addOnSuccessListener(new FirestoreSuccessListener(12, promoteAdmin, alertDialog));
                }

        }
    }
}
