/*
 * Places an outgoing video call. onCreate reads the callee from the intent, requests a channel
 * token whose answer (ResultDispatcher kind 18) notifies the callee and starts the engine, shows
 * an ongoing notification, records the call start and watches the two mirrored call paths.
 * CallEventHandler moves engine events onto the UI thread, and a joining remote user leads to
 * showRemoteVideo. endCall is a one-time teardown. onDestroy removes the listeners and, using the
 * joined and busy flags, either reopens ChatBox or reports a missed or busy call.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;

import app.callbacks.SuccessDispatcher;
import app.common.HospitalUtils;
import app.dispatch.DispatchRunnable;
import app.dispatch2.IndexedRunnable;
import app.dispatch3.ResultDispatcher;
import app.listeners.ActionClickListener2;
import app.listeners.ActivityActionRunnable;
import app.listeners.ApiJsonRequest;
import app.listeners.CallSignalListener;
import app.listeners.CallStatusListener;
import app.listeners.CallTimerCountDown;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener3;
import app.listeners.UiUpdateRunnable;
import app.listeners.VolleyResponseListener;
import app.ui.textinput.ClickHandler;
import app.work.CallbackHub;

import com.google.firebase.database.DatabaseReference;
import database.FirestoreHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.telnovel.R;

/**
 * Outgoing video call screen, the video twin of SendAgoraAudio. The callee's answer ("c" = "c"
 * under C/peerId/myPhone, read by CallSignalListener) joins the channel and starts the local
 * preview; the remote picture appears when the callee's stream joins.
 */
