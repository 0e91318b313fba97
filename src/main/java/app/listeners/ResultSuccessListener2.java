/*
 * Handles a successful Firestore read for one of three screens, picked by whichever constructor
 * set kind. The shared fields hold different types for each kind and are cast back in onSuccess,
 * so each constructor's argument order fixes what every field means. Kind 2, like any other kind,
 * upserts a counter document through a BatchWriter and commits it. Kind 1 appends one due line to
 * the UserDue title. Kind 0 compares a consultation fee plus charge with a stored balance, then
 * shows a payment dialog, starts a call screen or tells the patient to wait.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import batch.BatchWriter;
import validation.AmountValidator;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.UserDue;
import org.telnovel.activity.ValidationActivity;
import values.FieldValues;

public final class ResultSuccessListener2 implements OnSuccessListener {
public final int kind;
public final Activity activity;
/**
 * Holds the fee text for kind 0, the bKash number for kind 1 and the first string for kind 2.
 */
public final String fee;
/**
 * Holds a ProgressDialog for kinds 0 and 1 and the BatchWriter for kind 2.
 */
public final Object progressDialog;
/**
 * Holds the status for kind 0, the amount for kind 1 and the second string for kind 2.
 */
public final String status;
/**
 * Holds a String call type for kind 0, the StringBuilder for kind 1 and the field map for kind 2.
 */
public final Object callType;
/**
 * Holds an AlertDialog for kind 0 (possibly null), the due DocumentSnapshot for kind 1 and the
 * target DocumentReference for kind 2.
 */
public final Object alertDialog;

public ResultSuccessListener2(ChamberAppointments chamberAppointments, String fee, ProgressDialog progressDialog, String status, String callType, AlertDialog alertDialog) {
    this.kind = 0;
    this.activity = chamberAppointments;
    this.fee = fee;
    this.progressDialog = progressDialog;
    this.status = status;
    this.callType = callType;
    this.alertDialog = alertDialog;
}

public ResultSuccessListener2(UserDue userDue, ProgressDialog progressDialog, String bkashNumber, StringBuilder stringBuilder, DocumentSnapshot documentSnapshot, String amount) {
    this.kind = 1;
    this.activity = userDue;
    this.progressDialog = progressDialog;
    this.fee = bkashNumber;
    this.callType = stringBuilder;
    this.alertDialog = documentSnapshot;
    this.status = amount;
}

public ResultSuccessListener2(ValidationActivity validationActivity, HashMap hashMap, BatchWriter batchWriter, DocumentReference documentReference, String first, String second) {
    this.kind = 2;
    this.activity = validationActivity;
    this.callType = hashMap;
    this.progressDialog = batchWriter;
    this.alertDialog = documentReference;
    this.fee = first;
    this.status = second;
}

