/*
 * Runs the callee side of an incoming audio call. onCreate takes the caller's details and both
 * keys from the static IncomingAgoraCallService.current and closes at once when it is null. It
 * then binds the views, routes sound to the earpiece, creates an audio-only RTC engine and
 * attaches statusListener to the myKey/callerKey record. Other listeners drive the call through
 * updateCallStatus and endCall, and the ended flag makes endCall act only once. onDestroy detaches
 * the listener, clears the c preference, opens the chat when accepted is set, and tells the
 * service if endCall never ran.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;

import app.callbacks.SuccessDispatcher;
import app.listeners.ActionClickListener2;
import app.listeners.AgoraCallClickListener;
import app.listeners.AgoraEventHandler2;
import app.listeners.ChatStatusListener;
import app.listeners.DialogActionHandler;
import app.listeners.DialogClickListener3;

import com.google.firebase.database.DatabaseReference;
import database.FirestoreHelper;

import io.agora.rtc.RtcEngine;

import java.util.HashMap;

import org.telnovel.R;
import org.telnovel.service.IncomingAgoraCallService;

/**
 * Incoming audio call screen. IncomingAgoraCallService opens it while it rings; answering joins
 * the caller's channel with the service's token (AgoraCallClickListener), and the call state is
 * exchanged under C/myKey/callerKey like SendAgoraAudio does from the other side.
 */
public class ReceiveAgoraAudio extends Activity {
    public static final int DEFAULT_CODE = 0;
    public ReceiveAgoraAudio activity, context;
    public IncomingAgoraCallService callService;
    public String callerId, callerName, callerImageUrl, deviceId, userId, verificationStatus;
    /**
     * accepted decides whether onDestroy opens the chat; ended makes endCall act once and stops
     * onDestroy from notifying the service a second time.
     */
    public boolean accepted, extraFlag, returnToChat, callConnected, ended;
    /** Call length in minutes, from searchTopic/i "call_limit" (SuccessDispatcher kind 11). */
    public long callLimit;
    public TextView nameText, timerText, connectionState;
    public ImageView callerImage, answerButton, hangUpButton, hangUpReceivedButton, muteButton;
    public AudioManager audioManager;
    public RtcEngine rtcEngine;
    public FirestoreHelper database;
    public DatabaseReference messageChannel;
    public ChatStatusListener statusListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_agora_audio);
        activity = this;
        context = this;
        callService = IncomingAgoraCallService.current;
        // Without the service there are no keys to build the call paths from, so the screen closes
        // and the rest of onCreate is skipped.
        if (callService == null) {
            finish();
            return;
        }
        callerId = callService.callerUid;
        callerName = callService.notificationTitle;
        callerImageUrl = callService.notificationChannel;
        deviceId = callService.receiverId;
        userId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);

        nameText = findViewById(R.id.name);
        timerText = findViewById(R.id.timer);
        connectionState = findViewById(R.id.callState);
        callerImage = findViewById(R.id.caller_image);
        answerButton = findViewById(R.id.answer_call);
        hangUpButton = findViewById(R.id.end_call);
        hangUpReceivedButton = findViewById(R.id.end_received_call);
        muteButton = findViewById(R.id.mute_un_mute);
        nameText.setText(callerName);
        // The image URL comes from the service's notificationChannel value; when it is null the
        // layout's own image stays.
        if (callerImageUrl != null) {
            Glide.with(getApplicationContext()).load(callerImageUrl).into(callerImage);
        }

        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Communication mode with the speakerphone off plays the call through the earpiece, where
        // the video screen turns the speaker on instead.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        try {
            // A failure here is rethrown unchecked with the stack trace in its message, so
            // onCreate stops before any listener is attached.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new AgoraEventHandler2(this));
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setChannelProfile(0);
        rtcEngine.enableAudio();

        database = FirestoreHelper.getInstance();
        // The reference is kept so that onDestroy can detach this exact listener, while
        // updateCallStatus rebuilds the reverse path on every call.
        messageChannel = android.support.v4.media.c_2.i(database, "i", "C").child(callService.myKey).child(callService.callerKey);
        statusListener = new ChatStatusListener(this);
        messageChannel.listen(statusListener);
        // Only a success listener is attached, so if this read fails callLimit keeps its default
        // of 0.
        FirebaseFirestore.d().b("searchTopic").k("i").g().addOnSuccessListener(new SuccessDispatcher(this, 11));

        // Answer and mute share AgoraCallClickListener and are told apart by mode 0 and 1.
        // end_call goes through ActionClickListener2 kind 8, while end_received_call calls endCall
        // directly.
        answerButton.setOnClickListener(new AgoraCallClickListener(this, 0));
        muteButton.setOnClickListener(new AgoraCallClickListener(this, 1));
        hangUpButton.setOnClickListener(new ActionClickListener2(this, 8));
        hangUpReceivedButton.setOnClickListener(v -> endCall());
    }

    /** Writes to both mirrored call records, so caller and callee read the same state. */
    public final void updateCallStatus(HashMap map) {
        // The first write reuses messageChannel; the second builds the path with the two keys
        // swapped, so both records receive the same map.
        messageChannel.updateChildren(map);
        android.support.v4.media.c_2.i(database, "i", "C").child(callService.callerKey).child(callService.myKey).updateChildren(map);
    }

    /** Tells the caller through the record it watches (C/myKey/callerKey) and the doctor's chat through the other. */
    public final void sendChannelMessage(HashMap map) {
        updateCallStatus(map);
    }

    public final void endCall() {
        // A repeated call, such as a button followed by the back dialog, returns here, so the
        // service is told and the channel left only once.
        if (ended) {
            return;
        }
        ended = true;
        if (callService != null) {
            callService.endIncomingCall();
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
        // finish leads to onDestroy, which sees ended and skips a second endIncomingCall.
        finish();
    }

    @Override
    public final void onBackPressed() {
        // Back never leaves the call directly: Yes goes to DialogActionHandler kind 8 and No to
        // DialogClickListener3 kind 23.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage("End this call?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogActionHandler(this, 8));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogClickListener3(23));
        alertDialog.show();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The c preference holds g while this screen is started, and onDestroy resets it to null.
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", "g").apply();
        // These window flags wake the device, show the screen over the lock screen and keep it on
        // during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both are null when onCreate returned early, so this check avoids a crash in that case.
        if (messageChannel != null && statusListener != null) {
            messageChannel.remove(statusListener);
        }
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", null).apply();
        if (accepted) {
            startActivity(new Intent(activity, ChatBox.class)
                    .putExtra("DOCTORS_NAME", callerName)
                    .putExtra("i", callerImageUrl)
                    .putExtra("U", callerId)
                    .putExtra("verification_status", verificationStatus)
                    .putExtra("e", callService.callerKey)
                    .putExtra("REFERRED_FROM_CALL", "Y")
                    .putExtra("CALL_SENDER_ID", callService.callSenderId)
                    .putExtra("CS", callService.csValue)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        // Covers a screen destroyed without endCall, for example by the system, so the service
        // still learns the call is over.
        if (callService != null && !ended) {
            callService.endIncomingCall();
        }
    }
}
