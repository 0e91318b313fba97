/*
 * Reacts to call signals on the outgoing video screen. commandText ends the call, marks the other
 * side busy, or joins the channel and starts local video, while commandRing starts a ringing tone
 * loop. All state lives on the SendAgoraVideo activity, whose joined and active flags keep steps
 * from repeating.
 */
package app.listeners;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.telnovel.R;
import org.telnovel.activity.SendAgoraVideo;

public final class CallSignalListener implements f9.r_2 {

    private final SendAgoraVideo activity;

    public CallSignalListener(SendAgoraVideo activity) {
        this.activity = activity;
    }


    @Override
    public final void a(f9.b_2 data) {
        String commandText = data.a("c").c(String.class);
        String commandRing = data.a("R").c(String.class);

        if (commandText != null) {
            // The three checks are separate ifs. "m" ends only a call that is already joined,
            // while "d" sets busy first and ends the call whether joined or not.
            if (commandText.equals("m") && activity.joined) {
                activity.endCall();

            }

            if (commandText.equals("d")) {
                activity.busy = true;
                activity.endCall();
            }

            // Joining happens once, because joined is set at the end of this block and a repeated
            // "c" is then skipped.
            if (commandText.equals("c") && !activity.joined) {
                // Call the joinChannel method to join the channel
                activity.rtcEngine.joinChannel(activity.pendingText, activity.channelName, "Extra Optional Data", 0);
                FrameLayout container = activity.findViewById(R.id.localView);
                SurfaceView surfaceView = RtcEngine.CreateRendererView(activity.getBaseContext());
                // Puts the local preview surface above other SurfaceViews in the window so it
                // stays visible.
                surfaceView.setZOrderMediaOverlay(true);
                container.addView(surfaceView);
                activity.rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));

                activity.nameView.setVisibility(View.INVISIBLE);
                activity.callerImageView.setVisibility(View.INVISIBLE);
                activity.joined = true;
            }
        }

        if (commandRing != null && commandRing.equals("Y") && !activity.active) {
            activity.callStateView.setText("Ringing ...");
            // The handler and ToneRepeater are kept on the activity, and the first tone runs 1000
            // ms later on the main thread.
            activity.timeoutHandler = new Handler(Looper.getMainLooper());
            activity.timeoutTask = new ToneRepeater(activity);
            activity.timeoutHandler.postDelayed(activity.timeoutTask, 1000);
            activity.callStateView.setTextColor(Color.parseColor("#0FC112"));
        }
    }

    @Override
    public final void b() {
    }
}
