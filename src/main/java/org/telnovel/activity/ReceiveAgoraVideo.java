/*
 * Runs the callee side of an incoming video call, set up like the audio screen but with the
 * speakerphone on and video enabled. onCreate reads the caller and keys from
 * IncomingAgoraCallService.current, closes at once when it is null, and attaches an
 * AgoraCallListener to the myKey/callerKey record. declineCall writes a refusal to both mirrored
 * records before calling endCall, which acts only once through the ended flag. onDestroy detaches
 * the listener, clears the c preference, opens the chat when returnToChat is set, and tells the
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
import app.listeners.AgoraCallListener;
import app.listeners.AgoraEventHandler;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener3;
import app.listeners.ReceiveVideoClickListener;
import app.ui.textinput.ClickHandler;

import com.google.firebase.database.DatabaseReference;
import database.FirestoreHelper;

import io.agora.rtc.RtcEngine;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.service.IncomingAgoraCallService;

/**
 * Incoming video call screen. IncomingAgoraCallService opens it while it rings; answering joins
 * the caller's channel with the service's token and shows the local preview
 * (ReceiveVideoClickListener), and the call state is exchanged as in ReceiveAgoraVideo.
 */
public class ReceiveAgoraVideo extends Activity {
    public static final int DEFAULT_CODE = 0;
    public static final int REQUEST_CODE = 0;
    public ReceiveAgoraVideo activity, context;
    public IncomingAgoraCallService callService;
    public String callerId, callerName, callerImageUrl, deviceId, userId, verificationStatus;
    /**
     * returnToChat decides whether onDestroy opens the chat; ended makes endCall act once and
     * keeps onDestroy from notifying the service again.
     */
    public boolean extraFlag, returnToChat, ended;
    /** Call length in minutes, from searchTopic/i "call_limit" (SuccessDispatcher kind 12). */
    public long callLimit;
    public TextView callerNameText, timerText, callStateText;
    public ImageView callerImage, answerButton, hangUpButton, hangUpReceivedButton, switchCameraButton;
    public AudioManager audioManager;
    public RtcEngine rtcEngine;
    public FirestoreHelper database;
    public DatabaseReference messageChannel;
    public AgoraCallListener statusListener;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_agora_video);
        activity = this;
        context = this;
        callService = IncomingAgoraCallService.current;
        // No service means no keys for the call paths, so the screen closes and the rest of
        // onCreate is skipped.
        if (callService == null) {
            finish();
            return;
        }
        callerId = callService.callerUid;
        callerName = callService.notificationTitle;
        callerImageUrl = callService.notificationChannel;
        deviceId = callService.receiverId;
        userId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);

        callerNameText = findViewById(R.id.name);
        timerText = findViewById(R.id.timer);
        callStateText = findViewById(R.id.callState);
        callerImage = findViewById(R.id.caller_image);
        answerButton = findViewById(R.id.answer_call);
        hangUpButton = findViewById(R.id.end_call);
        hangUpReceivedButton = findViewById(R.id.end_received_call);
        switchCameraButton = findViewById(R.id.switch_camera);
        callerNameText.setText(callerName);
        // callerImageUrl is the service's notificationChannel value; when it is null the layout's
        // own image is left in place.
        if (callerImageUrl != null) {
            Glide.with(getApplicationContext()).load(callerImageUrl).into(callerImage);
        }

        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Communication mode with the speaker on, where the audio screen keeps it off.
        audioManager.setSpeakerphoneOn(true);
        try {
            // A creation failure is rethrown unchecked with its stack trace in the message, so
            // nothing after it runs.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", new AgoraEventHandler(this));
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setChannelProfile(0);
        rtcEngine.enableVideo();

        database = FirestoreHelper.getInstance();
        // Kept in a field so that onDestroy can remove the same listener, while updateCallStatus
        // rebuilds the reverse path on each call.
        messageChannel = android.support.v4.media.c_2.i(database, "i", "C").child(callService.myKey).child(callService.callerKey);
        statusListener = new AgoraCallListener(this);
        messageChannel.listen(statusListener);
        // Only a success listener is attached, so a failed read leaves callLimit at 0.
        FirebaseFirestore.d().b("searchTopic").k("i").g().addOnSuccessListener(new SuccessDispatcher(this, 12));

        // Answer and camera switch share ReceiveVideoClickListener and are told apart by mode 0
        // and 1. end_call declines through declineCall, and end_received_call goes to ClickHandler
        // kind 8.
        answerButton.setOnClickListener(new ReceiveVideoClickListener(this, 0));
        switchCameraButton.setOnClickListener(new ReceiveVideoClickListener(this, 1));
        hangUpButton.setOnClickListener(v -> declineCall());
        hangUpReceivedButton.setOnClickListener(new ClickHandler(this, 8));
    }

    /** Writes to both mirrored call records, so caller and callee read the same state. */
    public final void updateCallStatus(Map map) {
        messageChannel.updateChildren(map);
        // The same map goes to a second path with the keys swapped, so both mirrored records get
        // identical fields.
        android.support.v4.media.c_2.i(database, "i", "C").child(callService.callerKey).child(callService.myKey).updateChildren(map);
    }

    /** Tells the caller through the record it watches (C/myKey/callerKey) and the doctor's chat through the other. */
    public final void sendChannelMessage(HashMap map) {
        // Only forwards to updateCallStatus, so it writes both records as well.
        updateCallStatus(map);
    }

    /** Declines before answering: the caller reads "d" as busy, as ReceiveAgoraAudio sends it. */
    public final void declineCall() {
        // A raw HashMap: c is set to d and R is put with a null value, then both records are
        // written.
        HashMap map = new HashMap();
        map.put("c", "d");
        map.put("R", null);
        updateCallStatus(map);
        // Writing before endCall matters because endCall itself sends nothing to either record.
        endCall();
    }

    public final void endCall() {
        // A second call, such as declining and then confirming the back dialog, returns here, so
        // the service is told and the channel left only once.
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
        finish();
    }

    @Override
    public final void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage("End this call?");
        // Back never leaves the call directly: Yes goes to DialogActionListener2 kind 4 and No to
        // DialogClickListener3 kind 23.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogActionListener2(this, 4));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogClickListener3(23));
        alertDialog.show();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // c holds g while the screen is started, and onDestroy sets it back to null.
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", "g").apply();
        // Wakes the device, shows the screen over the lock screen and keeps the display on while
        // ringing and talking.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both are null after onCreate's early return, and this check allows for that.
        if (messageChannel != null && statusListener != null) {
            messageChannel.remove(statusListener);
        }
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", null).apply();
        // The intent reads callService.callerKey and callSenderId, so returnToChat must only be
        // set when the service was present.
        if (returnToChat) {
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
        // A destroy that skipped endCall still ends the service's call.
        if (callService != null && !ended) {
            callService.endIncomingCall();
        }
    }
}