public class SendAgoraVideo extends Activity {
    public static final int ZERO_VALUE = 0;
    public SendAgoraVideo activity;
    public String recipientUid, verificationStatus, doctorId, peerId, doctorImageUrl, doctorName;
    public String senderId, senderName, myPhone, callStateFlag, channelName, userId, callSenderId, pendingText;
    /**
     * joined and busy choose what onDestroy reports; callEnded makes endCall run only once and
     * stops the 30-second timeout from acting after the call is over.
     */
    public boolean isEmergency, joined, busy, active, callEnded;
    public ImageView endCallButton, switchCameraButton, callerImageView;
    public TextView callStateView, nameView, timerText;
    public ToneGenerator ringTone;
    /**
     * endCall removes timeoutTask from this handler only when both are set; the 30-second timeout
     * in onCreate is posted on its own Handler.
     */
    public Handler timeoutHandler;
    public Runnable timeoutTask;
    public FirestoreHelper tracker;
    public DatabaseReference outgoingCallQuery, incomingCallQuery;
    public CallSignalListener outgoingCallListener;
    public CallStatusListener incomingCallListener;
    public HashMap analyticsParams;
    public RtcEngine rtcEngine;
    /** Call length in minutes, from searchTopic/i "call_limit" (SuccessDispatcher kind 15). */
    public long callLimit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_agora_video);
        activity = this;

        endCallButton = findViewById(R.id.end_call);
        switchCameraButton = findViewById(R.id.switch_camera);
        callerImageView = findViewById(R.id.caller_image);
        callStateView = findViewById(R.id.callState);
        nameView = findViewById(R.id.name);
        timerText = findViewById(R.id.timer);
        analyticsParams = new HashMap();
        tracker = FirestoreHelper.getInstance();
        // Volume 100 is the top of ToneGenerator's 0 to 100 range, on the voice-call stream; the
        // tone is released in showRemoteVideo or endCall, whichever comes first.
        ringTone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);

        // Both values are null if they were never stored; callSenderId is sent to the callee as
        // CALL_SENDER_ID.
        userId = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);
        callSenderId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);

        // Without extras no token is requested, no listeners or timeout are set, and
        // reportCallStatus writes nothing because myPhone stays null; only the call-limit fetch,
        // the audio routing and the buttons are set up.
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            recipientUid = extras.getString("RECIPIENT_UID");
            verificationStatus = extras.getString("verification_status");
            doctorId = extras.getString("doctors_ID");
            peerId = extras.getString("e");
            doctorImageUrl = extras.getString("DOCTORS_IMAGE_URL");
            doctorName = extras.getString("DOCTORS_NAME");
            senderId = extras.getString("i");
            senderName = extras.getString("n");
            myPhone = extras.getString("MY_PHONE");
            callStateFlag = extras.getString("CS");
            isEmergency = extras.getBoolean("ED");
            // The channel is named after the callee, as in SendAgoraAudio.
            channelName = recipientUid;

            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("CN", channelName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The token comes back to ResultDispatcher kind 18, which sends the call notification
            // and starts the engine.
            Request<JSONObject> tokenRequest = new ApiJsonRequest(jsonBody, new ResultDispatcher(this, 18), new CallbackHub(22));
            // The request waits 60000 ms and gets one retry; with the default backoff multiplier
            // of 1 the retry waits 60000 + 60000 = 120000 ms, so up to about 180 s can pass before
            // the error listener runs.
            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.newRequestQueue(this).add(tokenRequest);

            nameView.setText(doctorName);
            if (doctorImageUrl != null) {
                Glide.with(getApplicationContext()).load(doctorImageUrl).into(callerImageView);
            }
            // Notification id 1 is the same id that endCall cancels.
            HospitalUtils.showNotification(activity, new Intent(activity, SendAgoraVideo.class), doctorName, doctorImageUrl, "Ongoing call...", 1, true);

            // "c" and "R" start as null and "h" holds the start time in milliseconds as a string;
            // reportCallStatus adds the fixed fields before writing.
            analyticsParams.put("c", null);
            analyticsParams.put("R", null);
            analyticsParams.put("h", "" + System.currentTimeMillis());
            reportCallStatus(analyticsParams);
            callStateView.setText("Connecting ...");

            // The same two mirrored paths as SendAgoraAudio: the callee answers and rings under
            // C/peerId/myPhone, and reports busy or in-chamber under C/myPhone/peerId.
            outgoingCallQuery = android.support.v4.media.c_2.i(tracker, "i", "C").child(peerId).child(myPhone);
            outgoingCallListener = new CallSignalListener(this);
            outgoingCallQuery.listen(outgoingCallListener);
            incomingCallQuery = android.support.v4.media.c_2.i(tracker, "i", "C").child(myPhone).child(peerId);
            incomingCallListener = new CallStatusListener(this);
            incomingCallQuery.listen(incomingCallListener);

            // Unanswered after 30 s: marked missed and ended, as the end-call button does.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!joined && !callEnded) {
                    new ClickHandler(this, 10).onClick(endCallButton);
                }
            }, TimeUnit.SECONDS.toMillis(30));
        }

        // The call limit is fetched whether or not extras came; showRemoteVideo reads callLimit
        // only once, so a limit that arrives after the remote stream joined starts no countdown.
        FirebaseFirestore.d().b("searchTopic").k("i").g().addOnSuccessListener(new SuccessDispatcher(this, 15));

        AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Communication mode with the speakerphone on plays the call from the loudspeaker, as a
        // video call is held away from the ear.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        HospitalUtils.updateStat("VC", true);
        endCallButton.setOnClickListener(new ClickHandler(this, 10));
        switchCameraButton.setOnClickListener(new ActionClickListener2(this, 12));
    }

    /** The push payload for the callee, as SendAgoraAudio.sendCallRequest plus the call type. */
    public final void sendCallNotification(String uid, String topic) {
        // "CS" and "ED" are added only when set, so the callee finds the keys missing for a plain
        // call; the payload carries myPhone as "e", which the callee uses as the caller's key.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("title", senderName);
            jsonBody.put("body", "video calling...");
            jsonBody.put("userID", uid);
            jsonBody.put("CALL_SENDER_ID", callSenderId);
            jsonBody.put("CALL_TYPE", "VIDEO_CALL");
            jsonBody.put("icon", senderId);
            jsonBody.put("e", myPhone);
            if (callStateFlag != null) {
                jsonBody.put("CS", callStateFlag);
            }
            if (isEmergency) {
                jsonBody.put("ED", "Y");
            }
            jsonBody.put("topic", topic);
            // Notification priority "high" applies to the push sent to the callee.
            jsonBody.put("priority", "high");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request request = new JsonPostRequest(HospitalUtils.getFcmToken(activity), jsonBody, new VolleyResponseListener(2), new CallbackHub(22));
        // Same retry policy as the token request: a 60 s timeout and one retry; responses go to
        // VolleyResponseListener kind 2 and errors to CallbackHub kind 22.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(request);
    }

    public final void initRtcEngine() {
        try {
            // A failed create is rethrown with its stack trace, so the screen crashes instead of
            // going on without an engine.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new CallEventHandler());
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setChannelProfile(0);
        // Video must be enabled on the engine before setupRemoteVideo in showRemoteVideo can
        // render the callee's stream.
        rtcEngine.enableVideo();
    }

    /** Shows the callee's stream in remoteView and starts the countdown of the call limit. */
    public final void showRemoteVideo(int uid) {
        FrameLayout container = findViewById(R.id.remoteView);
        // Every call adds a new renderer view to remoteView; the container's earlier views are not
        // removed here.
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surfaceView);
        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, 1, uid));
        // The ring stops once the callee is on; setting it to null makes endCall skip a second
        // release.
        if (ringTone != null) {
            ringTone.release();
            ringTone = null;
        }
        callStateView.setText("Connected");
        timerText.setVisibility(View.VISIBLE);
        // A limit of 0, whether not yet fetched or not set, means no countdown; a limit of 5 gives
        // 5 × 60000 = 300000 ms on timerText.
        if (callLimit > 0) {
            new CallTimerCountDown(this, TimeUnit.MINUTES.toMillis(callLimit), timerText).start();
        }
    }

    /** As SendAgoraAudio.reportCallStatus: DispatchRunnable's default branch writes it. */
    public final void reportCallStatus(HashMap params) {
        // "f" is always set, but the record is written only when myPhone is known, with the
        // callee's image, name and uid added and "o" and "V" fixed.
        params.put("f", "a");
        if (myPhone != null) {
            params.put("o", "S");
            params.put("i", doctorImageUrl);
            params.put("n", doctorName);
            params.put("V", "Y");
            params.put("U", recipientUid);
            runOnUiThread(new DispatchRunnable(18, this, params));
        }
    }

    /** Ends the call once: cancels the notification and the ring, leaves the channel, finishes. */
    public final void endCall() {
        // Stops a second call, from the timeout, the button, the dialog or the callee leaving,
        // from repeating the teardown or calling finish again.
        if (callEnded) {
            return;
        }
        callEnded = true;
        timerText.setVisibility(View.INVISIBLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            // Cancels the ongoing-call notification posted in onCreate with id 1.
            manager.cancel(1);
        }
        if (timeoutHandler != null && timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
        }
        if (ringTone != null) {
            ringTone.release();
            ringTone = null;
        }
        if (rtcEngine != null) {
            // Leaving the channel makes the engine call onLeaveChannel on CallEventHandler; finish
            // then leads to onDestroy, which reports the outcome.
            rtcEngine.leaveChannel();
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        // rtcEngine stays null until the token answer starts it; before that, Back leaves at once
        // and onDestroy reports the call as not connected.
        if (rtcEngine != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setMessage("Cancel ongoing call?");
            // Yes goes to DialogActionListener2 kind 6; No goes to DialogClickListener3 kind 24.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogActionListener2(this, 6));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogClickListener3(24));
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Preference "c" is "g" while this screen is shown and is set back to null in onDestroy.
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", "g").apply();
        // These flags wake the screen, show the call above the lock screen and keep the display
        // on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        HospitalUtils.cancelNotification(activity);
        // A connected call continues into ChatBox with the callee's details, in a new task that
        // clears the old one, so Back does not return to this screen.
        if (joined) {
            startActivity(new Intent(activity, ChatBox.class)
                    .putExtra("DOCTORS_NAME", doctorName)
                    .putExtra("i", doctorImageUrl)
                    .putExtra("U", recipientUid)
                    .putExtra("verification_status", verificationStatus)
                    .putExtra("doctors_ID", doctorId)
                    .putExtra("e", peerId)
                    .putExtra("N", "Y")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Both call-path listeners are removed so that later database changes no longer reach this
        // destroyed screen.
        if (incomingCallQuery != null && incomingCallListener != null) {
            incomingCallQuery.remove(incomingCallListener);
        }
        if (outgoingCallQuery != null && outgoingCallListener != null) {
            outgoingCallQuery.remove(outgoingCallListener);
        }
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", null).apply();
        // Outcomes: neither joined nor busy (for example, the callee never answered) reports "c"
        // as "m"; busy reports "d" with a toast; a joined call that was not busy reports nothing
        // here.
        if (!joined && !busy) {
            HospitalUtils.showShortToast(activity, "Call not connected");
            analyticsParams.put("c", "m");
            analyticsParams.put("h", "" + System.currentTimeMillis());
            analyticsParams.put("D", null);
            reportCallStatus(analyticsParams);
        } else if (busy) {
            analyticsParams.put("c", "d");
            analyticsParams.put("h", "" + System.currentTimeMillis());
            analyticsParams.put("D", null);
            reportCallStatus(analyticsParams);
            HospitalUtils.showShortToast(activity, doctorName + " is busy now");
        }
    }

    /** The engine's callbacks; they arrive on Agora's thread, so views are touched on the UI thread. */
    public final class CallEventHandler extends IRtcEngineEventHandler {
        /**
         * outer is the screen that the runnables below act on and show toasts in.
         */
        public final SendAgoraVideo outer = SendAgoraVideo.this;

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            // IndexedRunnable kind 4 gets the new connection state; the reason is not passed on.
            runOnUiThread(new IndexedRunnable(state, 4, this));
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            runOnUiThread(new UiUpdateRunnable(state, 4, this));
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The callee's uid is captured so that its stream is bound on the UI thread.
            runOnUiThread(() -> showRemoteVideo(uid));
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // The callee leaving is handled by ActivityActionRunnable kind 2 on the UI thread.
            runOnUiThread(new ActivityActionRunnable(this, 2));
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            runOnUiThread(() -> HospitalUtils.showShortToast(outer, "Connection lost"));
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            runOnUiThread(new androidx.activity.b_2(outer, 27));
        }
    }
}
