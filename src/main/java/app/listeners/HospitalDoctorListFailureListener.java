/*
 * Failure callback for the hospital doctor list: it shows the exception message as a short toast
 * on activity.hostActivity and then dismisses the progress dialog it was given.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.HospitalDoctorList;

public final class HospitalDoctorListFailureListener implements OnFailureListener {

    public final HospitalDoctorList activity;
    public final ProgressDialog dialog;

    @Override
    public final void onFailure(Exception e) {

        HospitalDoctorList activity = this.activity;
        Dialog dialog = this.dialog;

        HospitalUtils.showShortToast(activity.hostActivity, e.getMessage());
        // The dialog is dismissed after the toast is queued, so it closes even though the task
        // failed.
        dialog.dismiss();

    }

    public HospitalDoctorListFailureListener(HospitalDoctorList activity, ProgressDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

}
