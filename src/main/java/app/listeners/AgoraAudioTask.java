/*
 * Runnable that ends the call on the ReceiveAgoraAudio activity held by an AgoraEventHandler2.
 * Both switch branches do the same thing, so the selector value never changes the result.
 */
package app.listeners;

import org.telnovel.activity.ReceiveAgoraAudio;

public final class AgoraAudioTask implements Runnable {
    public final int selector;
    /**
     * Source of the activity; its activity field is read on each run rather than captured at
     * construction.
     */
    public final AgoraEventHandler2 holder;

    public AgoraAudioTask(AgoraEventHandler2 holder, int selector) {
        this.selector = selector;
        this.holder = holder;
    }

    @Override public void run() {
        switch (selector) {
            case 0: {
                ReceiveAgoraAudio receiveAgoraAudio = holder.activity;
                int connectionLostEventCount = ReceiveAgoraAudio.DEFAULT_CODE;
                receiveAgoraAudio.endCall();
                break;
            }
            default: {
                ReceiveAgoraAudio receiveAgoraAudio = holder.activity;
                int connectionLostEventCount = ReceiveAgoraAudio.DEFAULT_CODE;
                receiveAgoraAudio.endCall();
                break;
            }
        }
    }
}
