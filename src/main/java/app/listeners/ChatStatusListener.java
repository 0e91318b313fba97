/*
 * Listens to a realtime record for an incoming call and acts on its "c" state value. State "m"
 * ends the call, and first posts a missed-call notification if returnToChat is set. State "c" sets
 * returnToChat, and closes this screen when the "D" reference names another device. Every update
 * also copies "V" into verificationStatus.
 */
package app.listeners;

import android.content.Intent;

import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.ReceiveAgoraAudio;

import app.common.HospitalUtils;
import app.realtime.MessageData;
import app.realtime.MessageListener;

public final class ChatStatusListener implements MessageListener {
    public final ReceiveAgoraAudio activity;

    @Override
    public final void onDataChange(MessageData dataSnapshot) {
        String state = dataSnapshot.child("c").getValue(String.class);//State
        String reference = dataSnapshot.child("D").getValue(String.class);//ID
        // Stored before the state is checked, so it is updated even when the state is missing.
        activity.verificationStatus = dataSnapshot.child("V").getValue(String.class);

        if (state != null) {
            if (state.equals("m")) {
                if (activity.returnToChat) {
                    //Missed call notification
                    HospitalUtils.showNotification(activity.activity,
                            new Intent(activity.activity, HistoryActivity.class), activity.callerName, activity.callerImageUrl, "You missed a call ...", 2, false);
                }
                activity.endCall();

            } else if (state.equals("c")) {
                // Once this is set, a later "m" update posts the missed-call notification before
                // ending the call.
                activity.returnToChat = true;

                if (reference != null) {
                    // If the reference equals this device's id, the call keeps running here. A
                    // null reference does nothing.
                    if (!reference.equals(activity.deviceId)) {
                        activity.callService.endIncomingCall();
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public final void onCancelled() {

    }

    public ChatStatusListener(final ReceiveAgoraAudio activity) {
        this.activity = activity;
    }
}
