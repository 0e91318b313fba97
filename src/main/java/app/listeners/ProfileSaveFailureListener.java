/*
 * On a failed save, runs e() on the reference reached through "commonProfile", myId, "T" and the
 * key code + value, then shows "Try again" and hides the progress bar. The key is a plain
 * concatenation, e.g. code "A" and value "12" give "A12".
 */
package app.listeners;

import android.view.View;
import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;

import app.common.HospitalUtils;

public final class ProfileSaveFailureListener implements OnFailureListener {
    public final String code;
    public final String value;
    public final MyAppointmentsAndAdminPanel activity;

    @Override
    public final void onFailure(Exception error) {
        MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel = activity;
        String str = code;
        String str2 = value;
        myAppointmentsAndAdminPanel.firestore.b("commonProfile").k(myAppointmentsAndAdminPanel.myId).d("T").k(str + str2)
                .e();
        HospitalUtils.showToast(myAppointmentsAndAdminPanel, "Try again");
        // Hides the spinner after the failure.
        myAppointmentsAndAdminPanel.progressBar.setVisibility(View.GONE);
    }


    public ProfileSaveFailureListener(MyAppointmentsAndAdminPanel activity, String code, String value) {
        this.activity = activity;
        this.code = code;
        this.value = value;
    }
}
