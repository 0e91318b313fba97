/*
 * Runs one of three actions, chosen by mode, when a dialog button is clicked. Mode 0 adds a
 * launcher shortcut to a doctor profile. Mode 1 updates the doctors entry whose id is M followed
 * by the data string. Every other mode, including the 2 set by the DoctorProfile constructor,
 * opens the data string as a URI.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.common.HospitalUtils;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import app.session.DoctorData;
import validation.AmountValidator;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final String data;

    public DialogActionClickListener(Activity activity, String str, int i) {
        this.mode = i;
        this.activity = activity;
        this.data = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        if (mode == 0) {
            // Modes 0 and 1 cast the activity. It must be a DoctorProfile for mode 0 and a
            // MyAppointmentsAndAdminPanel for mode 1, or a ClassCastException is thrown.
            DoctorProfile profile = (DoctorProfile) this.activity;
            String str = this.data;
            HospitalUtils.createShortcutDelayed(profile.activity, profile.profileImage, profile.doctorName, android.support.v4.media.c_2.t("Dr. ").append(DoctorData.getInstance().name).toString(), str, new Intent(profile.activity, DoctorProfile.class), "doctors_ID");
        } else if (mode != 1) {
            String str2 = this.data;
            Activity activity2 = this.activity;
            int zero = HospitalUtils.ZERO;
            // A null data string makes this mode do nothing.
            if (str2 != null) {
                activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
            }
        } else {
            MyAppointmentsAndAdminPanel appointmentsAndAdminPanel = (MyAppointmentsAndAdminPanel) this.activity;
            String str3 = this.data;
            int initialIndex = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
            // For data 42 the id becomes M42. updateField receives doctors, that id and D, and
            // success goes to AppointmentsSuccessListener with kind 4.
            String documentId = "M" + str3;
            AmountValidator.updateField(appointmentsAndAdminPanel.firestore, "doctors", documentId, "D").addOnSuccessListener(new AppointmentsSuccessListener(appointmentsAndAdminPanel, 4));
        }
    }

    public DialogActionClickListener(DoctorProfile doctorProfile, String str) {
        this.mode = 2;
        this.data = str;
        this.activity = doctorProfile;
    }
}
