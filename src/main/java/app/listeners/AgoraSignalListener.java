/*
 * Reacts to realtime messages for an outgoing Agora audio call by changing the SendAgoraAudio
 * activity's public fields directly. The "c" and "R" keys are checked independently, so a single
 * message may both change the call and start ringing.
 */
package app.listeners;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import org.telnovel.activity.SendAgoraAudio;

public final class AgoraSignalListener implements app.realtime.MessageListener {

    private final SendAgoraAudio activity;

    public AgoraSignalListener(SendAgoraAudio activity) {
        this.activity = activity;
    }

    // "c" carries a call command ("m", "d" or "c"); "R" set to "Y" starts the ringing state.
    @Override
    public void onMessage(app.realtime.MessageData messageData) {
        String commandChar = messageData.get("c").value(String.class);
        String notificationFlag = messageData.get("R").value(String.class);

        if (commandChar != null) {
            if (commandChar.equals("m")) {
                // A hang-up that arrives before the channel is joined is ignored.
                if (activity.channelJoined) activity.endCall();
            }

            if (commandChar.equals("d")) {
                // Busy is flagged before endCall runs, so the flag is already set during teardown.
                activity.callBusy = true;
                activity.endCall();
            }

            // Join the Agora channel once
            if (commandChar.equals("c")) {
                if (!activity.channelJoined) {
                    activity.rtcEngine.joinChannel(activity.cachedValue, activity.recipient, "Extra Optional Data", 0);
                    // Set right after joining so that a repeated "c" does not join again.
                    activity.channelJoined = true;
                }
            }
        }

        if (notificationFlag != null) {
            if (notificationFlag.equals("Y")) {
                // Ringing is only shown while no call is active, so a "Y" arriving mid-call
                // changes nothing.
                if (!activity.callActive) {
                    activity.callStateText.setText("Ringing ...");
                    activity.handler = new Handler(Looper.getMainLooper());
                    activity.timeoutRunnable = new ToneRepeater2(activity);
                    // The new main-thread handler runs ToneRepeater2 once after 1000 ms. Each "Y"
                    // replaces the stored handler and runnable with fresh ones.
                    activity.handler.postDelayed(activity.timeoutRunnable, 1_000L);
                    activity.callStateText.setTextColor(Color.parseColor("#0FC112"));
                }
            }
        }
    }

    @Override
    public void onDetach() {
    }
}
