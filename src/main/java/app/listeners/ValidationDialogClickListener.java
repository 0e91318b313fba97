/*
 * Dialog actions for ValidationActivity, chosen by mode. Mode 0 calls the activity's phone number,
 * first requesting CALL_PHONE on API 23 or later if it is not granted. Mode 1 shows the progress
 * bar and starts two requests on the doctor's C and OC/i paths. It also commits one batch that
 * sets commonProfile V to "N", decrements verifiedDoc in searchTopic/i and writes x and e on the
 * doctor document. Any other mode passes status "R" with two resource strings to
 * updateDoctorStatus.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;

import app.compat.PermissionRequester;
import batch.BatchWriter;
import completion.CompletionHandler;
import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;
import values.FieldValues;

public final class ValidationDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ValidationActivity validationActivity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                ValidationActivity activity = this.validationActivity;

                // Below API 23 permissions are granted at install, so the call goes straight
                // through. The runtime check only applies on 23 and up.
                if(!(Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED)) {
                    activity.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + activity.phoneNumber)));
                } else {
                    // Request code 1 marks this request when the permission result returns.
                    // Nothing here places the call after a grant.
                    PermissionRequester.requestPermissions(activity.activity,
                            new String[] {Manifest.permission.CALL_PHONE}, 1);
                }
                break;
            case 1:
                ValidationActivity activity2 = this.validationActivity;
                String doctorId = activity2.doctorsId;

                activity2.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
                // These two requests and the batch below are all started without waiting on one
                // another, so their listeners can fire in any order.
                activity2.firestore.b("doctors").k(doctorId).d("C").c().addOnSuccessListener(new TaskSuccessHandler(12, activity2, doctorId));
                activity2.firestore.b("doctors").k(doctorId).d("OC").k("i").e().addOnCompleteListener(new CompletionHandler(activity2, 1))
                        .addOnFailureListener(new ActivityFailureListener(activity2, 6));
                HashMap<String, Object> doctorMap = new HashMap<>();
                doctorMap.put("x", "Y");
                doctorMap.put("e", activity2.phoneNumber);
                HashMap<String, Object> commonMap = new HashMap<>();
                commonMap.put("V", "N");
                HashMap<String, Object> searchMap = new HashMap<>();
                // A decrement by one applied at write time, not a value computed from an earlier
                // read of the count.
                searchMap.put("verifiedDoc", FieldValues.increment(-1L));
                DocumentReference commonDocRef = activity2.firestore.b("commonProfile").k(doctorId);
                DocumentReference searchRef = activity2.firestore.b("searchTopic").k("i");
                DocumentReference doctorDocRef = activity2.firestore.b("doctors").k(doctorId);
                BatchWriter b = activity2.firestore.a();
                b.update(commonDocRef, commonMap);
                b.update(searchRef, searchMap);
                // Set with no merge option, so doctors/doctorId is written with only x = "Y" and e
                // = the phone number.
                b.set(doctorDocRef, doctorMap);
                b.commit().addOnSuccessListener(new ValidationSuccessListener(activity2, 3))
                        .addOnFailureListener(new ValidationFailureListener(activity2, 0));
                break;
            default:
                ValidationActivity activity3 = this.validationActivity;
                String mailSubject = activity3.getString(R.string.id_report_mail_subject);
                // The mail subject and message come from string resources and are passed with
                // status "R"; how they are used is up to updateDoctorStatus.
                String message = activity3.getString(R.string.id_reported);
                activity3.updateDoctorStatus("R", mailSubject, message);
        }

    }

    public ValidationDialogClickListener(ValidationActivity validationActivity, int mode) {
        this.mode = mode;
        this.validationActivity = validationActivity;
    }
}
