/*
 * Handles two buttons in ChamberAppointments dialogs. Mode 0 starts a video call. On API 23 and
 * later it first checks the camera and audio permissions, then either goes on to
 * checkWalletBalance with "VIDEO_CALL" or shows a permission dialog. Below API 23 it goes on
 * directly. Any other mode saves a chamber closure notice with its start and end times and a
 * message, then dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import java.util.HashMap;

import app.common.HospitalUtils;
import app.compat.PlatformCompat;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

public final class DialogClickListener6 implements View.OnClickListener{
    public final int mode;
    public final ChamberAppointments chamber;
    public final AlertDialog dialog;

    public DialogClickListener6(int mode, AlertDialog dialog, ChamberAppointments chamber) {
        this.mode = mode;
        this.chamber = chamber;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog;
        ChamberAppointments activity;
        switch (this.mode){
            default:
                dialog = this.dialog;
                activity = this.chamber;
                // All three conditions must hold: both date fields are non-empty and contextTag is
                // non-null. Otherwise the click does nothing and the dialog stays open.
                if (activity.startDateView.getText().toString().length() != 0 && activity.endDateView.getText().toString().length() != 0 && activity.contextTag != null) {
                    // The message is the preset string, a space, then contextTag. For example, a
                    // preset "Closed" and a tag "today" give "Closed today".
                    String message = activity.getString(R.string.message_preset) + " ";
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("M_Pt", message + activity.contextTag);
                    // CCS and CCE take the millisecond fields already stored on the activity, not
                    // values parsed from the date views. The views are only checked for being
                    // non-empty.
                    hashMap.put("CCS", activity.blockedDateMillis);
                    hashMap.put("a", "D");
                    hashMap.put("CCE", activity.closeDateMillis);
                    activity.firestore.b("doctors")
                            .k(activity.doctorId).
                            d("C")
                            .k(activity.chamberId)
                            .k(hashMap)
                            .addOnSuccessListener(new ChamberAppointmentsSuccessListener(activity, 5));
                    // The dialog is dismissed as soon as the write is started, without waiting.
                    // ChamberAppointmentsSuccessListener with code 5 handles the success.
                    dialog.dismiss();
                    break;
                }
                break;
            case 0:
                activity = this.chamber;
                AlertDialog dialog1 = this.dialog;
                if (Build.VERSION.SDK_INT >= 23) {
                    // a video call needs both permissions granted
                    boolean bl = false;
                    // A non-zero result from either check counts as not granted, because Android's
                    // PERMISSION_GRANTED is 0.
                    if (PlatformCompat.checkRecordAudioPermission(activity.activity) != 0 || PlatformCompat.checkCameraPermission(activity.activity) != 0) {
                        bl = false;
                    } else {
                        bl = true;
                    }
                    if (bl) {
                        activity.checkWalletBalance(activity.alternateFlag, dialog1, null, "VIDEO_CALL");
                        break;
                    }
                    // Both permissions are requested even if only one is missing. Request code 4
                    // identifies this request when the permission result comes back.
                    HospitalUtils.showPermissionDialog(activity.activity, activity.getString(R.string.video_call_permission), new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 4);
                } else {
                    activity.checkWalletBalance(activity.alternateFlag, dialog1, null, "VIDEO_CALL");
                }
                break;
        }
    }
}
