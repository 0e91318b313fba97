/*
 * Runs the screen for an outgoing voice call. onCreate reads the caller's identity and location
 * from private preferences and the callee from intent extras. It then sends an API request, shows
 * an ongoing-call notification and listens on two mirrored Firestore paths, one per direction, for
 * call signals. An RtcEngine built in initRtcEngine carries the audio, and its event handler posts
 * work back to the main thread; leaving the channel leads into endCall, which tears down timers,
 * tones, the sensor and the wake lock, then finishes. onDestroy uses channelJoined and callBusy to
 * decide whether to open the chat screen, report a missed call or report a busy callee, while a
 * headset receiver and the proximity sensor adjust speaker routing and screen state during the
 * call.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.firestore.GeoPoint;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;

import app.callbacks.ChamberPackageSuccessListener;

import app.compat.CallbackDispatcher;

import app.dispatch.DispatchRunnable;

import app.dispatch3.ResultDispatcher;

import app.listeners.ActionClickListener2;
import app.listeners.ActivityActionRunnable;
import app.listeners.AgoraSignalListener;
import app.listeners.ApiJsonRequest;
import app.listeners.CallStatusListener2;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener3;
import app.listeners.ToneRepeater2;
import app.listeners.UiUpdateRunnable;

import app.work.CallbackHub;
import app.work.ComponentCallbacks;

import database.FirestoreFieldPath;
import database.FirestoreHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import controls.MuteClickListener;

import org.telnovel.R;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so the activity itself can be registered for proximity readings
 * in onResume and unregistered in endCall or onDestroy.
 */
public class SendAgoraAudio extends Activity implements SensorEventListener {
    /**
     * Used as the unplugged case label in HeadsetPlugReceiver.
     */
    public static final int ZERO = 0;
    /**
     * Self reference set first in onCreate and passed wherever a Context or the sensor listener is
     * needed.
     */
    public SendAgoraAudio activity;
    /**
     * Copy of recipientUid, sent under "CN" in the request that onCreate posts.
     */
    public String recipient;
    public String callSenderId, recipientUid, verificationStatus, doctorId, callerUid, doctorImageUrl, doctorName;
    public String iconUrl, callerTitle, myPhone, callStateFlag;
    public ImageView endCallButton, callerImageView, muteButton;
    public GeoPoint location;
    public TextView callStateText, nameText, timerText;


    /**
     * isEmergency comes from the "ED" extra and makes sendCallRequest add "ED":"Y"; callActive is
     * cleared by endCall.
     */
    public boolean muted, callActive, isEmergency;
 
