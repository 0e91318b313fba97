/*
 * Robolectric tests of the caller's call screen. A process-wide HTTPS handler logs every request
 * into `sent` and answers token requests with a token built from the posted channel name. `call()`
 * signs in, starts `SendAgoraAudio` with a doctor-profile intent and waits for `rtcEngine` to
 * exist. `answer` then plays the callee by writing a command under `i/C/<caller>/<phone>` in the
 * in-process realtime database. The handler factory and `sent` are static, so they are shared with
 * `ChatBoxTest`, which also supplies the sign-in and main-looper helpers.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.path.NodePath;

import com.google.firebase.database.core.Repo;
import com.google.firebase.firestore.FirebaseFirestore;

import database.FirestoreHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telnovel.activity.SendAgoraAudio;

@RunWith(RobolectricTestRunner.class)
public class CallTest {
    static {
        // The call-token server the app posts the channel name to answers {"token1": ...}; no other host is reachable.
        if (System.getProperty("telnovel.tokenServer") == null) {
            // The property is set first so that whichever of this class or `ChatBoxTest` loads
            // first installs the factory and the other skips it. `URL.setURLStreamHandlerFactory`
            // throws an `Error` on a second call in the same JVM.
            System.setProperty("telnovel.tokenServer", "on");
            // Only https goes through `TokenServer`; returning null for other protocols keeps the
            // JDK's own handlers.
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new TokenServer() : null);
        }
    }

    /** Every request the app sends, as "url body"; only the token server and the hospital chamber endpoint (a JSON reply) answer. */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    /**
     * Every connection stays in memory: `connect` and `disconnect` do nothing, and the reply is
     * built from the URL host and the written body.
     */
    public static final class TokenServer extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return new HttpURLConnection(url) {
                // Holds whatever the app writes as the request body. It is read back both for the
                // log entry and to find the channel name.
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                boolean answered;
                @Override public void connect() {}
                @Override public void disconnect() {}
                @Override public boolean usingProxy() { return false; }
                @Override public OutputStream getOutputStream() { return body; }
                @Override public int getResponseCode() throws IOException {
                    // Logging happens on the first `getResponseCode` call only, so repeated calls
                    // make one entry; the body must be written before that call. Hosts other than
                    // the two named fail with `IOException` after being logged, so `sentTo` still
                    // finds requests to servers that never answer.
                    if (!answered) sent.add(url + " " + body);
                    answered = true;
                    if (!"clinic-portal.example".equals(url.getHost()) && !"clinic-app.example".equals(url.getHost())) throw new IOException("offline: " + url);
                    return 200;
                }
                @Override public Map<String, List<String>> getHeaderFields() {
                    return Collections.singletonMap("Content-Type", Collections.singletonList("application/json"));
                }
                @Override public InputStream getInputStream() {
                    // The second named host always gets an empty JSON object, whatever was posted.
                    if ("clinic-app.example".equals(url.getHost())) return new ByteArrayInputStream("{}".getBytes());
                    // With a body containing `"CN":"uidDoc"` the reply is
                    // `{"token1":"token-uidDoc"}`, the value `call()` expects. If no `"CN"` string
                    // field matches, `replaceAll` leaves the whole body in place of the channel.
                    String channel = body.toString().replaceAll(".*\"CN\"\\s*:\\s*\"([^\"]*)\".*", "$1");
                    return new ByteArrayInputStream(("{\"token1\":\"token-" + channel + "\"}").getBytes());
                }
            };
        }
    }

    /** The first request sent whose URL and body contain all the parts, once the app's request queue has sent it. */
    public static String sentTo(String... parts) throws InterruptedException {
        // Polls up to 300 times, 10 ms apart, idling the main looper each round, then returns
        // null. Iterating a synchronized list requires holding its lock.
        for (int i = 0; i < 300; i++) {
            synchronized (sent) {
                for (String request : sent) {
                    // Every part must be a substring of the "url body" entry; the earliest
                    // matching request wins.
                    if (java.util.Arrays.stream(parts).allMatch(request::contains)) return request;
                }
            }
            Thread.sleep(10);
            ChatBoxTest.idle();
        }
        return null;
    }

    /**
     * Both values come from `nanoTime`, so each test writes under fresh database paths. `phone`
     * appends the remainder modulo 100000000, which may be fewer than eight digits.
     */
    final String caller = "pat" + System.nanoTime(), phone = "+88017" + System.nanoTime() % 100000000;

    /** The call screen as a doctor's profile starts it, with the token answered. */
    SendAgoraAudio call() throws InterruptedException {
        ChatBoxTest.signIn("me" + caller, "uidMe", caller, "Ann");
        RuntimeEnvironment.getApplication().getSharedPreferences("MG", 0).edit().putString("LAT", "23.8").putString("LON", "90.4").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendAgoraAudio.class)
                .putExtra("CALLER_UID", "uidMe").putExtra("RECIPIENT_UID", "uidDoc").putExtra("verification_status", "Y")
                .putExtra("doctors_ID", "doc1").putExtra("e", caller).putExtra("DOCTORS_NAME", "Dr. Rahim")
                .putExtra("n", "Ann").putExtra("MY_PHONE", phone);
        // `setup()` runs create, start and resume. The engine only appears after the token reply
        // is handled, so the loop waits up to 200 × 10 ms.
        SendAgoraAudio screen = Robolectric.buildActivity(SendAgoraAudio.class, intent).setup().get();
        for (int i = 0; i < 200 && screen.rtcEngine == null; i++) {
            Thread.sleep(10);
            ChatBoxTest.idle();
        }
        // The token `token-uidDoc` shows that the channel name posted was the recipient UID.
        assertEquals("token-uidDoc", screen.cachedValue);
        return screen;
    }

    /** The callee's app writes its answer where the caller's screen listens. */
    void answer(String command) {
        // The same node the hang-up test reads as "mine". Here `c` answers the call and `d`
        // reports the callee busy.
        FirestoreHelper.getInstance().getRoot().child("i").child("C").child(caller).child(phone)
                .updateChildren(Collections.singletonMap("c", command));
        ChatBoxTest.idle();
    }

    @Test
    public void answeredCallJoinsTheChannelAndHangingUpLeavesIt() throws Exception {
        SendAgoraAudio screen = call();
        // Until the callee answers, the engine has joined no channel.
        assertNull(screen.rtcEngine.channel);

        answer("c");
        assertEquals("uidDoc", screen.rtcEngine.channel);
        assertEquals("token-uidDoc", screen.cachedValue);
        assertEquals("CONNECTED", screen.callStateText.getText().toString());

        screen.endCallButton.performClick();
        ChatBoxTest.idle();
        assertNull(screen.rtcEngine.channel);
        assertEquals("DISCONNECTED", screen.callStateText.getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unansweredCallHungUpIsMissedAndABusyCalleeEndsTheCall() throws Exception {
        SendAgoraAudio screen = call();
        screen.endCallButton.performClick();
        ChatBoxTest.idle();
        assertTrue(screen.isFinishing());
        // Hanging up before an answer marks both directions, caller/phone and phone/caller, with
        // `c` = `m`.
        Map<?, ?> mine = (Map<?, ?>) Repo.getInstance().getNode(NodePath.of("i/C/" + caller + "/" + phone)).getValue();
        Map<?, ?> theirs = (Map<?, ?>) Repo.getInstance().getNode(NodePath.of("i/C/" + phone + "/" + caller)).getValue();
        assertEquals("m", mine.get("c"));
        assertEquals("m", theirs.get("c"));

        // A second call reuses this test's caller and phone, so the `d` written next lands on the
        // node this new screen watches.
        SendAgoraAudio busy = call();
        answer("d");
        assertTrue(busy.callBusy && busy.isFinishing());
        assertNull(busy.rtcEngine.channel);
    }

    @Test
    public void theCallersTimerShowsTheCallLength() throws Exception {
        // Written before the screen starts, so its first read of the document already sees a limit
        // of 10.
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(Collections.singletonMap("call_limit", 10L));
        SendAgoraAudio screen = call();
        ChatBoxTest.idle();
        assertEquals("11:00", screen.timerText.getText().toString());
    }
}
