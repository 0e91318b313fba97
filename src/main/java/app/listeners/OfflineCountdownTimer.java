/*
 * Counts down while a patient waits to see whether a doctor is online, showing the remaining
 * seconds in a horizontal progress dialog. When time runs out and the DoctorProfile still reports
 * the doctor offline, it notifies an admin and the doctor by push. It sends an SMS when the doctor
 * allows it, at most once per eight hours per recipient. It then writes an offline record into the
 * profile's chamberMap and tells the patient to try later.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.DoctorProfile;
import app.common.HospitalUtils;

public final class OfflineCountdownTimer extends CountDownTimer
{
    public static final int DEFAULT_MODE = 0;
    public final DoctorProfile doctor;
    public final ProgressDialog progressDialog;

    public OfflineCountdownTimer(DoctorProfile doctor, long millisInFuture, ProgressDialog progressDialog)
    {
        // A 1 ms interval asks for ticks as often as the timer can deliver them, so onTick runs
        // many times per second.
        super(millisInFuture, 1L);
        this.doctor = doctor;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        // The int cast binds before % 60, so only the seconds within a minute are shown: 45,300 ms
        // left gives 45, and 75,000 ms gives 15.
        int seconds = (int) (millisUntilFinished / 1000) % 60 ;
        progressDialog.setMessage("Checking if the doctor is online... ");
        progressDialog.setProgress(seconds);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    public void onFinish()
    {
        progressDialog.dismiss();
        if(!doctor.isOnline)
        {
            String message = "A patient found you offline at " +
                    HospitalUtils.formatDateTime(System.currentTimeMillis()) + "\nCareDesk";

            HospitalUtils.sendPushNotification(doctor.activity, "Admin", "Doctor offline",
                    doctor.myId+" found "+doctor.doctorId+" offline (with SMS time restrict)",
                    doctor.doctorImageUrl);

            HospitalUtils.sendPushNotification(
                    doctor.activity,
                    doctor.recipientUid,
                    "Patient checking your availability",
                    message, doctor.doctorImageUrl);


            if(doctor.offlineSms!=null && doctor.offlineSms.equals("Y"))
            {
                // The last SMS time is keyed by recipientUid; with no entry, the default 0 makes
                // the gap exceed eight hours, so the first SMS always goes out.
                long lastStoredTime = doctor.getSharedPreferences("notify_doctor_with_sms", Context.MODE_PRIVATE).getLong(doctor.recipientUid, 0);
                long currentTime = System.currentTimeMillis();

                // Example: an SMS stored seven hours ago means no new one is sent; one stored nine
                // hours ago allows a new SMS and resets the stored time.
                if((currentTime - lastStoredTime) > TimeUnit.HOURS.toMillis(8))
                {
                    HospitalUtils.sendSms(doctor.activity, doctor.emergencyFlag, message,
                            "Doctor notified");
                    doctor.getSharedPreferences("notify_doctor_with_sms", Context.MODE_PRIVATE)
                            .edit()
                            .putLong(doctor.recipientUid, System.currentTimeMillis())
                            .apply();
                }
            }

            // These entries are written into the DoctorProfile's own map, so they stay there after
            // this timer finishes.
            doctor.chamberMap.put("c", "m");
            doctor.chamberMap.put("h", System.currentTimeMillis()+"");
            doctor.chamberMap.put("D", null);
            doctor.chamberMap.put("f", "a");
            if(doctor.gotMyNumber!=null)
            {
                doctor.chamberMap.put("o", "S");
                doctor.chamberMap.put("i", doctor.doctorImageUrl);
                doctor.chamberMap.put("n", doctor.doctorDisplayName);
                doctor.chamberMap.put("V", "Y");
                doctor.chamberMap.put("U", doctor.recipientUid);
                doctor.runOnUiThread(new androidx.fragment.app.p0_2(16, doctor, doctor.chamberMap));
            }

            new AlertDialog.Builder(doctor.activity)
                    .setMessage(doctor.doctorName.getText() +" is offline. Try some time later.")
                    .setPositiveButton("OK", new ActivityClickDispatcher(15) ).show();

        }
    }
}
