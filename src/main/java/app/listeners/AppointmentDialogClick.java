/*
 * Button handler for the ChamberAppointments appointment dialog, picked by selector: 0 starts the
 * audio-call flow, and any other value opens the schedule-cancel dialog. For 0 it checks the
 * record-audio permission. It then either hands the dialog to the wallet balance check with the
 * "AUDIO_CALL" type, or asks for the permission with request code 5.
 */
package app.listeners;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

import app.compat.PlatformCompat;
import app.common.HospitalUtils;

public final class AppointmentDialogClick implements View.OnClickListener {
    public final ChamberAppointments owner;
    public final AlertDialog dialog;
    public final int selector;

    public AppointmentDialogClick(int selector, AlertDialog alertDialog, ChamberAppointments owner) {
        this.selector = selector;
        this.owner = owner;
        this.dialog = alertDialog;
    }

    @Override public void onClick(View view) {
        switch (selector) {
            case 0: {
                ChamberAppointments owner = this.owner;
                AlertDialog alertDialog = dialog;
                int zero = HospitalUtils.ZERO;
                // Below API 23 the permission is granted at install time
                boolean hasPermission = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasPermission = PlatformCompat.checkRecordAudioPermission(owner.activity) == PackageManager.PERMISSION_GRANTED;
                }
                if (hasPermission) {
                    // The dialog is passed on here rather than dismissed.
                    owner.checkWalletBalance(owner.alternateFlag, alertDialog, null, "AUDIO_CALL");
                } else {
                    HospitalUtils.showPermissionDialog(owner.activity, owner.getString(R.string.audio_permission_alert), new String[]{ Manifest.permission.RECORD_AUDIO }, 5);
                }
                break;
            }
            default: {
                ChamberAppointments owner = this.owner;
                Dialog alertDialog = dialog;
                // The patient's own zero-based serial ("c" of their record), as in the turn dialog.
                int defaultZero = Integer.parseInt(owner.currentSerial);
                // The same serial is passed for both index arguments. Integer.parseInt throws
                // NumberFormatException if currentSerial is null or not numeric, and the dialog
                // then stays open.
                owner.showCancelDialog(owner.shiftKey, owner.myId, defaultZero, defaultZero, owner.getString(R.string.cancel_schedule), null, true, false, true);
                // The original dialog closes only after the cancel dialog has been requested.
                alertDialog.dismiss();
                break;
            }
        }
    }
}
