/*
 * Handles confirmation of a chamber deletion on a doctor's profile. It builds one update map for
 * the doctor document and queues it on a single BatchWriter together with a delete of the chamber
 * document. The map always removes the chamber's "geo"+id field. Depending on the chamber count,
 * isChecked and type, it also changes "geo", "C", division and chamberIds entries. Nothing is
 * committed here: the chamber's "m" subcollection is read first, and the batch, index, dialog and
 * action type go to FirestoreSuccessListener2. A failed read dismisses the dialog and shows
 * "Delete failed".
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import app.common.HospitalUtils;
import values.FieldValues;
import batch.BatchWriter;

import org.telnovel.activity.DoctorProfile;

public final class ChamberDeleteListener implements DialogInterface.OnClickListener {

    public final DoctorProfile profile;
    public final int index;
    public final int type;

    public ChamberDeleteListener(DoctorProfile dialogOnlineStatus, int index, int type) {
        this.profile = dialogOnlineStatus;
        this.index = index;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface anchor, int __unused) {

        DoctorProfile dialogOnlineStatus = profile;
        int cancelIndex = index;
        int cancelType = type;

        Map<String, Object> geolocationPostObject = new HashMap<>();

        // The key is trimmed after concatenation, so trailing whitespace in the id is stripped but
        // leading whitespace stays, e.g. "geo" + " x " becomes "geo x".
        geolocationPostObject.put(("geo" + dialogOnlineStatus.chamberList.get(cancelIndex).id).trim(), FieldValues.DELETE_OP);

        // With exactly two chambers, one remains. If isChecked, "geo" is reset to latLngFirst, and
        // the deleted chamber's chamberIds entry is removed with division set to "Y" only when
        // that entry differs from division. Otherwise "C" becomes "N" and the entry is removed.
        if (dialogOnlineStatus.chamberList.size() == 2) {
            if (dialogOnlineStatus.isChecked) {
                geolocationPostObject.put("geo", dialogOnlineStatus.latLngFirst);

                if (!dialogOnlineStatus.division.equals(dialogOnlineStatus.chamberIds.get(cancelIndex))) {
                    geolocationPostObject.put((String) dialogOnlineStatus.chamberIds.get(cancelIndex), FieldValues.DELETE_OP);

                    geolocationPostObject.put(dialogOnlineStatus.division, "Y");
                }
            } else {
                geolocationPostObject.put("C", "N");
                geolocationPostObject.put((String) dialogOnlineStatus.chamberIds.get(cancelIndex), FieldValues.DELETE_OP);
            }
        } else if (dialogOnlineStatus.chamberList.size() > 2 && cancelType == 1) {
            geolocationPostObject.put((String) dialogOnlineStatus.chamberIds.get(cancelIndex), FieldValues.DELETE_OP);

        }

        final BatchWriter batchWriter = dialogOnlineStatus.firebaseFirestore.a();
        com.google.firebase.firestore.DocumentReference edRef = dialogOnlineStatus.firebaseFirestore.b("doctors").k(dialogOnlineStatus.doctorId).d("C").k(dialogOnlineStatus.chamberList.get(cancelIndex).id);
        com.google.firebase.firestore.DocumentReference geoRef = dialogOnlineStatus.firebaseFirestore.b("doctors").k(dialogOnlineStatus.doctorId);

        batchWriter.delete(edRef);
        batchWriter.update(geoRef, geolocationPostObject);
        // ProgressDialog.show already displays the dialog; the arguments make it indeterminate and
        // not cancelable.
        final ProgressDialog progressDialog = ProgressDialog.show(dialogOnlineStatus.activity, "", "Deleting chamber...", true, false);


        progressDialog.show();

        // Always 0 on this path.
        int actionType = 0;

        dialogOnlineStatus.firebaseFirestore.b("doctors").k(dialogOnlineStatus.doctorId).d("C").k(dialogOnlineStatus.chamberList.get(cancelIndex).id).d("m").c().addOnSuccessListener(new FirestoreSuccessListener2(dialogOnlineStatus, progressDialog, cancelIndex, batchWriter, actionType))
                .addOnFailureListener(e -> {
                    progressDialog.dismiss();
                    HospitalUtils.showShortToast(dialogOnlineStatus.activity, "Delete failed");
                });
    }
}
