/*
 * Runs one of two follow-ups for the ReceiveAgoraVideo screen held by an AgoraEventHandler: kind 0
 * shows a "user connection lost" toast, and any other kind ends the call.
 */
package app.listeners;

import app.common.HospitalUtils;

import org.telnovel.activity.ReceiveAgoraVideo;

public final class ConnectionRunnable implements Runnable {

    private final int kind;
    private final AgoraEventHandler holder;

    public ConnectionRunnable(AgoraEventHandler holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                HospitalUtils.showShortToast(holder.video.activity, "user connection lost");
                break;

            default:
                ReceiveAgoraVideo video = holder.video;
                video.endCall();
        }
    }
}
