/*
 * Defers one of three unrelated actions, selected by kind. The owner must be the matching type for
 * that kind: AgoraEventHandler for 3, Reply for 4 and AppointmentPayBkash for 6. A mismatch throws
 * ClassCastException when the task runs.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.telnovel.R;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.Reply;
import org.telnovel.bkash.AppointmentPayBkash;

import app.listeners.AgoraEventHandler;

/**
 * The app's merged Runnable of (value, kind, owner): 3 shows the caller's video once they join
 * (value the caller's uid), 4 takes back the like of the reply at value, 6 returns the booked
 * serial (value) to the screen that opened the payment.
 */
public final class AgoraUserJoinTask implements Runnable {
    public final int value;
    public final int kind;
    public final Object owner;

    public AgoraUserJoinTask(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ReceiveAgoraVideo video = ((AgoraEventHandler) owner).video;
                FrameLayout container = video.findViewById(R.id.remoteView);
                // Creates the renderer and adds it to the remoteView container first.
                // setupRemoteVideo then binds the caller's uid in value to it.
                SurfaceView surfaceView = RtcEngine.CreateRendererView(video.getBaseContext());
                container.addView(surfaceView);
                video.rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, value));
                break;
            }
            case 4:
                ((Reply) owner).likeComment(value, "Y");
                break;
            case 6: {
                AppointmentPayBkash payBkash = (AppointmentPayBkash) owner;
                // The opener receives RESULT_OK with the serial in the "position" extra. finish
                // follows setResult so the result is delivered when this screen closes.
                payBkash.setResult(Activity.RESULT_OK, new Intent().putExtra("position", value));
                payBkash.finish();
                break;
            }
        }
    }
}