    public ToneGenerator toneGenerator;
    public FirestoreHelper firestoreHelper;
    /**
     * Mirror-image paths: one runs callerUid then myPhone, the other myPhone then callerUid.
     * saveCallLog writes to the same two paths, and onDestroy removes both listeners.
     */
    public FirestoreFieldPath incomingCallQuery, outgoingCallQuery;
    public CallStatusListener2 incomingCallListener;
    public AgoraSignalListener outgoingCallListener;
    public long startTime = 0;
    public ToneRepeater2 timeoutRunnable;
    public Handler handler;
    public Sensor proximitySensor;
    public SensorManager sensorManager;
    public PowerManager.WakeLock proximityWakeLock;
    /**
     * Set true in onResume and cleared in endCall and onDestroy, so the sensor listener is
     * unregistered at most once per registration.
     */
    public boolean proximityRegistered;
    /**
     * onDestroy reads this to report a busy callee instead of a missed call.
     */
    public boolean callBusy;
    public HeadsetPlugReceiver headsetReceiver;
    /**
     * Set only by onJoinChannelSuccess; in onDestroy it opens the chat screen and suppresses the
     * missed-call report.
     */
    public boolean channelJoined;
    public AudioManager audioManager;
    /**
     * One map is reused for every status report, so keys stay until overwritten: the "geo" value
     * put in onCreate is still present when onDestroy sends a missed-call report.
     */
    public HashMap analyticsParams;
    public RtcEngine rtcEngine;
    public String userId, cachedValue;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_agora_audio);
        activity = this;


        endCallButton = (ImageView) findViewById(R.id.end_call);
        callerImageView = (ImageView) findViewById(R.id.caller_image);
        callStateText = (TextView) findViewById(R.id.callState);
        ImageView headImage = (ImageView) findViewById(R.id.logo_company);
        nameText = (TextView) findViewById(R.id.name);
        timerText = (TextView) findViewById(R.id.timer);

        // Shown from the start; endCall hides it again.
        timerText.setVisibility(View.VISIBLE);
        analyticsParams = new HashMap();


        firestoreHelper = FirestoreHelper.getInstance();
        muteButton = findViewById(R.id.mute_un_mute);muteButton.setImageResource(R.drawable.mute_image);
        // Tones play on the voice-call stream at volume 100, the top of ToneGenerator's 0–100
        // range; endCall releases it.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 100);

        sensorManager = (SensorManager) activity.getSystemService(SENSOR_SERVICE);

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        try {
            // The wake lock level is looked up by reflection
            Field field = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            // The lock is tagged with the local class name. If the lookup throws, the stack trace
            // is printed and proximityWakeLock stays null.
            proximityWakeLock = powerManager.newWakeLock(field.getInt(null), getLocalClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
       // First routing pass: SCO on, speakerphone on, in-call mode. Later in onCreate the speaker
       // is switched off, so the call starts on the earpiece.
       audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        Glide.with(activity.getApplicationContext())
                .load(ResourcesCompat.getDrawable(getResources(), R.drawable.logo_company, null))
                .into(headImage);



        SharedPreferences prefs = getSharedPreferences("U", MODE_PRIVATE);
        // Both ids are null when the preference key is absent; callSenderId travels as
        // CALL_SENDER_ID in sendCallRequest.
        userId = prefs.getString("U", null);

        SharedPreferences prefs1 = getSharedPreferences(
                "my_ID", MODE_PRIVATE);
        callSenderId = prefs1.getString("my_ID", null);


        String lat = getSharedPreferences(
                "MG", MODE_PRIVATE).getString("LAT", null);
        String lon = getSharedPreferences(
                "MG", MODE_PRIVATE).getString("LON", null);
        // Both "LAT" and "LON" must be stored as numeric strings, because Double.parseDouble
        // throws on null or non-numeric text.
        location = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon));

        // Everything in this block depends on the launching intent carrying extras. Without them
        // no request, notification or Firestore listener is set up, but the rest of onCreate still
        // runs.
        if (getIntent().getExtras() != null) {
            recipientUid = getIntent().getExtras().getString("RECIPIENT_UID");
            verificationStatus = getIntent().getExtras().getString("verification_status");
            doctorId = getIntent().getExtras().getString("doctors_ID");
            // Used as a Firestore path segment here and passed on to ChatBox under "e" in
            // onDestroy.
            callerUid = getIntent().getExtras().getString("e");

            doctorImageUrl = getIntent().getExtras().getString("DOCTORS_IMAGE_URL");
            doctorName = getIntent().getExtras().getString("DOCTORS_NAME");
            iconUrl = getIntent().getExtras().getString("i");
            callerTitle = getIntent().getExtras().getString("n");

            // Besides being a path segment, a null myPhone makes reportCallStatus skip its
            // dispatch.
            myPhone = getIntent().getExtras().getString("MY_PHONE");
            callStateFlag = getIntent().getExtras().getString("CS");
            isEmergency = getIntent().getExtras().getBoolean("ED");
            recipient = recipientUid;


            JSONObject jsonBody = null;
            try {
                jsonBody = new JSONObject();

                jsonBody.put("CN", recipient);

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The success and error callbacks are dispatchers bound to this activity, so the
            // response is handled back on it.
            Request<JSONObject> jsonObjectRequest = new ApiJsonRequest(jsonBody,

                    new CallbackDispatcher(this, 19), new ResultDispatcher(this, 17));


            // A new request queue is built for this single request.
            RequestQueue RequestQueue = Volley.newRequestQueue(this);
            // 60,000 ms timeout with one retry. With Volley's default multiplier of 1, the retry's
            // timeout grows to 60,000 + 60,000 × 1 = 120,000 ms.
            jsonObjectRequest.setRetryPolicy(
                    new DefaultRetryPolicy(60 * 1000, 1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            RequestQueue.add(jsonObjectRequest);


            nameText.setText(doctorName);

            // The name is always set, but the picture is loaded only when a URL was passed.
            if (doctorImageUrl != null) {
                Glide.with(getApplicationContext()).
                        load(doctorImageUrl).into(callerImageView);
            }
            Intent callNotificationIntent = new Intent(activity, SendAgoraAudio.class);

            // Notification id 1 is the one endCall cancels, and its intent reopens this activity.
            HospitalUtils.showNotification(activity, callNotificationIntent, doctorName, doctorImageUrl, "Ongoing call...", 1, true);

            // The first report sends "c" and "R" as null, the time in milliseconds as a string,
            // and the location.
            analyticsParams.put("c", null);
            analyticsParams.put("R", null);
            analyticsParams.put("h", "" + System.currentTimeMillis());
            analyticsParams.put("geo", location);
            reportCallStatus(analyticsParams);


            callStateText.setText("Connecting ...");


            // The listener on this path receives the call signals; the next path listens in the
            // opposite direction.
            outgoingCallQuery = android.support.v4.media.c_2
                    .i(firestoreHelper, "i", "C")
                    .child(callerUid)
                    .child(myPhone);
            outgoingCallListener = new AgoraSignalListener(this);
            outgoingCallQuery.listen(outgoingCallListener);


            incomingCallQuery = android.support.v4.media.c_2
                    .i(firestoreHelper, "i", "C")
                    .child(myPhone)
                    .child(callerUid);

            incomingCallListener = new CallStatusListener2(this);
            incomingCallQuery.listen(incomingCallListener);



            // This local Handler posts a runnable bound to this activity after 30 s (TimeUnit
            // gives 30,000 ms). It is not the handler field, so endCall does not remove it.
            new Handler(Looper.getMainLooper())
                    .postDelayed(new androidx.activity.i_2(this, 17), TimeUnit.SECONDS.toMillis(30));

        }



        // A one-shot Firestore read starting from "searchTopic" runs whether or not extras were
        // present, and its result goes to a success listener bound to this activity.
        FirebaseFirestore firestore = FirebaseFirestore.d();
        firestore.b("searchTopic").k("i")
                .g().addOnSuccessListener(new ChamberPackageSuccessListener(this,10));

        // The first receiver is unregistered before this second one replaces the headsetReceiver
        // field, so onDestroy unregisters the only one left.
        unregisterReceiver(headsetReceiver);
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter headsetFilter1 = new IntentFilter(
                Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, headsetFilter1);

        // Second routing pass: this state, with the speaker off, is the one in force once onCreate
        // returns.
        audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);

        audioManager.setBluetoothScoOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
        muted = false;

        HospitalUtils.updateStat("AC", true);
        // End and mute clicks are handled by listeners bound back to this activity.
        endCallButton.setOnClickListener(new ActionClickListener2(this, 11));
        muteButton.setOnClickListener(new MuteClickListener(this, 10));




    }


    /**
     * Builds a push payload for uid on the given topic and posts it. org.json drops a key whose
     * value is null, so the body holds at most eight keys: title, body, userID, CALL_SENDER_ID,
     * icon, e, topic and priority. "CS" and "ED" are added only when set.
     */
    public final void sendCallRequest(String uid, String topic) {

        JSONObject jsonBody = null;

        try {
            jsonBody = new JSONObject();
            jsonBody.put("title", callerTitle);
            jsonBody.put("body", "calling...");
            jsonBody.put("userID", uid);
            jsonBody.put("CALL_SENDER_ID", callSenderId);
            jsonBody.put("icon", iconUrl);
            jsonBody.put("e", myPhone);

            if (callStateFlag != null) {
                jsonBody.put("CS", callStateFlag);
            }

            if (isEmergency) {
                jsonBody.put("ED", "Y");
            }

            jsonBody.put("topic", topic);
            jsonBody.put("priority", "high");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL comes from HospitalUtils.getFcmToken. Each call creates a new request queue.
        Request jsonObjectRequest = new JsonPostRequest(HospitalUtils.getFcmToken(activity), jsonBody,

                new CallbackHub(21),

                new ComponentCallbacks(17)
        );

        RequestQueue RequestQueue = Volley.newRequestQueue(this);


        // Same 60 s timeout with one retry as the request in onCreate.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(60 * 1000, 1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue.add(jsonObjectRequest);

    }






    /**
     * Order: stop the timer view, cancel notification 1, drop the pending timeout, leave the
     * channel, release the tone, stop sensing, then finish. Because onLeaveChannel also calls
     * endCall, the method can run twice. On the second pass the null and flag guards skip the tone
     * and sensor cleanup already done.
     */
    public final void endCall() {

        callActive = false;
        timerText.setVisibility(View.INVISIBLE);
        NotificationManager systemService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (systemService != null) {
            systemService.cancel(1);
        }

        if (handler !=null && timeoutRunnable!= null) {
            handler.removeCallbacks(timeoutRunnable);
        }


        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }


        if (toneGenerator != null) {
            toneGenerator.release();
            // Nulling it makes a repeated endCall skip the release.
            toneGenerator = null;
        }

        if (proximityRegistered) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(activity, proximitySensor);
            }

            // Clearing these along with the flag makes onDestroy skip a second unregister.
            sensorManager = null;
            proximitySensor = null;
            proximityRegistered = false;

            // The wake lock is released only inside this branch, so it is released here only if
            // the sensor was registered.
            if (proximityWakeLock.isHeld()) {
                proximityWakeLock.release();
            }
        }
        finish();

    }


    public final void initRtcEngine() {

        // Engine callbacks can arrive off the main thread. Each one that touches the screen goes
        // through runOnUiThread, which runs at once on the main thread and otherwise posts.
        IRtcEngineEventHandler handler = new CallEventHandler() {

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                super.onConnectionStateChanged(state, reason);
                runOnUiThread(new UiUpdateRunnable(state, 3, this));
            }

            @Override
            public void onRequestToken() {
                // Only the base behaviour runs; no new token is supplied here.
                super.onRequestToken();
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                // Runs when the remote user goes offline, so the screen can react to the other
                // side leaving.
                runOnUiThread(new ActivityActionRunnable(this, 1));
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                runOnUiThread(new androidx.activity.i_2(this, 18));
            }

            @Override
            public void onConnectionLost() {
                super.onConnectionLost();
                runOnUiThread(new androidx.activity.b_2(this, 26));
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                // The only place in this activity that marks the call as connected.
                channelJoined = true;
            }

            @Override
            public void onLeaveChannel(RtcStats stats) {
                super.onLeaveChannel(stats);
                // Leaving the channel always leads to endCall and so to finish.
                endCall();
            }
        };

        try {
            // A creation failure is rethrown with its stack trace as text, so the activity stops
            // instead of continuing without an engine.
            rtcEngine = RtcEngine.create(getBaseContext(), "YOUR_AGORA_APP_ID", handler);
        } catch (Exception e) {
            e.printStackTrace();

            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        rtcEngine.setChannelProfile(0);
        rtcEngine.enableAudio();

    }



    /**
     * Always sets "f" to "a". The remaining fields and the dispatch happen only when myPhone is
     * non-null. It changes the caller's map, so these fields stay in analyticsParams for later
     * reports.
     */
    public final void reportCallStatus(HashMap params) {
        params.put("f", "a");
        if (myPhone != null) {
            params.put("o", "S");
            params.put("i", doctorImageUrl);
            params.put("n", doctorName);
            params.put("V", "Y");
            params.put("U", recipientUid);
            runOnUiThread(new DispatchRunnable(17,this, params));
        }

    }

    /**
     * Writes the same fields to both mirrored paths, the same two that onCreate listens on, so
     * each side's record gets the update.
     */
    public final void saveCallLog(HashMap params) {

        FirestoreFieldPath callerToReceiver = android.support.v4.media.c_2
                .i(firestoreHelper, "i", "C")
                .child(callerUid)
                .child(myPhone);

        callerToReceiver.updateChildren(params);


        FirestoreFieldPath receiverToCaller = android.support.v4.media.c_2
                .i(firestoreHelper, "i", "C")
                .child(myPhone)
                .child(callerUid);

        receiverToCaller.updateChildren(params);


    }



    /**
     * An existing engine counts as a call in progress, so back asks for confirmation. The "Yes"
     * listener is bound to this activity; "No" is not.
     */
    @Override
    public final void onBackPressed() {
        if (rtcEngine != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.setMessage("Cancel ongoing call?");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogActionListener2(this,5));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogClickListener3(23));
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }




    /**
     * Teardown order: notification, optional chat hand-off, Firestore listeners, receiver, sensor,
     * wake lock and preference flag, then the outcome report, then a final runnable posted after
     * 500 ms.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();


        HospitalUtils.cancelNotification(activity);

  

        if (channelJoined) {
            // NEW_TASK together with CLEAR_TASK starts ChatBox in a fresh task and clears the
            // existing one, so back from the chat does not return here.
            startActivity(new Intent(activity, ChatBox.class)
                    .putExtra("DOCTORS_NAME", doctorName)
                    .putExtra("i", doctorImageUrl)
                    .putExtra("U", recipientUid)
                    .putExtra("verification_status", verificationStatus)
                    .putExtra("doctors_ID", doctorId)
                    .putExtra("e", callerUid)
                    .putExtra("N", "Y")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

        }

        if (incomingCallQuery != null && incomingCallListener != null) {
            incomingCallQuery.remove(incomingCallListener);
        }

        if (outgoingCallQuery != null && outgoingCallListener != null) {
            outgoingCallQuery.remove(outgoingCallListener);
        }

        if (headsetReceiver != null) {
            // This is the second receiver registered in onCreate; the first was already
            // unregistered there.
            unregisterReceiver(headsetReceiver);
        }

        if (proximityRegistered && sensorManager != null) {
            sensorManager.unregisterListener(activity, proximitySensor);
            proximityRegistered = false;
        }
        if (proximityWakeLock != null && proximityWakeLock.isHeld()) {
            proximityWakeLock.release();
        }

        // Putting null removes the key, undoing the "g" that onStart stores.
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", null).apply();




        // The outcome checks are separate from the chat hand-off. Not joined and not busy reports
        // a missed call; busy reports "d" and shows a busy toast.
        if (!channelJoined && !callBusy) {
            HospitalUtils.showShortToast(activity, "Call not connected");

            analyticsParams.put("c", "m");
            analyticsParams.put("h", "" + System.currentTimeMillis());
            analyticsParams.put("D", null);
            reportCallStatus(analyticsParams);
            HospitalUtils.updateStat("UCA", true);

            CharSequence message = "You missed a call from " + callerTitle
                    + getString(R.string.click_to_open_app)
                    + '\n' + getString(R.string.doc_qr_url);

            // A delay of 0 still defers the runnable until after the current main-thread work.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.emoji2.text.g_2(9,this, "Missed call alert", message.toString()), 0);

        } else if (callBusy) {
            analyticsParams.put("c", "d");
            analyticsParams.put("h", "" + System.currentTimeMillis());
            analyticsParams.put("D", null);
            reportCallStatus(analyticsParams);
            HospitalUtils.showShortToast(activity, doctorName + " is busy now");
        }

        // Posts a runnable bound to this activity 500 ms after teardown.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityActionRunnable(activity, 0), 500);


    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registers again on every resume. The flag lets endCall and onDestroy know an unregister
        // is due.
        sensorManager.registerListener(activity, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        proximityRegistered = true;


    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];

        // The reading is a distance, in centimetres on most devices. The lock is taken only when
        // something is closer than 10, and it is released in endCall or onDestroy, not when the
        // reading rises again.
        if (distance < 10f) {
            // Wake locks are reference-counted by default, so acquiring on every near reading
            // would need as many releases. The isHeld check keeps the count at one.
            if (!proximityWakeLock.isHeld()) {
                proximityWakeLock.acquire();
            }
        }
    }

    /**
     * Required by SensorEventListener; accuracy changes are ignored.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public final void onStart() {
        super.onStart();
        // Marks the call screen as started; onDestroy removes the mark.
        getSharedPreferences("c", MODE_PRIVATE).edit().putString("c", "g").apply();

        // These flags turn the screen on, show it over the lock screen, keep it on and dismiss the
        // keyguard, so an incoming call view is visible on a locked device.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }


    /** The engine's event handler; the runnables it posts reach the screen through outer. */
    public class CallEventHandler extends IRtcEngineEventHandler {
        public final SendAgoraAudio outer = SendAgoraAudio.this;
    }

    /**
     * In ACTION_HEADSET_PLUG, "state" 0 means unplugged, which turns the speaker on, and 1 means
     * plugged, which turns it off. A missing extra reads as -1 and changes nothing. The broadcast
     * is sticky, so registering can apply the current state at once and override the routing set
     * in onCreate.
     */
    public final class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

                switch (intent.getIntExtra("state", -1)) {
                    case ZERO:
                       audioManager.setSpeakerphoneOn(true);
                        break;
                    case 1:
                  audioManager.setSpeakerphoneOn(false);

                        break;
                    default:
                        break;
                }
            }
        }
    }


}
