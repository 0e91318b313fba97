package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.realtime.MessageData;
import app.realtime.MessageListener;

import app.common.HospitalUtils;

import org.telnovel.activity.HistoryActivity;
import org.telnovel.service.IncomingAgoraCallService;

/**
 * <p>
 * this class implements MessageListener interface.
 * used to listen call related events and
 * respond appropriately.
 * </p>
 */
public final class CallEventListener implements MessageListener {

    /**
     * <p>
     * service used to display an call alert notification
     * </p>
     */
    public final IncomingAgoraCallService service;

    /**
     * <p>
     * public parameterized constructor
     * </p>
     */
    public CallEventListener(IncomingAgoraCallService service) {this.service = service;} //end constructor

    /**
     * <p>
     * override onDataChanged() method of MessageListener interface used to handle
     * call events. it reads the call status and the receiver id. if call status
     * is "m" the call was missed: it shows a missed call notification when
     * enabled, stops ringing and removes the call notification. if call status
     * is "c" and another receiver took the call, it ends the call here and
     * removes the call notification
     * </p>
     *
     * @param snapshots snapshot used to read the call data
     */
    @Override
    public void onDataChanged(MessageData snapshots) {
        // Field "c" holds the call status and "D" the receiver id; either may be absent and read
        // as null.
        String callStatus = snapshots.child("c").getValue(String.class);
        String receiverId = snapshots.child("D").getValue(String.class);

        // Without a status nothing is done, even when a receiver id is present.
        if (callStatus == null) {
            return;
        } //end if

        // The missed call branch ends with return, so the "c" check below never runs for "m".
        if (callStatus.equals("m")) {

            // The missed call notification appears only when notifyMissedCall is set; ringtone,
            // vibration and notification 1 are cleared either way.
            if (service.notifyMissedCall) {
                Intent intent = new Intent(service, HistoryActivity.class);
                HospitalUtils.showNotification(
                        service,
                        intent,
                        service.notificationTitle,
                        service.notificationChannel,
                        "You missed a call ...",
                        2,
                        false
                ); //end show notification
            } //end if

            if (service.mediaPlayer != null) {
                service.mediaPlayer.stop();
            } //end if

            if (service.vibrator != null) {
                service.vibrator.cancel();
            } //end if
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

            if (manager != null) {
                manager.cancel(1);
            } //end if
            return;
        } //end if

        // A "c" status with no receiver id, or with this service's own receiverId, leaves the call
        // ringing; only another receiver's id ends it here.
        if (callStatus.equals("c") && receiverId != null && !receiverId.equals(service.receiverId)) {
            service.endIncomingCall();
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(1);
            } //end if

        } //end if
    } //end method onDataChanged

    /**
     * Cancellation of the listener is ignored.
     */
    @Override
    public void onCancelled() {}

}
