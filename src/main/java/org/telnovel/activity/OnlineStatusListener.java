/*
 * Handles the doctor's answer to a call request started by DoctorProfile.sendCallRequest, which
 * must run first because it sets requestTimer, database and listenerRegistration. When the entry's
 * "R" value is "Y", it closes the wait dialog and stops the timer. It then writes "c" = "m" with
 * "R" cleared, sends two notifications, checks the viewer's wallet, and passes onlineCheckListener
 * to the registration. Any other value does nothing.
 */
package org.telnovel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.media.c_2;

import f9.b_2;
import f9.r_2;

import java.util.Map;

import app.session.DoctorData;

import app.tasks.TaskResultHandler;

import app.common.HospitalUtils;

public final class OnlineStatusListener implements r_2 {

    public final DoctorProfile profile;
    public final ProgressDialog progressDialog;
    /**
     * Whatever map is passed in is changed and written back when the answer arrives.
     */
    public final Map map;
    public final String callType;

    public OnlineStatusListener(DoctorProfile profile, ProgressDialog progressDialog, Map map, String callType) {
        this.profile = profile;
        this.progressDialog = progressDialog;
        this.map = map;
        this.callType = callType;
    }

    @Override
    public final void a(b_2 snapshot) {

        String val = snapshot.a("R").c(String.class);

        // A missing or null "R" is ignored, so the timer keeps running.
        if (val != null && val.equals("Y")) {

            progressDialog.dismiss();
            profile.isOnline = true;
            profile.requestTimer.cancel();

            map.put("c", "m");
            map.put("R", null);

            c_2.i(profile.database, "i", "C")
                    .e(DoctorData.getInstance().uid)
                    .e(profile.gotMyNumber)
                    .h(map);

            // One notification goes to "Admin" and one to the doctor's recipientUid, both with the
            // doctor's image.
            HospitalUtils.sendPushNotification(profile.activity,
                    "Admin", "Doctor is online",
                    "" + profile.myId + " found " + profile.doctorId + " is online",
                    profile.doctorImageUrl);

            HospitalUtils.sendPushNotification(profile.activity,
                    profile.recipientUid,
                    "Patient checking your availability",
                    "A patient found you online",
                    profile.doctorImageUrl);

            ProgressDialog progress = new ProgressDialog(profile.activity);
            progress.setTitle("");
            progress.setMessage("Checking requirements...");
            progress.setIndeterminate(true);
            progress.setCancelable(true);
            Dialog dialog = progress;

            if (!profile.isFinishing()) {
                dialog.show();
            }

            // The wallet document for the viewer's id is fetched, and TaskResultHandler in mode 3
            // receives the progress dialog and the call type.
            profile.firebaseFirestore.b("wallet").k(profile.myId).g()
                    .addOnSuccessListener(new TaskResultHandler(3, profile, dialog, callType));

            profile.listenerRegistration.c(profile.onlineCheckListener);

        }

    }

    /**
     * Intentionally empty.
     */
    @Override
    public final void b() {
    }

}
