/*
 * Handles the buttons of an incoming video call screen. Mode 0 answers the call: it disables the
 * answer button, joins the Agora channel with the call service's token and channel name, and
 * attaches a local camera preview. It then swaps the ringing controls for in-call ones, stops the
 * ringtone, starts a countdown of callLimit minutes and reports the device id through
 * updateCallStatus. Any other mode switches cameras.
 */
package app.listeners;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;
import org.telnovel.activity.ReceiveAgoraVideo;

public final class ReceiveVideoClickListener implements View.OnClickListener {
    public final int mode;
    public final ReceiveAgoraVideo video;

    public ReceiveVideoClickListener(ReceiveAgoraVideo video, int mode) {
        this.mode = mode;
        this.video = video;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                final ReceiveAgoraVideo video = this.video;
                // The button is disabled before joinChannel, so a second tap during joining cannot
                // trigger another join.
                video.answerButton.setEnabled(false);
                // Uid 1 is passed as the local user id, and the same number is used as the canvas
                // uid below.
                video.rtcEngine.joinChannel(video.callService.token, video.callService.channelName, "Extra Optional Data", 1);
                FrameLayout localView = video.findViewById(R.id.localView);
                SurfaceView surfaceView = RtcEngine.CreateRendererView(video.getBaseContext());
                // Media-overlay Z ordering draws this preview surface above other surface views in
                // the window.
                surfaceView.setZOrderMediaOverlay(true);
                localView.addView(surfaceView);
                video.rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 1));
                video.callerNameText.setVisibility(View.INVISIBLE);
                video.callerImage.setVisibility(View.INVISIBLE);
                video.hangUpButton.setVisibility(View.INVISIBLE);
                video.answerButton.setVisibility(View.INVISIBLE);
                video.hangUpReceivedButton.setVisibility(View.VISIBLE);
                video.switchCameraButton.setVisibility(View.VISIBLE);
                video.timerText.setVisibility(View.VISIBLE);
                video.callService.stopRingtone();
                // callLimit is read as minutes, so 15 gives a 900000 ms countdown.
                final long callDuration = TimeUnit.MINUTES.toMillis(video.callLimit);
                final TextView timerText = video.timerText;
                // The timer is handed timerText so it can display the remaining time.
                new CallCountdownTimer(video, callDuration, timerText).start();
                final Map<String, String> data = new HashMap<>();
                // The map sent holds only key "D" with this device's id.
                data.put("D", video.deviceId);
                video.updateCallStatus(data);
                break;
            default:
                this.video.rtcEngine.switchCamera();
                break;
        }
    }
}
