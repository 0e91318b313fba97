/*
 * Task-completion callback used after an appointment's status changes on ChamberAppointments. It
 * first cancels the notification whose id is the chamber id parsed as an integer, then refreshes
 * the row at the stored position. It may close the progress dialog, and when a recipient message
 * is present it pushes either a "cancelled" or a "completed" notice using the activity's display
 * name and picture.
 */
package app.listeners;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.common.HospitalUtils;

import org.telnovel.activity.ChamberAppointments;

public final class AppointmentCancelListener implements OnCompleteListener {
    public final ChamberAppointments appointments;
    public final int position;
    public final boolean done;
    public final String status;
    public final ProgressDialog progressDialog;
    public final String message;
    public final boolean cancelled;

    public AppointmentCancelListener(ChamberAppointments appointments, int position, boolean done, String status, ProgressDialog progressDialog, String message, boolean cancelled) {
        this.appointments = appointments;
        this.position = position;
        this.done = done;
        this.status = status;
        this.progressDialog = progressDialog;
        this.message = message;
        this.cancelled = cancelled;
    }

    @Override
    public final void onComplete(Task task) {
        final ChamberAppointments activity = appointments;
        int position = this.position;
        boolean done = this.done;
        String status = this.status;
        Dialog dialog = progressDialog;
        String message = this.message;
        boolean cancelled = this.cancelled;
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // chamberId must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise, before the row refresh runs.
        if (notificationManager != null) notificationManager.cancel(Integer.parseInt(activity.chamberId));
        activity.appointmentAdapter.notifyItemChanged(position);
        // The progress dialog stays open only when done is false, the doctor is not the current
        // user and status is non-null; for example done=false, doctorId different from myId and
        // status "x" leaves it showing.
        if (done || activity.doctorId.equals(activity.myId) || status == null) dialog.dismiss();
        // message is the first argument of sendPushNotification, so a null value skips notifying;
        // cancelled picks which title and text are sent.
        if (message != null) {
            if (cancelled)
                HospitalUtils.sendPushNotification(activity.activity, message, "Appointment cancelled", android.support.v4.media.c_2.r(android.support.v4.media.c_2.t("Your appointment with "), activity.fullDisplayName, " is cancelled."), activity.proPicUrl);
            else
                HospitalUtils.sendPushNotification(activity.activity, message, "Treatment completed", "Thanks for visiting me, wish your good health", activity.proPicUrl);
        }
    }
}
