/*
 * Dispatches clicks from several ChamberAppointments controls by an integer kind fixed at
 * construction, so one class serves several buttons. Kinds 0 to 3 forward to the activity: they
 * open the doctor profile, build the shift view, show the deactivation dialog, or open a date
 * picker for the end date. Kind 4 clears both date fields and may write a reset to the chamber
 * record. Any other kind places a phone call.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.HashMap;

import app.common.HospitalUtils;
import app.compat.PermissionRequester;
import app.compat.PlatformCompat;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import values.FieldValues;

public final class ChamberActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ChamberAppointments appointments;

    public ChamberActionClickListener(ChamberAppointments chamberAppointments, int i) {
        this.kind = i;
        this.appointments = chamberAppointments;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ChamberAppointments chamberAppointments = this.appointments;
                int weekdays = ChamberAppointments.WEEKDAYS;
                // DoctorProfile receives the id under the doctors_ID extra. A null doctorId is
                // passed along unchanged.
                chamberAppointments.startActivity(new Intent(chamberAppointments, DoctorProfile.class).putExtra("doctors_ID", chamberAppointments.doctorId));
                return;
            case 1:
                ChamberAppointments chamberAppointments2 = this.appointments;
                int weekdays2 = ChamberAppointments.WEEKDAYS;
                chamberAppointments2.initShiftView();
                return;
            case 2:
                ChamberAppointments chamberAppointments3 = this.appointments;
                int weekdays3 = ChamberAppointments.WEEKDAYS;
                chamberAppointments3.showDeactivationDialog();
                return;
            case 3:
                ChamberAppointments chamberAppointments4 = this.appointments;
                // showDatePicker gets the end date view and the value 2.
                chamberAppointments4.showDatePicker(chamberAppointments4.endDateView, 2);
                return;
            case 4:
                ChamberAppointments chamberAppointments5 = this.appointments;
                chamberAppointments5.startDateView.setText(null);
                chamberAppointments5.endDateView.setText(null);
                // CCS, CCE and M_Pt each get FieldValues.MARKER, and a is set to A. The map is
                // passed down the firestore chain along with doctors, doctorId, C and chamberId.
                HashMap<String, Object> hashMap = new HashMap<>();
                FieldValues.ArrayOp arrayOp = FieldValues.MARKER;
                hashMap.put("CCS", arrayOp);
                hashMap.put("CCE", arrayOp);
                hashMap.put("M_Pt", arrayOp);
                hashMap.put("a", "A");
                // The write runs only when blockedDateMillis is non-zero and doctorId is known.
                // The date fields are cleared in every case.
                if (chamberAppointments5.blockedDateMillis != 0 && chamberAppointments5.doctorId != null) {
                    chamberAppointments5.firestore.b("doctors").k(chamberAppointments5.doctorId).d("C").k(chamberAppointments5.chamberId).k(hashMap).addOnSuccessListener(new SuccessIgnoreListener(1));
                    return;
                }
                return;
            default:
                ChamberAppointments chamberAppointments6 = this.appointments;
                // The number is read from the view at click time, so edits made after setup are
                // used.
                String charSequence = chamberAppointments6.phoneNumber.getText().toString();
                ChamberAppointments activity = chamberAppointments6.activity;
                int zero = HospitalUtils.ZERO;
                // Call directly when the permission is not needed or already granted
                if (Build.VERSION.SDK_INT < 23 || PlatformCompat.checkCallPhonePermission(activity) == 0) {
                    chamberAppointments6.startActivity(new Intent("android.intent.action.CALL").setData(Uri.parse("tel:" + charSequence)));
                    return;
                }
                // Request code 1 lets the activity's permission result handler recognise this
                // request. The call is not retried here.
                PermissionRequester.requestPermissions(chamberAppointments6.activity, new String[]{"android.permission.CALL_PHONE"}, 1);
                return;
        }
    }
}
