/*
 * Watches a call-status message while SendAgoraVideo places a call, and ends the call when the
 * doctor is unavailable. It reads the string child "c": "g" and "CS" each show a short toast
 * naming the doctor and then call endCall. Any other value, or a missing one, is ignored.
 */
package app.listeners;

import app.common.HospitalUtils;

import app.realtime.MessageData;
import app.realtime.MessageListener;

import org.telnovel.activity.SendAgoraVideo;

public final class CallStatusListener implements MessageListener {
    public final SendAgoraVideo call;
    @Override
    public void onComplete() {
    }

    @Override
    public void onMessage(MessageData messageData) {
        String c = messageData.child("c").getValue(String.class);
        if (c != null) {
            if (c.equals("g")) {
                HospitalUtils.showShortToast(call.activity, call.doctorName + " is on another call");
                call.endCall();
            } else if (c.equals("CS")) {
                HospitalUtils.showShortToast(call.activity, call.doctorName + " is in chamber now");
                call.endCall();
            }
        }
    }

    public CallStatusListener(SendAgoraVideo call) {
        this.call = call;
    }

}
