/*
 * Watches the status message of an outgoing SendAgoraAudio call and ends the call when the callee
 * is busy. Cancellation of the listener does nothing.
 */
package app.listeners;

import app.common.HospitalUtils;
import app.realtime.MessageData;
import app.realtime.MessageListener;

import org.telnovel.activity.SendAgoraAudio;

public final class CallStatusListener2 implements MessageListener {
    public final SendAgoraAudio activity;
    public CallStatusListener2(SendAgoraAudio activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceived(MessageData messageData) {
        // The "c" child is read as a String. A null value, or any value other than "g" or "CS",
        // leaves the call running.
        String string2 = messageData.child("c").getValue(String.class);
        if (string2 != null) {
            // "g" and "CS" each show a toast with the doctor's name, saying the doctor is on
            // another call or in the chamber, and then run endCall.
            boolean bl = string2.equals("g");
            if (bl) {
                HospitalUtils.showShortToast(activity.activity, activity.doctorName + " is on another call");
                activity.endCall();
            }
            if (string2.equals("CS")) {
                HospitalUtils.showShortToast(activity.activity, activity.doctorName + " is in chamber now");
                activity.endCall();
            }
        }
    }

    @Override
    public final void onCancelled() {
    }
}
