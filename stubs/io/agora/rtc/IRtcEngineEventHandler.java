// Stand-in for Agora RTC's event handler base class: the app overrides what it needs.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Here only totalDuration is carried; Agora's RtcStats also has traffic and quality fields.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onRequestToken() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }
}
