/*
 * Click listener that toggles the mute flag kept on a SendAgoraAudio call, passes the new state to
 * the call's engine and swaps the button icon to match; only mode 10 acts.
 */
package controls;

import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.SendAgoraAudio;

/**
 * The voice call's mute button: mode 10 switches the microphone off or on and shows which.
 */
public final class MuteClickListener implements View.OnClickListener {
    public final SendAgoraAudio call;
    public final int mode;

    public MuteClickListener(SendAgoraAudio call, int mode) {
        this.call = call;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 10:
                // The flag is flipped first so that the engine call and the icon below both read
                // the new state: false becomes true, the stream is muted and mute_image is shown.
                call.muted = !call.muted;
                call.rtcEngine.muteLocalAudioStream(call.muted);
                call.muteButton.setImageResource(call.muted ? R.drawable.mute_image : R.drawable.loud_speaker);
                break;
        }
    }
}
