/*
 * Robolectric tests that write doctors and missed calls to Firestore, open DoctorProfile for each
 * visit, then open HistoryActivity and read its RecyclerView rows. Each visited profile must show
 * up once, with the latest visit on top, and a tap must reopen that doctor. A missed call's notify
 * button must send a push to the caller's topic. CallTest answers the app's https requests, and
 * AddChamberTest and ChamberAppointmentsTest supply shared helpers.
 */
package org.telnovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.FirebaseFirestore;
import database.FirestoreHelper;
import java.net.URL;
import java.time.Duration;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.CallTest;
import org.telnovel.R;

/** Doctor profiles the user opens are kept on the device and listed, latest first, in History's profile visits. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    static {
        // The servers the app posts to, as CallTest answers them (one URL handler factory per JVM).
        if (System.getProperty("telnovel.tokenServer") == null) {
            // URL.setURLStreamHandlerFactory throws an Error if it is called a second time in the
            // same JVM, so this system property makes sure only the first test class to load
            // installs the factory.
            System.setProperty("telnovel.tokenServer", "on");
            // Only https goes to CallTest.TokenServer; returning null for any other protocol
            // leaves the JDK's default handler in place.
            URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new CallTest.TokenServer() : null);
        }
    }

    @Before
    public void deviceClockIsAutomatic() {
        // Sets both automatic time settings to "1" before every test, so each activity starts with
        // the device clock set to automatic.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time_zone", "1");
    }

    static String doctor(String first, String last) {
        // A random id gives each call its own document, so doctors written by other tests never
        // share this key.
        String id = "doctor-" + UUID.randomUUID();
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(ChamberAppointmentsTest.map(
                "1", first, "2", last, "V", "Y", "x", "N", "U", "uid-" + id, "i", "http://localhost:1/" + first + ".png"));
        return id;
    }

    /** Opens a profile as the map and search do, then lets a second pass on the clock. */
    static void visit(String id) {
        Robolectric.buildActivity(DoctorProfile.class, new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class)
                .putExtra("doctors_ID", id)).setup();
        // Moving the main looper on by one second means two visits made back to back do not happen
        // at the same instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** As the main menu starts it: no extras, the profile visits tab. */
    static HistoryActivity openHistory() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        AddChamberTest.idle();
        return history;
    }

    static String name(RecyclerView list, int position) {
        // Reads the R.id.name text of the row at that position, whether that row is a doctor in
        // the visits tab or a caller in the calls tab.
        return ((TextView) ChamberAppointmentsTest.row(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void aVisitedProfileIsListedAndATapOpensIt() {
        String id = doctor("Rahima", "Khatun");
        visit(id);

        HistoryActivity history = openHistory();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The name is shown upper-cased after "DR. ", so "Rahima" and "Khatun" appear as "DR.
        // RAHIMA KHATUN".
        assertEquals("DR. RAHIMA KHATUN", name(list, 0));

        ChamberAppointmentsTest.row(list, 0).findViewById(R.id.history_layout).performClick();
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(DoctorProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("doctors_ID"));
    }

    @Test
    public void aProfileVisitedAgainMovesToTheTopOnce() {
        String first = doctor("Rahima", "Khatun");
        String second = doctor("Karim", "Hasan");
        visit(first);
        visit(second);
        visit(first);

        RecyclerView list = openHistory().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("DR. RAHIMA KHATUN", name(list, 0));
        assertEquals("DR. KARIM HASAN", name(list, 1));
    }

    @Test
    public void notifyOnAMissedCallPushesToTheCallersTopic() throws Exception {
        // Using nanoTime makes the email unique on each run, so the call records stored under it
        // come only from this test.
        String me = "doc" + System.nanoTime() + "@x.org";
        // A verified doctor signed in, with the push server's address as the main screen stores it.
        for (String[] pref : new String[][] {{"my_ID", "docId"}, {"U", "uidDoc"}, {"e", me}, {"MY_NAME", "Dr. Rahim"},
                {"verification_status", "Y"}, {"FCM", "https://push.example/send"}}) {
            // Each value goes into a preferences file named after its own key. commit() writes
            // synchronously, so the values are there before HistoryActivity opens.
            RuntimeEnvironment.getApplication().getSharedPreferences(pref[0], 0).edit().putString(pref[0], pref[1]).commit();
        }
        // A patient's call the doctor missed, as the call screens leave it in the doctor's call records.
        FirestoreHelper.getInstance().getRoot().child("i").child("C").child(me).child("+8801900000001").updateChildren(
                ChamberAppointmentsTest.map("n", "Ann", "U", "uidPat", "o", "R", "c", "m", "f", "a", "h", "" + System.currentTimeMillis()));

        HistoryActivity history = openHistory();
        history.callsTab.performClick();
        AddChamberTest.idle();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals("Ann", name(list, 0));
        ChamberAppointmentsTest.row(list, 0).findViewById(R.id.notify).performClick();
        // The notify tap opens a confirmation dialog, and nothing is sent until its positive
        // button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Returns the body posted to push.example that contains this text, or null if none was
        // sent. The body is also used as the failure message, so a failed assertion shows what was
        // sent.
        String push = CallTest.sentTo("push.example", "Dr. Rahim is waiting");
        assertTrue(push, push != null && push.contains("\"topic\":\"uidPat\""));
    }
}
