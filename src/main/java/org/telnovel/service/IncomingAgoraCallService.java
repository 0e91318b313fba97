/*
 * Handles a call announced by push. onStartCommand stores the caller's details and requests the
 * channel token. The token answer calls prepareCall, which watches C/myKey/callerKey, marks the
 * call as ringing and opens the call screen, and then startRinging, which loops a ringtone and
 * vibration and schedules CallCleanupTask. The static current lets the call screens reach the
 * service and makes a second announcement be dropped; stopRingtone silences the call on answer,
 * endIncomingCall also stops the service, and onDestroy clears current.
 */
package org.telnovel.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import java.util.HashMap;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

import app.common.HospitalUtils;
import app.dispatch3.ResultDispatcher;
import app.listeners.ApiJsonRequest;
import app.notification.CallCleanupTask;
import app.notification.CallEventListener;
import app.notification.VolleyErrorHandler;

import com.google.firebase.database.DatabaseReference;
import database.FirestoreHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.telnovel.R;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.activity.ReceiveAgoraVideo;

/**
 * Rings for an incoming call that FCM announced. It fetches the channel token, then opens
 * ReceiveAgoraAudio or ReceiveAgoraVideo (by CALL_TYPE), which answer through it; unanswered
 * after RING_MILLIS it leaves a missed-call notification (CallCleanupTask) and stops.
 */
public class IncomingAgoraCallService extends Service {
    public static final int REQUEST_ID = 0;
    /**
     * 45000 ms is 45 seconds of ringing before the cleanup task runs.
     */
    public static final long RING_MILLIS = 45000L;
    /** The call that is ringing or in progress; the call screens answer through it. */
    public static IncomingAgoraCallService current;

    public IncomingAgoraCallService context;
    public String callerUid, callSenderId, callType, notificationTitle, notificationChannel, callerKey, myKey, csValue;
    /** The channel is named after this user, as the caller's SendAgora* screen names it. */
    public String channelName, token;
    /** This device's id, written as "D" by the screen that answers. */
    public String receiverId;
    public boolean edEnabled, notifyMissedCall;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    public Handler handler;
    public CallCleanupTask cleanupTask;
    public DatabaseReference callQuery;
    public CallEventListener callListener;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || current != null) {
            // No call data, or a call is already ringing or running here.
            return START_NOT_STICKY;
        }
        // current is set before the token arrives, so an announcement that comes during the token
        // request is dropped as well.
        current = this;
        context = this;
        handler = new Handler(Looper.getMainLooper());
        callerUid = extras.getString("CALLER_UID");
        callSenderId = extras.getString("CALL_SENDER_ID");
        // The channel name is the RECIPIENT_UID the caller sent, so both sides join the same
        // channel.
        channelName = extras.getString("RECIPIENT_UID");
        callType = extras.getString("CALL_TYPE");
        notificationTitle = extras.getString("user_name");
        callerKey = extras.getString("e");
        notificationChannel = extras.getString("i");
        edEnabled = extras.getBoolean("ED");
        csValue = extras.getString("CS");
        // myKey with callerKey forms C/myKey/callerKey, the path that the caller's screen watches
        // as C/peerId/myPhone; a missing "e" preference leaves myKey null.
        myKey = getSharedPreferences("e", MODE_PRIVATE).getString("e", null);
        receiverId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CN", channelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token comes back to ResultDispatcher, which calls prepareCall and startRinging.
        Request<JSONObject> tokenRequest = new ApiJsonRequest(jsonBody, new ResultDispatcher(this, REQUEST_ID), new VolleyErrorHandler(this, 0));
        // 60 s timeout with one retry, whose wait doubles to 120 s under the default backoff
        // multiplier of 1; errors go to VolleyErrorHandler mode 0.
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(tokenRequest);
        // START_NOT_STICKY: a service killed by the system is not restarted for a call that is
        // already stale.
        return START_NOT_STICKY;
    }

    /** Watches the call record and opens the call screen, with a notification that reopens it. */
    public final void prepareCall() {
        // notifyMissedCall stays true from here until stopRingtone clears it when the call is
        // answered or ended.
        notifyMissedCall = true;
        callQuery = android.support.v4.media.c_2.i(FirestoreHelper.getInstance(), "i", "C").child(myKey).child(callerKey);
        callListener = new CallEventListener(this);
        callQuery.listen(callListener);
        // The caller's screen shows "Ringing ..." once this device acknowledges the call.
        HashMap<String, Object> ring = new HashMap<>();
        ring.put("R", "Y");
        callQuery.updateChildren(ring);
        // Only a CALL_TYPE of exactly "VIDEO_CALL" opens the video screen; any other value, or
        // null, opens the audio screen.
        Intent screen = new Intent(this, "VIDEO_CALL".equals(callType) ? ReceiveAgoraVideo.class : ReceiveAgoraAudio.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Notification id 1 is the one stopRingtone cancels; tapping it reopens the same call
        // screen.
        HospitalUtils.showNotification(this, screen, notificationTitle, notificationChannel, "Incoming call...", 1, true);
        startActivity(screen);
    }

    public final void startRinging() {
        // MediaPlayer.create returns null if the sound cannot be prepared, and the device then
        // only vibrates.
        mediaPlayer = MediaPlayer.create(this, R.raw.calling);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern: no delay, 1000 ms on, 1000 ms off; a repeat index of 0 loops it until
            // cancel.
            vibrator.vibrate(new long[]{0L, 1000L, 1000L}, 0);
        }
        cleanupTask = new CallCleanupTask(this, 0);
        // The cleanup runs 45 s later unless stopRingtone removes it first.
        handler.postDelayed(cleanupTask, RING_MILLIS);
    }

    /** Silences the call once it is answered; the call itself goes on. */
    public final void stopRingtone() {
        notifyMissedCall = false;
        if (handler != null && cleanupTask != null) {
            handler.removeCallbacks(cleanupTask);
        }
        if (mediaPlayer != null) {
            // stop only halts playback; the player is released in onDestroy.
            mediaPlayer.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(1);
        }
    }

    /** The call ended here or was taken on another device: stop ringing and stop the service. */
    public final void endIncomingCall() {
        stopRingtone();
        // stopSelf leads to onDestroy, which removes the call listener and clears current.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callQuery != null && callListener != null) {
            callQuery.remove(callListener);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing only when current is this instance keeps current pointing to whichever call is
        // active.
        if (current == this) {
            current = null;
        }
    }
}
