/*
 * Repeats a ring tone while ringTone is set: each run plays a tone for 1500 ms and posts itself
 * again on timeoutHandler 4500 ms later. Setting ringTone to null ends the cycle at the next run,
 * which then doesn't repost.
 */
package app.listeners;

import org.telnovel.activity.SendAgoraVideo;

public final class ToneRepeater implements Runnable {
    public final SendAgoraVideo video;

    public ToneRepeater(SendAgoraVideo video) {
        this.video = video;
    }

    @Override
    public final void run() {
        SendAgoraVideo this_ = this.video;
        if (this_.ringTone != null) {
            this_.active = true;
            this_.ringTone.startTone(34, 1500);
            this.video.timeoutHandler.postDelayed(this, 4500);
        }
    }
}
