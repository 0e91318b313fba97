/*
 * Handles two buttons on the ReceiveAgoraAudio incoming call screen: code 0 answers the call and
 * any other code toggles the speakerphone. Answering joins the channel with the call service's
 * token and channel name, swaps the answer and hang-up buttons for the in-call controls, stops the
 * ringtone, starts the countdown timer and sends the device id in a status update.
 */
package app.listeners;

import android.view.View;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.ReceiveAgoraAudio;

public final class AgoraCallClickListener implements View.OnClickListener
{
    private final int action;
    private final ReceiveAgoraAudio activity;

    public AgoraCallClickListener(ReceiveAgoraAudio activity, int action)
    {
        this.action=action;
        this.activity=activity;
    }

    @Override
    public final void onClick(View view)
    {
        switch(action)
        {
        //Accept the incoming call
        case 0:
            // Disabled first, so a second tap cannot join the channel again while the button is
            // still on screen.
            activity.answerButton.setEnabled(false);
            activity.rtcEngine.joinChannel(activity.callService.token, activity.callService.channelName, "Extra Optional Data", 1);
            activity.hangUpButton.setVisibility(View.INVISIBLE);
            activity.answerButton.setVisibility(View.INVISIBLE);
            activity.hangUpReceivedButton.setVisibility(View.VISIBLE);
            activity.muteButton.setVisibility(View.VISIBLE);
            activity.timerText.setVisibility(View.VISIBLE);
            activity.callService.stopRingtone();
            // callLimit is read as minutes, so a value of 2 starts the timer at 120000 ms.
            long duration= TimeUnit.MINUTES.toMillis(activity.callLimit);
            new CallDurationTimer(activity, duration, activity.timerText).start();
            HashMap<String, Object> map=new HashMap<>();
            map.put("D", activity.deviceId);
            activity.updateCallStatus(map);
        break;
        //To toggle between speaker and receiver
        default:
            // Here callConnected tracks the speaker state: false turns the speaker on and sets it
            // true, and true turns it off and sets it false, with the icon switched to match.
            if (!activity.callConnected)
            {
                activity.audioManager.setSpeakerphoneOn(true);
                activity.callConnected=true;
                activity.muteButton.setImageResource(R.drawable.loud_speaker);
            }
            else
            {
                activity.audioManager.setSpeakerphoneOn(false);
                activity.callConnected=false;
                activity.muteButton.setImageResource(R.drawable.mute_image);
            }
        break;
        }
    }
}
