/*
 * Runs after a task succeeds for ChamberAppointments. It records in the "CS" preferences file and
 * the "CACh" stat whether the doctor-arrival notice is on, and can also clear a notification and
 * close the screen.
 */
package app.listeners;

import android.app.NotificationManager;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.ChamberAppointments;

import app.common.HospitalUtils;

public final class ArrivalNotifySuccess implements OnSuccessListener<Void> {

    public final ChamberAppointments owner;
    public final boolean notifyDoctor;
    public final boolean cancelNotification;

    public ArrivalNotifySuccess(ChamberAppointments owner, boolean notifyDoctor, boolean cancelNotification) {
        this.owner = owner;
        this.notifyDoctor = notifyDoctor;
        this.cancelNotification = cancelNotification;
    }

    @Override
    public void onSuccess(Void unused) {
        ChamberAppointments owner = this.owner;
        boolean notifyDoctor = this.notifyDoctor;
        boolean cancelNotification = this.cancelNotification;
        int defaultZero = ChamberAppointments.defaultZero;
        // True stores CS=true and confirms with a toast; false removes the key instead of storing
        // false.
        if (notifyDoctor) {
            owner.getSharedPreferences("CS", Context.MODE_PRIVATE).edit().putBoolean("CS", true).apply();
            HospitalUtils.updateStat("CACh", true);
            HospitalUtils.showShortToast(owner.activity, "Patient notified of doctor arrival");
        } else {
            owner.getSharedPreferences("CS", Context.MODE_PRIVATE).edit().remove("CS").apply();
            HospitalUtils.updateStat("CACh", false);
        }
        if (cancelNotification) {
            NotificationManager nManager = (NotificationManager) owner.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nManager != null) {
                // The notification id is chamberId parsed as an int. A non-numeric id throws
                // NumberFormatException here, before finish is reached.
                nManager.cancel(Integer.parseInt(owner.chamberId));
                // The activity closes only when a NotificationManager was obtained.
                owner.finish();
            }
        }
    }
}
