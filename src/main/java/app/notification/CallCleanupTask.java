package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.common.HospitalUtils;

import org.telnovel.activity.HistoryActivity;
import org.telnovel.service.IncomingAgoraCallService;

/**
 * <p>
 * this class implements Runnable interface. used to stop ringtone and
 * vibrator associated to a call notification, show a missed call
 * notification and stop the service.
 * </p>
 */
public final class CallCleanupTask implements Runnable {

    /**
     * <p>
     * service used to display an call alert notification
     * </p>
     */
    public final IncomingAgoraCallService service;

    /**
     * <p>
     * 0 cleans up the call and schedules the stop, any other value stops the service
     * </p>
     */
    public final int action;

    /**
     * <p>
     * public parameterized constructor
     * </p>
     */
    public CallCleanupTask(IncomingAgoraCallService service, int action) {
        this.action = action;
        this.service = service;
    } //end constructor

    /**
     * <p>
     * override run() method of Runnable interface
     * used to stop ringtone and vibrator associated to
     * a call notification and stop the service
     * </p>
     */
    @Override
    public void run() {
        // Action 0 cleans up and then posts a second task with action 1; any non-zero action only
        // stops the service.
        switch (action) {
            case 0: {
                final IncomingAgoraCallService service = this.service;

                // The media player and vibrator may be null, so each is stopped only when present.
                if (service.mediaPlayer != null) {
                    service.mediaPlayer.stop();

                } //end if

                if (service.vibrator != null) {
                    service.vibrator.cancel();
                } //end if

                NotificationManager m = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

                HospitalUtils.showNotification(service, new Intent(service, HistoryActivity.class), service.notificationTitle,
                        service.notificationChannel, "You missed a call ...", 2, false);
                if (m != null) {
                    // Notification id 1 is the same one CallEventListener cancels when a call ends
                    // or is missed.
                    m.cancel(1);
                } //end if

                // stopSelf is queued on the main looper rather than called here, so the service
                // stops only after this cleanup has finished.
                new Handler(Looper.getMainLooper()).postDelayed(new CallCleanupTask(service, 1), 0);
                break;
            }
            default:
                service.stopSelf();
                break;
        } //end switch
    } //end method run
}