@Override
public final void onSuccess(Object object) {
    int n = this.kind;
    switch (n) {
        default: {
            ValidationActivity validationActivity = (ValidationActivity)this.activity;
            Map map = (Map)this.callType;
            BatchWriter batchWriter = (BatchWriter)this.progressDialog;
            DocumentReference documentReference = (DocumentReference)this.alertDialog;
            String first = this.fee;
            String second = this.status;
            DocumentSnapshot snapshot = (DocumentSnapshot)object;
            // existing document: increment the counter, otherwise create it with 1
            if (snapshot.exists()) {
                map.put("c", FieldValues.increment(1L));
                batchWriter.update(documentReference, map);
            } else {
                map.put("c", 1);
                batchWriter.set(documentReference, map);
            }
            // MultiSuccessListener2 receives the two strings only after the commit succeeds.
            batchWriter.commit().addOnSuccessListener(new MultiSuccessListener2(validationActivity, first, second, 9));
            return;
        }
        case 1: {
            UserDue userDue = (UserDue)this.activity;
            ProgressDialog progressDialog = (ProgressDialog)this.progressDialog;
            String bkashNumber = this.fee;
            StringBuilder stringBuilder = (StringBuilder)this.callType;
            DocumentSnapshot documentSnapshot = (DocumentSnapshot)this.alertDialog;
            String amount = this.status;
            DocumentSnapshot userSnapshot = (DocumentSnapshot)object;
            // The progress dialog is closed as soon as the user document arrives.
            progressDialog.dismiss();
            String contact = AmountValidator.concat("\nbKash: ", bkashNumber, "\nPhone: ", userSnapshot.getString("e"), "\n\n");
            // Each line is numbered with filterMode, e.g. filterMode 2, id "abc" and amount "150"
            // add "2. abc: 150 BDT", followed by the bKash number and the user's "e" field; the
            // view then shows everything in the builder.
            String text = stringBuilder.append(userDue.filterMode + ". " + documentSnapshot.getId() + ": " + amount + " BDT" + contact + "\n").toString();
            userDue.titleView.setText(text);
            // Incrementing afterwards gives the next appended line the next number.
            userDue.filterMode++;
            return;
        }
        case 0: 
    }

    ChamberAppointments chamberAppointments = (ChamberAppointments)this.activity;
    String feeText = this.fee;
    ProgressDialog progressDialog = (ProgressDialog)this.progressDialog;
    String string = this.status;
    String callType = (String)this.callType;
    AlertDialog alertDialog = (AlertDialog)this.alertDialog;
    double d = Double.parseDouble(feeText);
    // fee plus a 2% charge
    double d5 = Double.parseDouble(feeText) * 2.0 / 100.0 + d;
    // For a fee of "500", d5 is 510.0.
    DocumentSnapshot documentSnapshot = (DocumentSnapshot)object;
    boolean bl = documentSnapshot.exists();
    // With no balance document there is nothing to deduct, so the discount shows as 0 and the full
    // amount, e.g. "510.00", is both payable and due now.
    if (!bl) {
        progressDialog.dismiss();
        String amount = String.format(Locale.getDefault(), "%.02f", Double.valueOf(d5));
        String message = android.support.v4.media.c_2.r(new StringBuilder().append("Payable amount: ").append(amount).append("BDT. \nDiscount: ").append(0).append(" BDT.\nPay now: "), amount, " BDT.");
        // The dialog appears only when status is null; otherwise the progress dialog is just
        // closed.
        if (string == null) {
            if (alertDialog == null) {
                // proPicUrl is cleared when no alert dialog was passed, before the payment dialog
                // opens.
                chamberAppointments.proPicUrl = null;
            }
            chamberAppointments.showPaymentDialog(message, "N", amount, amount, callType);
        }
    } else {
        progressDialog.dismiss();
        Double balance = documentSnapshot.getDouble("B");
        // A missing "B" value counts as a balance of 0.
        double d6 = balance != null ? balance.doubleValue() : 0.0;
        if (string == null) {
            // The amount due is the charge minus the balance, e.g. 510.0 less 100.0 gives
            // "410.00", while the message prints the raw doubles as "510.0" and "100.0".
            String payNow = String.format(Locale.getDefault(), "%.02f", Double.valueOf(d5 - d6));
            String string6 = "Payable amount: " + d5 + " BDT. \nDiscount: " + d6 + " BDT.\nPay now: " + payNow + " BDT.";
            // With no call type, the message is prefixed with the note about paying before the
            // patient's turn.
            if (callType == null) {
                string6 = android.support.v4.media.c_2.D("For online call, you may complete your payment before your turn comes\n____________\n", string6);
            }
            // When the balance covers the charge, e.g. 600.0 against 510.0, no payment dialog is
            // shown.
            bl = d6 >= d5;
            if (!bl) {
                if (alertDialog == null) {
                    chamberAppointments.proPicUrl = null;
                }
                // Passes "Y" and the charge as text, with the amount due as the pay-now value.
                chamberAppointments.showPaymentDialog(string6, "Y", Double.toString(d5), payNow, callType);
            } else if (callType != null) {
                // "VIDEO_CALL" opens the video screen, and any other non-null call type opens the
                // audio screen with the same extras; in both branches the alert dialog, if there
                // is one, is dismissed.
                if (callType.equals("VIDEO_CALL")) {
                    chamberAppointments.startActivity(new Intent(chamberAppointments.activity, SendAgoraVideo.class).putExtra("CALLER_UID", chamberAppointments.userId).putExtra("RECIPIENT_UID", chamberAppointments.doctorDegree).putExtra("verification_status", chamberAppointments.verificationStatus).putExtra("doctors_ID", chamberAppointments.doctorId).putExtra("e", chamberAppointments.qualification).putExtra("DOCTORS_IMAGE_URL", chamberAppointments.proPicUrl).putExtra("DOCTORS_NAME", chamberAppointments.fullDisplayName).putExtra("i", chamberAppointments.ownerUid).putExtra("n", chamberAppointments.fullPatientName).putExtra("MY_PHONE", chamberAppointments.defaultPatientName).putExtra("CS", chamberAppointments.chamberId));
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                } else {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    chamberAppointments.startActivity(new Intent(chamberAppointments.activity, SendAgoraAudio.class).putExtra("CALLER_UID", chamberAppointments.userId).putExtra("RECIPIENT_UID", chamberAppointments.doctorDegree).putExtra("verification_status", chamberAppointments.verificationStatus).putExtra("doctors_ID", chamberAppointments.doctorId).putExtra("e", chamberAppointments.qualification).putExtra("DOCTORS_IMAGE_URL", chamberAppointments.proPicUrl).putExtra("DOCTORS_NAME", chamberAppointments.fullDisplayName).putExtra("i", chamberAppointments.ownerUid).putExtra("n", chamberAppointments.fullPatientName).putExtra("MY_PHONE", chamberAppointments.defaultPatientName).putExtra("CS", chamberAppointments.chamberId));
                }
            } else {
                // A covered charge with no call type only tells the patient to wait.
                new AlertDialog.Builder(chamberAppointments.activity).setMessage("Wait for your turn").setPositiveButton("Ok", new DialogClickListener3(3)).show();
            }
        }
    }
}

}
