/*
 * Simulates an incoming call push end to end under Robolectric. A data map like the one the
 * calling screens send is handed to FCM. The service it starts is run until it holds a call token,
 * and the answering screen it opens is driven through answer and hang-up. Call state is shared
 * through the realtime records under "i/C/<from>/<to>", the "c" and "CS" preference files and the
 * "searchTopic" settings document. The tests read that state back through record and the shadow
 * application's started services, activities and notifications.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.path.NodePath;

import com.google.firebase.database.core.Repo;
import com.google.firebase.firestore.FirebaseFirestore;

import database.FirestoreHelper;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.service.FCM;
import org.telnovel.service.IncomingAgoraCallService;

/** A call push rings through FCM and IncomingAgoraCallService and opens the answering screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    static {
        // The call-token server, as CallTest answers it (one URL handler factory per JVM).
        if (System.getProperty("telnovel.tokenServer") == null) {
            // URL.setURLStreamHandlerFactory throws an Error if it is called twice in one JVM. The
            // system property records that the factory is already installed, so later test classes
            // skip installing it again.
            System.setProperty("telnovel.tokenServer", "on");
            // Only https URLs are routed to CallTest.TokenServer; returning null for every other
            // protocol leaves the default handlers in place.
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new CallTest.TokenServer() : null);
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final long n = System.nanoTime();
    /**
     * The phone number is "+88019" followed by n modulo 100000000. For example, n =
     * 123456700001234 gives 1234 and so "+880191234", because leading zeros are dropped.
     */
    final String docUid = "uidDoc" + n, docKey = "doc" + n + "@x.org", phone = "+88019" + n % 100000000;
    ServiceController<IncomingAgoraCallService> ringing;

    @Before
    public void setUp() {
        // The ring and call tones (sound files Robolectric cannot decode) and the call length the server holds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The call length is stored as the number 10 under "call_limit", and the tests wait for
        // the answering screens' callLimit to become greater than zero.
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(Collections.singletonMap("call_limit", 10L));
    }

    @After
    public void serviceDestroyed() {
        // This runs only when ring was reached; tests that never start a service leave ringing
        // null.
        if (ringing != null) ringing.destroy();
    }

    /** The callee's device: signed in, with no call going on. */
    void calleeDevice() {
        ChatBoxTest.signIn("docId" + n, docUid, docKey, "Dr. Rahim");
        // The whole "c" file is cleared, which undoes the busy state that the busy-callee test
        // writes into it.
        app.getSharedPreferences("c", 0).edit().clear().commit();
    }

    /** The data map SendAgoraAudio/SendAgoraVideo push to the callee. */
    Map<String, String> push(String body, String callType) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Ann");
        data.put("body", body);
        data.put("userID", "uidPat" + n);
        data.put("CALL_SENDER_ID", "patId" + n);
        data.put("e", phone);
        data.put("topic", docUid);
        data.put("priority", "high");
        // Without "CALL_TYPE", the push opens the audio answering screen; with "VIDEO_CALL", it
        // opens the video screen.
        if (callType != null) data.put("CALL_TYPE", callType);
        return data;
    }

    /** Hands the push to FCM, runs the service it starts, and returns the screen it opens. */
    Intent ring(Map<String, String> data) throws InterruptedException {
        Robolectric.buildService(FCM.class).create().get().d(new ta.u_2(data));
        // Only IncomingAgoraCallService may be the next service started; anything else fails the
        // test here.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(IncomingAgoraCallService.class.getName(), started.getComponent().getClassName());
        // The service is created and started with flags 0 and start id 1, which stand in for the
        // start the system would make.
        ringing = Robolectric.buildService(IncomingAgoraCallService.class, started).create().startCommand(0, 1);
        until(() -> ringing.get().token != null);
        // The token the service obtains is "token-" followed by the callee's uid.
        assertEquals("token-" + docUid, ringing.get().token);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Call screens run undrawn: drawn frames move Robolectric's clock on, and the call timers tick every millisecond. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Unlike setup(), this chain stops before visible(), so the activity is never drawn.
        return Robolectric.buildActivity(screen, intent).create().start().resume().get();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // The wait polls up to 300 times with a 10 ms sleep and an idle between polls, about three
        // seconds in all. On timeout it returns silently and leaves the failure to the caller's
        // assertion.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ChatBoxTest.idle();
        }
    }

    static Map<?, ?> record(String from, String to) {
        // The node at "i/C/<from>/<to>" is cast to a map; a value that is present but is not a map
        // throws ClassCastException.
        return (Map<?, ?>) Repo.getInstance().getNode(NodePath.of("i/C/" + from + "/" + to)).getValue();
    }

    @Test
    public void answeredAudioCallJoinsTheCallersChannelAndHangingUpEndsIt() throws Exception {
        calleeDevice();
        Intent opened = ring(push("calling...", null));
        assertEquals(ReceiveAgoraAudio.class.getName(), opened.getComponent().getClassName());
        ReceiveAgoraAudio screen = open(ReceiveAgoraAudio.class, opened);
        until(() -> screen.callLimit > 0);
        assertEquals("Ann", screen.nameText.getText().toString());
        // While the call is still ringing, the service is set to report a missed call.
        assertTrue(ringing.get().notifyMissedCall);

        screen.answerButton.performClick();
        ChatBoxTest.idle();
        assertEquals(docUid, screen.rtcEngine.channel);
        // Answering sets the callee-side record's "c" to "c" and clears the missed-call flag.
        assertEquals("c", record(docKey, phone).get("c"));
        assertFalse(ringing.get().notifyMissedCall);
        assertFalse(screen.isFinishing());

        screen.hangUpReceivedButton.performClick();
        ChatBoxTest.idle();
        assertNull(screen.rtcEngine.channel);
        assertTrue(screen.isFinishing());
        // Hanging up stops the ringing service through its own stopSelf.
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
    }

    @Test
    public void callerHangingUpBeforeAnswerLeavesAMissedCall() throws Exception {
        calleeDevice();
        ReceiveAgoraAudio screen = open(ReceiveAgoraAudio.class, ring(push("calling...", null)));
        ChatBoxTest.idle();

        // The caller's hang-up marks both call records missed.
        FirestoreHelper.getInstance().getRoot().child("i").child("C").child(docKey).child(phone)
                .updateChildren(Collections.singletonMap("c", "m"));
        ChatBoxTest.idle();

        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The missed-call notification is posted with id 2.
        assertEquals("You missed a call ...", shadowOf(manager).getNotification(2).extras.getCharSequence("android.text").toString());
    }

    @Test
    public void answeredVideoCallShowsTheCalleeToTheCallerUntilTheCalleeHangsUp() throws Exception {
        // The patient calls from the doctor's profile.
        ChatBoxTest.signIn("patId" + n, "uidPat" + n, "pat" + n + "@x.org", "Ann");
        Intent call = new Intent(app, SendAgoraVideo.class)
                .putExtra("CALLER_UID", "uidPat" + n).putExtra("RECIPIENT_UID", docUid).putExtra("verification_status", "Y")
                .putExtra("doctors_ID", "docId" + n).putExtra("e", docKey).putExtra("DOCTORS_NAME", "Dr. Rahim")
                .putExtra("n", "Ann").putExtra("ED", false).putExtra("MY_PHONE", phone);
        SendAgoraVideo caller = open(SendAgoraVideo.class, call);
        until(() -> caller.rtcEngine != null);
        // The caller's engine exists, but it joins no channel until the callee answers.
        assertNull(caller.rtcEngine.channel);

        calleeDevice();
        Intent opened = ring(push("video calling...", "VIDEO_CALL"));
        assertEquals(ReceiveAgoraVideo.class.getName(), opened.getComponent().getClassName());
        ReceiveAgoraVideo callee = open(ReceiveAgoraVideo.class, opened);
        until(() -> callee.callLimit > 0);

        callee.answerButton.performClick();
        ChatBoxTest.idle();
        assertEquals(docUid, callee.rtcEngine.channel);
        // Both sides join a channel named after the callee's uid.
        assertEquals(docUid, caller.rtcEngine.channel);
        assertEquals("Connected", caller.callStateView.getText().toString());
        ViewGroup remote = caller.findViewById(R.id.remoteView);
        assertTrue(remote.getChildAt(0) instanceof SurfaceView);
        // The caller's remote video is bound to uid 1, with a SurfaceView added to the remote
        // container.
        assertEquals(1, caller.rtcEngine.remoteVideo.uid);

        callee.hangUpReceivedButton.performClick();
        ChatBoxTest.idle();
        assertTrue(callee.isFinishing());
        assertTrue(caller.isFinishing());
        // Hanging up empties the caller's remote container and finishes both screens.
        assertEquals(0, remote.getChildCount());
    }

    @Test
    public void aCalleeOnAnotherCallOrInChamberTellsTheCallerAndDoesNotRing() {
        calleeDevice();
        FCM fcm = Robolectric.buildService(FCM.class).create().get();
        // A stored "c" of "g" with a different "U" marks the callee as busy on another call.
        app.getSharedPreferences("c", 0).edit().putString("c", "g").putString("U", "uidSomeoneElse").commit();
        fcm.d(new ta.u_2(push("calling...", null)));
        // The busy answer goes into the caller-side record, phone to docKey, which is the reverse
        // of the answered-call record.
        assertEquals("g", record(phone, docKey).get("c"));
        assertNull(shadowOf(app).getNextStartedService());

        // A doctor in chamber (CS set) is not rung for a call from outside a chamber.
        app.getSharedPreferences("c", 0).edit().clear().commit();
        app.getSharedPreferences("CS", 0).edit().putBoolean("CS", true).commit();
        // The push carries no "CS" key, so the call counts as coming from outside a chamber.
        fcm.d(new ta.u_2(push("calling...", null)));
        assertEquals("CS", record(phone, docKey).get("c"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aRingingCalleeShowsTheCallerRinging() throws Exception {
        ChatBoxTest.signIn("patId" + n, "uidPat" + n, "pat" + n + "@x.org", "Ann");
        app.getSharedPreferences("MG", 0).edit().putString("LAT", "23.8").putString("LON", "90.4").commit();
        Intent call = new Intent(app, SendAgoraAudio.class)
                .putExtra("CALLER_UID", "uidPat" + n).putExtra("RECIPIENT_UID", docUid).putExtra("verification_status", "Y")
                .putExtra("doctors_ID", "docId" + n).putExtra("e", docKey).putExtra("DOCTORS_NAME", "Dr. Rahim")
                .putExtra("n", "Ann").putExtra("MY_PHONE", phone);
        SendAgoraAudio caller = open(SendAgoraAudio.class, call);
        until(() -> caller.rtcEngine != null);
        // Before the callee's device rings, the caller shows only that it is connecting.
        assertEquals("Connecting ...", caller.callStateText.getText().toString());

        calleeDevice();
        open(ReceiveAgoraAudio.class, ring(push("calling...", null)));
        // The callee's ring alone changes the caller's state text; no answer is needed.
        assertEquals("Ringing ...", caller.callStateText.getText().toString());
    }

    @Test
    public void afterAnAnsweredCallTheDoctorChargesTheCallingPatient() throws Exception {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        Map<String, Object> settings = new HashMap<>();
        settings.put("call_limit", 10L);
        // The rate is set to 10, but the charge asserted below is 200.0, taken from the chamber
        // document's "N" value of "200".
        settings.put("doc_charge_rate", "10");
        db.collection("searchTopic").document("i").set(settings);
        db.collection("API").document("doctorPaymentReceive").set(Collections.singletonMap("url", "https://pay.example/consultation"));
        db.collection("doctors").document("docId" + n).collection("C").document("cs" + n).set(Collections.singletonMap("N", "200"));
        // The caller's screen logs the call's start in the caller's record.
        FirestoreHelper.getInstance().getRoot().child("i").child("C").child(phone).child(docKey)
                .updateChildren(Collections.singletonMap("h", "" + System.currentTimeMillis()));

        calleeDevice();
        Map<String, String> data = push("calling...", null);
        // "CS" names the chamber document cs plus n, which holds the fee.
        data.put("CS", "cs" + n);
        ActivityController<ReceiveAgoraAudio> call = Robolectric.buildActivity(ReceiveAgoraAudio.class, ring(data)).create().start().resume();
        until(() -> call.get().callLimit > 0);
        call.get().answerButton.performClick();
        ChatBoxTest.idle();
        call.get().hangUpReceivedButton.performClick();
        ChatBoxTest.idle();
        // Destroying the answering screen is what leads to the ChatBox follow-up, which is read as
        // the next started activity.
        call.pause().stop().destroy();

        Intent followUp = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatBox.class.getName(), followUp.getComponent().getClassName());
        ChatBox chat = open(ChatBox.class, followUp);
        ChatBoxTest.idle();
        chat.charge_fee.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit).performClick();
        ChatBoxTest.idle();
        // Two dialogs are submitted in turn; the second submit sends the charge.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.submit).performClick();
        String charge = CallTest.sentTo("pay.example", "\"id_2\":\"" + docUid + "\"");
        // The message argument prints the captured body, or null, when the check fails.
        assertTrue(charge, charge != null && charge.contains("\"id\":\"patId" + n + "\"") && charge.contains("\"amount\":\"200.0\""));
    }

    @Test
    public void aChatPushFromAnEmailKeyShowsItsNotification() {
        calleeDevice();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Ann");
        data.put("body", "Fever since Monday");
        // The sender is identified by an email-form key, and the uid is sent separately under "U".
        data.put("userID", "pat" + n + "@x.org");
        data.put("U", "uidPat" + n);
        data.put("activity", "ChatActivity");
        data.put("notiType", "inboxStyle");
        data.put("topic", docUid);
        data.put("priority", "high");
        Robolectric.buildService(FCM.class).create().get().d(new ta.u_2(data));
        ChatBoxTest.idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        StringBuilder shown = new StringBuilder();
        // All notification texts are joined with '|', so the failure message lists every text that
        // was shown.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.append(notification.extras.getCharSequence("android.text")).append('|');
        }
        assertTrue(shown.toString(), shown.toString().contains("Fever since Monday|"));
    }
}
