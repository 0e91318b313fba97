package app.listeners;

import org.telnovel.activity.SendAgoraAudio;

/*
  Keeps playing the ringing tone every 4.5 seconds while a tone generator is available.
*/

public final class ToneRepeater2 implements Runnable {
    public final SendAgoraAudio activity;

    @Override
    public final void run() {
        // Clearing toneGenerator is what ends the loop. Otherwise each run marks the call active
        // and reposts itself 4500 ms later.
        if (activity.toneGenerator != null) {
            activity.callActive = true;
            activity.toneGenerator.startTone(34, 1500);
            activity.handler.postDelayed(this, 4500);
        }
    }

    public ToneRepeater2(final SendAgoraAudio activity) {
        this.activity = activity;
    }
}
