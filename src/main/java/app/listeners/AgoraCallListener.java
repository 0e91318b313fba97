/*
 * Reacts to each update of a call's data for an open ReceiveAgoraVideo screen. The "V" value is
 * copied to the screen, and the "c" status decides the outcome: the call ends as missed, or the
 * screen closes because the "D" value names another device.
 */
package app.listeners;

import android.content.Intent;

import app.common.HospitalUtils;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.ReceiveAgoraVideo;

public final class AgoraCallListener implements f9.r_2 {

    public final ReceiveAgoraVideo video;

    public AgoraCallListener(ReceiveAgoraVideo video) {
        this.video = video;
    }

    @Override
    public void a(f9.b_2 dataSnapshot) {
        String callStatus = dataSnapshot.a("c").c(String.class),callDuration= dataSnapshot.a("D").c(String.class);
        video. verificationStatus= dataSnapshot.a("V").c(String.class);
        if (callStatus != null) {
            if (callStatus.equals("m")) {
                if (video.returnToChat) {
                    HospitalUtils.showNotification(video.activity, new Intent(video.activity, HistoryActivity.class), video. callerName, video.callerImageUrl, "You missed a call ...", 2, false);
                }
                video.endCall();
            } else if (callStatus.equals("c")) {
                // Closes only when "D" is set and differs from this device's id; a null "D", or
                // one equal to deviceId, leaves the call running.
                if (callDuration!=null && !callDuration.equals(video.deviceId)){
                    video.callService.endIncomingCall();
                    video. finish();
                }
            }
        }
    }

    @Override
    public void b() {
    }
}
