/*
 * Forwards voice-engine callbacks for the ReceiveAgoraAudio screen, posting each reaction through
 * runOnUiThread so the UI work runs on the main thread. Leaving the channel and a remote user
 * going offline post AgoraAudioTask with codes 0 and 1. A connection state change posts an
 * IndexedRunnable carrying the new state. Join success and connection loss post other runnables
 * with their own codes. Token requests pass straight to the base handler.
 */
package app.listeners;

import io.agora.rtc.IRtcEngineEventHandler;

import app.dispatch2.IndexedRunnable;
import org.telnovel.activity.ReceiveAgoraAudio;

public final class AgoraEventHandler2 extends IRtcEngineEventHandler {
    public final ReceiveAgoraAudio activity;
    public AgoraEventHandler2(ReceiveAgoraAudio activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestToken() {
        super.onRequestToken();
    }

    @Override
    public final void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        super.onLeaveChannel(rtcStats);
        activity.runOnUiThread(new AgoraAudioTask(this,0));
    }

    @Override
    public final void onConnectionStateChanged(int n, int n2) {
        super.onConnectionStateChanged(n, n2);
        // Only the first argument, the new state, reaches the runnable. n2, the reason code in the
        // engine's signature, is dropped.
        activity.runOnUiThread(new IndexedRunnable(n,2,this));
    }

    @Override
    public final void onJoinChannelSuccess(String string2, int n, int n2) {
        super.onJoinChannelSuccess(string2, n, n2);
        activity.runOnUiThread(new androidx.activity.b_2(this,24));
    }

    @Override
    public final void onUserOffline(int n, int n2) {
        activity.runOnUiThread(new AgoraAudioTask(this,1));
    }

    @Override
    public final void onConnectionLost() {
        super.onConnectionLost();
        activity.runOnUiThread(new androidx.activity.h_2(this,28));
    }
}
