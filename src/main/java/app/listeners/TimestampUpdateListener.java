package app.listeners;

import android.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import org.telnovel.activity.HospitalDoctorList;

import app.common.HospitalUtils;

/**
 * The chamber request went through and the list's "T" stamp is written: the dialog closes, the
 * user is told whether the doctor was added or removed ("Y" adds).
 */
public final class TimestampUpdateListener implements OnSuccessListener<Void> {
    public final HospitalDoctorList activity;
    public final String addRemove;
    public final String doctorId;
    public final AlertDialog dialog;
    public final ArrayList specialityNames;

    public TimestampUpdateListener(HospitalDoctorList activity, String addRemove, String doctorId, AlertDialog dialog, ArrayList specialityNames) {
        this.activity = activity;
        this.addRemove = addRemove;
        this.doctorId = doctorId;
        this.dialog = dialog;
        this.specialityNames = specialityNames;
    }

    @Override
    public final void onSuccess(Void unused) {
        dialog.dismiss();
        HospitalUtils.showShortToast(activity.hostActivity, "Y".equals(addRemove) ? "Doctor added" : "Doctor removed");
    }
}
