/*
 * Relays Agora RTC engine callbacks to the ReceiveAgoraVideo activity held in video. Each handled
 * callback wraps what it needs in a small runnable and posts it with runOnUiThread, so the
 * activity's views change only on its UI thread. The handler keeps no state besides that activity
 * reference.
 */
package app.listeners;

import app.dispatch2.IndexedRunnable;

import io.agora.rtc.IRtcEngineEventHandler;

import app.tasks.AgoraUserJoinTask;

import org.telnovel.activity.ReceiveAgoraVideo;

public final class AgoraEventHandler extends IRtcEngineEventHandler {
    public final ReceiveAgoraVideo video;

    @Override
    public void onConnectionLost() {
        super.onConnectionLost();
        video.runOnUiThread(new ConnectionRunnable(this, 0));
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // Only the new state is forwarded, with selector 1; the reason is dropped.
        video.runOnUiThread(new UiUpdateRunnable(state, 1, this));
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        super.onJoinChannelSuccess(channel, uid, elapsed);
        video.runOnUiThread(new androidx.activity.h_2(this, 29));
        // Set directly on the calling thread, not inside the posted runnable.
        video.returnToChat = true;
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
        super.onLeaveChannel(stats);
        // Uses the same runnable type as onConnectionLost, told apart by selector 1 instead of 0.
        video.runOnUiThread(new ConnectionRunnable(this, 1));
    }

    public AgoraEventHandler(ReceiveAgoraVideo video) {
        super();
        this.video = video;
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        // Only the remote video state is forwarded, with selector 3; uid, reason and elapsed are
        // dropped.
        video.runOnUiThread(new IndexedRunnable(state, 3, this));
    }

    @Override
    public void onRequestToken() {
        super.onRequestToken();
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        video.runOnUiThread(new AgoraUserJoinTask(uid, 3, this));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        video.runOnUiThread(new androidx.activity.b_2(this, 25));
    }
}
