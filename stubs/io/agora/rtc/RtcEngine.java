// Stand-in for Agora RTC's engine (its SDK needs native code and Agora's servers): accepts the
// call controls, keeps their state, and reports join and leave back to the app's handler on the
// main looper. No media flows; engines in one channel of this process see each other join and leave.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    public final String appId;
    public String channel;
    public int uid;
    private long joinedAt;
    public int channelProfile;
    public boolean audioEnabled;
    public boolean videoEnabled;
    public boolean localAudioMuted;
    public boolean speakerphone;
    public boolean frontCamera = true;
    public VideoCanvas localVideo;
    public VideoCanvas remoteVideo;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(appId, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * The token and optionalInfo are ignored here, so a join never fails on a bad token as Agora's
     * can, and elapsed is always reported as 0 rather than the milliseconds since the call.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new SecureRandom().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        String joined = channel;
        int joinedUid = uid;
        main.post(() -> {
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(joined, joinedUid, 0);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
        });
        List<RtcEngine> others = members(joined);
        for (RtcEngine other : others) {
            other.main.post(() -> other.handler.onUserJoined(joinedUid, 0));
            main.post(() -> handler.onUserJoined(other.uid, 0));
        }
        others.add(this);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        List<RtcEngine> others = members(channel);
        others.remove(this);
        for (RtcEngine other : others) {
            other.main.post(() -> other.handler.onUserOffline(uid, 0));
        }
        channel = null;
        main.post(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return 0;
    }

    private static synchronized List<RtcEngine> members(String channel) {
        return CHANNELS.computeIfAbsent(channel, c -> new ArrayList<>());
    }

    /**
     * This setter and those below it only record the value and return 0; Agora applies each
     * setting to the live audio and video session.
     */
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteVideo = canvas;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }
}
