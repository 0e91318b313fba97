/*
 * Seeds a doctor with a morning chamber open 10 am to 1 pm every day, a signed-in patient and the
 * app's booking charge, then drives ChamberAppointments from both sides. Patients pick serials
 * from the calendar and a popup; doctors start the chamber, call, mark and finish patients;
 * payments are handed to the bKash screens. Results are read from the chamber's serial
 * subcollections, the patient's "T" appointment list, the wallet and pushed notifications. Serial
 * documents are keyed by the first eight digits of the day's midnight in milliseconds followed by
 * the serial index, and every helper here builds them the same way.
 */
package org.telnovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.session.Profile;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.telnovel.R;
import org.telnovel.bkash.AppointmentPayBkash;

/** A patient books a serial in a doctor's chamber; it shows in the chamber's list and in My appointments. */
@RunWith(RobolectricTestRunner.class)
public class ChamberAppointmentsTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * JUnit makes a new instance for each test, so every test gets its own doctor, chamber and
     * patient ids.
     */
    final String doctor = "dr" + System.nanoTime() + "@example.com";
    /**
     * For a non-negative nanoTime this is 10,000,000 plus a remainder below 80,000,000, that is
     * 10,000,000 to 89,999,999. The id is always eight digits and fits an int.
     */
    final String chamberId = Long.toString(10_000_000 + System.nanoTime() % 80_000_000);
    final String patient = "pt" + System.nanoTime() + "@example.com";
    final String patientUid = "uid" + System.nanoTime();

    static void idle() {
        AddChamberTest.idle();
    }

    /** The signed-in patient and the profile MainActivity would have loaded stay with this test. */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().e();
        // Profile.instance is set to null, so the name and avatar that seed wrote into the
        // singleton are not seen by later tests.
        Profile.instance = null;
    }

    /**
     * Arguments alternate key and value, so ("n", "x", "t", "15") gives {n=x, t=15}. An odd count
     * throws ArrayIndexOutOfBoundsException at the last key, and a non-String key throws
     * ClassCastException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** The doctor and a morning chamber (10 am to 1 pm every day, 15 minutes a patient, 3 days ahead), and the app's charge setting. */
    void seed(String appointmentCharge) {
        db.collection("doctors").document(doctor).set(map("1", "Rahim", "2", "Uddin", "s", "MBBS", "U", "uid" + System.nanoTime()));
        // "t" is 15 minutes per patient and "aA" is 3 days ahead. "a" = "A" leaves appointments
        // on; the turned-off test changes it to "D". "A_C" = "N" keeps calls off until a test sets
        // "Y".
        Map<String, Object> chamber = map("n", "Green Clinic", "t", "15", "m", "m", "aA", "3", "a", "A", "A_C", "N");
        // Days 1 to 7 all get the same 180-minute window, which at 15 minutes each makes 12
        // serials.
        for (int day = 1; day <= 7; day++) {
            chamber.put("m" + day + "F", "10:00 am");
            chamber.put("m" + day + "T", "01:00 pm");
        }
        db.collection("doctors").document(doctor).collection("C").document(chamberId).set(chamber);
        // "N" makes booking free; "50" charges 50 per booking, from the wallet or through bKash.
        db.collection("searchTopic").document("i").set(map("appointment_charge", appointmentCharge));
        db.collection("commonProfile").document(patient).set(map("1", "Karim", "2", "Ahmed", "e", "01811000000"));

        // The patient signed in through Google, stored as the app's sign-in stores it.
        String claims = "{\"sub\":\"" + patientUid + "\",\"email\":\"" + patient + "\"}";
        // The token's claims carry the patient's uid as "sub" and the same email that the
        // preferences below store, so the sign-in and the stored ids agree.
        String jwt = "e30." + Base64.encodeToString(claims.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        FirebaseAuth.getInstance().d(new o8.j_2(jwt, null));
        android.content.Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("my_ID", 0).edit().putString("my_ID", patient).commit();
        app.getSharedPreferences("U", 0).edit().putString("U", patientUid).commit();
        // What MainActivity's read of the patient's commonProfile leaves behind (TaskSuccessHandler mode 5).
        app.getSharedPreferences("e", 0).edit().putString("e", "01811000000").commit();
        // The profile's email field is given the patient's full name, which is exactly the name
        // later asserted on the booked serial.
        Profile.getInstance().name = "Karim";
        Profile.getInstance().email = "Karim Ahmed";
        Profile.getInstance().avatar = patientUid;
        // Automatic time and time zone are switched on before any screen opens, as in the other
        // tests.
        Settings.Global.putString(app.getContentResolver(), "auto_time", "1");
        Settings.Global.putString(app.getContentResolver(), "auto_time_zone", "1");
        idle();
    }

    /**
     * A RecyclerView binds no rows until it is measured and laid out, so the list gets a 1080×1920
     * frame first. findViewHolderForAdapterPosition returns null for a row outside that frame, and
     * the call then fails.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The doctor, signed in on this device, opens the chamber from their own profile. */
    ChamberAppointments openAsDoctor() {
        // my_ID is switched to the doctor's email before the chamber opens, so the screen is seen
        // as the doctor sees it.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().putString("my_ID", doctor).commit();
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class, new Intent(RuntimeEnvironment.getApplication(),
                ChamberAppointments.class).putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId)).setup().get();
        idle();
        return screen;
    }

    /** Opens the chamber as HospitalDoctorList does and picks tomorrow in the calendar: twelve serials. */
    ChamberAppointments openTomorrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChamberAppointments.class)
                .putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId);
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class, intent).setup().get();
        idle();
        // Calendar row 1 is tomorrow, after today at position 0. 180 minutes at 15 minutes each
        // gives the 12 serials asserted.
        row(screen.findViewById(R.id.calendarView), 1).performClick();
        idle();
        assertEquals(12, ((RecyclerView) screen.findViewById(R.id.appointments)).getAdapter().getItemCount());
        return screen;
    }

    static String firstSerialName(ChamberAppointments screen) {
        return ((TextView) row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.user_name)).getText().toString();
    }

    ChamberAppointments openTomorrowAndTapFirstSerial() {
        ChamberAppointments screen = openTomorrow();
        assertEquals("Get appointment", firstSerialName(screen));
        // Tapping a free serial opens either a popup with the booking item or, when a charge is
        // due, a payment prompt.
        row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.appointment_constraint).performClick();
        idle();
        return screen;
    }

    DocumentReference serialDoc(ChamberAppointments screen, String shift) {
        // For a 13-digit midnight, keeping eight digits drops the last five, a step of 100,000 ms.
        // Midnights are 86,400,000 ms apart, so two days never share a prefix. The trailing "0" is
        // serial index 0.
        return db.collection("doctors").document(doctor).collection("C").document(chamberId).collection(shift)
                .document(Long.toString(screen.selectedMillis).substring(0, 8) + "0");
    }

    DocumentReference myAppointmentDoc() {
        // The patient's entry is keyed by chamber id followed by doctor id, so there is one entry
        // per chamber.
        return db.collection("commonProfile").document(patient).collection("T").document(chamberId + doctor);
    }

    @Test
    public void patientBooksAFreeSerialAndSeesItInMyAppointments() {
        seed("N");
        ChamberAppointments screen = openTomorrowAndTapFirstSerial();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 0 books the serial for the signed-in patient.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        idle();

        assertEquals("Karim Ahmed", AddChamberTest.read(serialDoc(screen, "m")).getString("n"));
        assertEquals("Karim Ahmed", firstSerialName(screen));
        // The confirmation names the phone number kept in the "e" preference.
        assertEquals("Bring the sms sent to 01811000000",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        // usage "1" opens the patient's own list, where serial index 0 is shown as 1.
        MyAppointmentsAndAdminPanel mine = Robolectric.buildActivity(MyAppointmentsAndAdminPanel.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAppointmentsAndAdminPanel.class).putExtra("usage", "1"))
                .setup().get();
        idle();
        View booked = row(mine.findViewById(R.id.my_appointments), 0);
        assertEquals("Dr. Rahim Uddin", ((TextView) booked.findViewById(R.id.user_name)).getText().toString());
        assertEquals("1", ((TextView) booked.findViewById(R.id.serial_counter)).getText().toString());
    }

    @Test
    public void aSerialAnotherPatientHoldsShowsTheirNameAndIsNotBookedAgain() {
        seed("N");
        Calendar tomorrow = midnight(1);
        // The held serial is index 0 of tomorrow, the same key the screen builds from the day
        // selected in its calendar.
        String day = Long.toString(tomorrow.getTimeInMillis()).substring(0, 8);
        DocumentReference held = db.collection("doctors").document(doctor).collection("C").document(chamberId)
                .collection("m").document(day + "0");
        held.set(map("n", "Nila Akter", "id", "nila@example.com", "u", "uid-nila", "ad", day, "c", "0"));
        idle();

        ChamberAppointments screen = openTomorrow();
        assertEquals("Nila Akter", firstSerialName(screen));
        row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.appointment_constraint).performClick();
        idle();

        // No popup opens for a serial another patient holds, their document keeps its name, and
        // the signed-in patient gets no entry.
        assertEquals(null, ShadowPopupMenu.getLatestPopupMenu());
        assertEquals("Nila Akter", AddChamberTest.read(held).getString("n"));
        assertFalse(AddChamberTest.read(myAppointmentDoc()).exists());
    }

    @Test
    public void aWalletShortOfTheChargeAsksForPaymentAndTheBkashScreenBooksNothingByItself() {
        seed("50");
        db.collection("wallet").document(patient).set(map("b", "01811000000", "B", 20.0));
        idle();
        ChamberAppointments screen = openTomorrowAndTapFirstSerial();

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // A wallet of 20.0 against a charge of 50.0 leaves 50.0 − 20.0 = 30.0 to pay.
        assertEquals("Telnovel charges 50.0 BDT for each appointment.\n\nPay 30.0 BDT.", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent toPay = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(AppointmentPayBkash.class.getName(), toPay.getComponent().getClassName());

        // The payment screen reads its checkout URL from API/appointmentPay when it starts, so the
        // document must exist before the screen is built.
        db.collection("API").document("appointmentPay").set(map("url", "http://localhost:1/checkout"));
        idle();
        AppointmentPayBkash pay = Robolectric.buildActivity(AppointmentPayBkash.class, toPay).setup().get();
        idle();
        // The patient's uid is passed as the id query parameter.
        assertTrue(shadowOf(pay.paymentWebView).getLastLoadedUrl().startsWith("http://localhost:1/checkout?id=" + patientUid));
        // The page is configured with what the prompt asks for.
        assertEquals("{\"amount\":\"30.0\"}", pay.paymentRequest);

        // Until bKash reports success, neither shift's serial, nor the patient's entry, nor the
        // wallet balance changes.
        assertFalse(AddChamberTest.read(serialDoc(screen, "m")).exists());
        assertFalse(AddChamberTest.read(serialDoc(screen, "e")).exists());
        assertFalse(AddChamberTest.read(myAppointmentDoc()).exists());
        assertEquals(20.0, AddChamberTest.read(db.collection("wallet").document(patient)).getDouble("B"), 0.0);
    }

    /** The first 8 digits of today's midnight, the "ad" key of today's serials. */
    static String today() {
        return Long.toString(midnight(0).getTimeInMillis()).substring(0, 8);
    }

    /** Midnight starting the day that is daysAhead days from today. */
    static Calendar midnight(int daysAhead) {
        // Uses the default time zone. Adding through DAY_OF_MONTH rolls over month and year ends
        // before the time fields are zeroed.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /** Two patients hold today's first serials, as a booking stores them. */
    DocumentReference[] seedTodaysBookings() {
        String day = today();
        DocumentReference nila = db.collection("doctors").document(doctor).collection("C").document(chamberId)
                .collection("m").document(day + "0");
        DocumentReference karim = db.collection("doctors").document(doctor).collection("C").document(chamberId)
                .collection("m").document(day + "1");
        // Serial 0 belongs to another patient and serial 1 to the signed-in one. "c" is the serial
        // index, and "g" is the phone that later keys the finished-patient record.
        nila.set(map("n", "Nila Akter", "id", "nila@example.com", "mi", "nila@example.com", "u", "uid-nila", "ad", day, "c", "0", "g", "01711000000"));
        db.collection("commonProfile").document("nila@example.com").set(map("1", "Nila", "2", "Akter", "e", "01711000000"));
        karim.set(map("n", "Karim Ahmed", "id", patient, "mi", patient, "u", patientUid, "ad", day, "c", "1", "g", "01811000000"));
        // Each patient also gets the matching "T" entry, with "me" = "m" for the morning shift and
        // "d" set to the day prefix.
        db.collection("commonProfile").document("nila@example.com").collection("T").document(chamberId + doctor)
                .set(map("n", "Dr. Rahim Uddin", "mi", "nila@example.com", "c", "0", "ci", chamberId, "d", day, "me", "m"));
        myAppointmentDoc().set(map("n", "Dr. Rahim Uddin", "mi", patient, "c", "1", "ci", chamberId, "d", day, "me", "m"));
        idle();
        return new DocumentReference[] {nila, karim};
    }

    @Test
    public void todaysBookingsStayInTheChamberList() {
        seed("N");
        DocumentReference[] booked = seedTodaysBookings();
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class,
                new Intent(RuntimeEnvironment.getApplication(), ChamberAppointments.class)
                        .putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId)).setup().get();
        idle();

        // Opening the screen must not remove today's bookings, and the first row still shows the
        // first patient.
        assertTrue(AddChamberTest.read(booked[0]).exists());
        assertTrue(AddChamberTest.read(booked[1]).exists());
        assertEquals("Nila Akter", firstSerialName(screen));
    }

    @Test
    public void theDoctorStartsTheChamberNotifiesAPatientAndMarksThemPresentAndDone() {
        seed("N");
        DocumentReference[] booked = seedTodaysBookings();
        ChamberAppointments screen = openAsDoctor();
        // The morning tab is selected so the list shows the "m" serials seeded for today.
        screen.morningTab.performClick();
        idle();

        screen.doctorArrivalSubmit.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Starting the chamber stores today's date, formatted by ChamberAppointments.formatDate,
        // in the chamber's "DA" field and relabels the button.
        assertEquals(ChamberAppointments.formatDate(System.currentTimeMillis()),
                AddChamberTest.read(db.collection("doctors").document(doctor).collection("C").document(chamberId)).getString("DA"));
        assertEquals("Close chamber", screen.doctorArrivalSubmit.getText().toString());

        row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.appointment_constraint).performClick();
        idle();
        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Nila Akter", ((TextView) card.findViewById(R.id.name)).getText().toString());
        // Calling sets "t" = "Y" on the serial, and present_absent sets "pa" to "a". Done, once
        // confirmed, deletes the serial and records the patient under "P" keyed by their phone.
        card.findViewById(R.id.call_the_patient).performClick();
        idle();
        assertEquals("Y", AddChamberTest.read(booked[0]).getString("t"));
        card.findViewById(R.id.present_absent).performClick();
        idle();
        assertEquals("a", AddChamberTest.read(booked[0]).getString("pa"));
        card.findViewById(R.id.done).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AddChamberTest.read(booked[0]).exists());
        assertTrue(AddChamberTest.read(db.collection("doctors").document(doctor).collection("C").document(chamberId)
                .collection("P").document("01711000000")).exists());
        // The second patient's serial is left as it was.
        assertEquals("Karim Ahmed", AddChamberTest.read(booked[1]).getString("n"));
    }

    @Test
    public void aNotifiedPatientSeesTheirTurnAndItsCallButtonOpensTheCallPayment() {
        seed("N");
        // "A_C" = "Y" turns calls on for the chamber, with fee "N" of 500 and room "R" 5.
        db.collection("doctors").document(doctor).collection("C").document(chamberId).update(map("A_C", "Y", "N", "500", "R", "5"));
        seedTodaysBookings();
        // "t" = "Y" on the patient's own entry marks them as called in, and the screen then shows
        // their turn dialog.
        myAppointmentDoc().update(map("t", "Y"));
        idle();
        // RECORD_AUDIO is granted before the screen starts, so the audio-call button can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class,
                new Intent(RuntimeEnvironment.getApplication(), ChamberAppointments.class)
                        .putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId)).setup().get();
        idle();
        screen.morningTab.performClick();
        idle();

        row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.appointment_constraint).performClick();
        idle();
        android.app.Dialog turn = ShadowDialog.getLatestDialog();
        // The serial shown is the stored index "1" plus one, followed by the chamber's room
        // number.
        assertEquals("Serial: 2.\n Room number 5", ((TextView) turn.findViewById(R.id.text)).getText().toString());
        turn.findViewById(R.id.audioCall).performClick();
        idle();
        // Here the call button opens a payment choice dialog, and its bKash holder starts
        // ChamberOnlineCall_Bkash with the amount as an extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.bkash_holder).performClick();
        idle();
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        assertEquals(org.telnovel.bkash.ChamberOnlineCall_Bkash.class.getName(), toPay.getComponent().getClassName());
        // The payment page is configured with the amount the call button passes.
        assertEquals("{\"amount\":\"" + toPay.getStringExtra("AMOUNT") + "\"}",
                Robolectric.buildActivity(org.telnovel.bkash.ChamberOnlineCall_Bkash.class, toPay).setup().get().paymentRequestJson);
    }

    @Test
    public void aPatientWhoBookedInTheAppCallsFromTheTurnDialogWithTheChambersFee() {
        seed("N");
        db.collection("doctors").document(doctor).collection("C").document(chamberId).update(map("A_C", "Y", "N", "500", "R", "5"));
        // The wallet holds 510 against the chamber's 500 fee.
        db.collection("wallet").document(patient).set(map("b", "01811000000", "B", 510.0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChamberAppointments screen = openTomorrow();
        // Row 2 is serial index 2, shown as 3. Booking it with item 0 gives this patient the third
        // serial.
        row(screen.findViewById(R.id.appointments), 2).findViewById(R.id.appointment_constraint).performClick();
        idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0));
        idle();
        myAppointmentDoc().update(map("t", "Y"));  // the doctor calls the patient in
        idle();

        View own = row(screen.findViewById(R.id.appointments), 2);
        assertEquals("3", ((TextView) own.findViewById(R.id.serial_counter)).getText().toString());
        assertEquals("Current serial: 3", screen.appointmentStatus.getText().toString());
        own.findViewById(R.id.appointment_constraint).performClick();
        idle();
        android.app.Dialog turn = ShadowDialog.getLatestDialog();
        assertEquals("Serial: 3.\n Room number 5", ((TextView) turn.findViewById(R.id.text)).getText().toString());
        turn.findViewById(R.id.audioCall).performClick();
        idle();
        // Here the call goes straight to SendAgoraAudio, with no payment dialog in between as in
        // the previous test.
        assertEquals(SendAgoraAudio.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatientIsToldWhenTheChambersAppointmentsAreOff() {
        seed("N");
        // "a" = "D" turns appointments off, and the notice appears as soon as the chamber is
        // opened and tomorrow is picked.
        db.collection("doctors").document(doctor).collection("C").document(chamberId).update(map("a", "D"));
        openTomorrow();
        assertEquals("Appointments in this chamber are turned off for now.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void startingTheChamberPushesDoctorHasArrivedToEachWaitingPatientsTopic() throws Exception {
        seed("N");
        seedTodaysBookings();
        java.util.List<String> pushes = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        java.util.concurrent.CountDownLatch both = new java.util.concurrent.CountDownLatch(2);
        // Port 0 lets the system choose a free port. The handler records each body, answers with
        // the two-byte "{}" and counts down once per request, so the latch opens after two pushes.
        com.sun.net.httpserver.HttpServer fcm = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        fcm.createContext("/", exchange -> {
            pushes.add(new String(exchange.getRequestBody().readAllBytes()));
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
            both.countDown();
        });
        fcm.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The FCM preference holds the endpoint the app posts pushes to; here it points at the
        // local server.
        app.getSharedPreferences("FCM", 0).edit().putString("FCM", "http://127.0.0.1:" + fcm.getAddress().getPort() + "/push").commit();
        ChamberAppointments screen = openAsDoctor();
        screen.morningTab.performClick();
        idle();

        screen.doctorArrivalSubmit.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The requests are answered on the server's own threads, so the looper runs for 1.5 s and
        // the latch is then waited on for up to 20 s.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(both.await(20, java.util.concurrent.TimeUnit.SECONDS));
        fcm.stop(0);

        java.util.Set<String> topics = new java.util.HashSet<>();
        for (String push : pushes) {
            org.json.JSONObject body = new org.json.JSONObject(push);
            assertEquals("Doctor has arrived", body.getString("body"));
            assertEquals(chamberId, body.getString("chamberID"));
            topics.add(body.getString("topic"));
        }
        // There is one push per waiting patient, each addressed to that patient's uid "u" as its
        // topic, in any order.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("uid-nila", patientUid)), topics);
    }

    @Test
    public void aPaidSerialIsBookedOnceTheBkashSuccessPageLoads() {
        seed("50");
        db.collection("wallet").document(patient).set(map("b", "01811000000", "B", 20.0));
        db.collection("API").document("appointmentPay").set(map("url", "http://localhost:1/checkout"));
        idle();
        ChamberAppointments screen = openTomorrow();
        DocumentReference nila = serialDoc(screen, "m");
        // Serial 0 is taken before the tap, so the patient books the next free serial, index 1.
        nila.set(map("n", "Nila Akter", "id", "nila@example.com", "u", "uid-nila", "ad", Long.toString(screen.selectedMillis).substring(0, 8), "c", "0"));
        idle();
        row(screen.findViewById(R.id.appointments), 1).findViewById(R.id.appointment_constraint).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AppointmentPayBkash pay = Robolectric.buildActivity(AppointmentPayBkash.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        idle();

        // The bKash stand-in answers unpaid: the test itself loads the success page bKash would redirect to.
        shadowOf(pay.paymentWebView).getWebViewClient().onPageStarted(pay.paymentWebView,
                "https://care-portal.example/api/bkash/success.html?paymentID=TR1&status=success", null);
        // After the success page starts loading, half a second is allowed before its confirmation
        // dialog is accepted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        DocumentReference karim = db.collection("doctors").document(doctor).collection("C").document(chamberId).collection("m")
                .document(Long.toString(screen.selectedMillis).substring(0, 8) + "1");
        // The booking is written only after payment. Serial 1 carries the patient's id, the other
        // serial is untouched, the patient's entry stores "c" = "1", the chamber lists the patient
        // under "T", and one PaidAppointment document is found for the patient.
        assertEquals(patient, AddChamberTest.read(karim).getString("id"));
        assertEquals("Nila Akter", AddChamberTest.read(nila).getString("n"));
        assertEquals("1", AddChamberTest.read(myAppointmentDoc()).getString("c"));
        assertTrue(AddChamberTest.read(db.collection("doctors").document(doctor).collection("C").document(chamberId)
                .collection("T").document(patient)).exists());
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.QuerySnapshot> paid = db.collection("PaidAppointment").j(patient, "P").c();
        idle();
        assertEquals(1, paid.getResult().size());
    }

    @Test
    public void myAppointmentsOpensTheBookedDayAndCancelsTheBooking() {
        seed("N");
        Calendar tomorrow = midnight(1);
        String day = Long.toString(tomorrow.getTimeInMillis()).substring(0, 8);
        DocumentReference nila = db.collection("doctors").document(doctor).collection("C").document(chamberId).collection("m").document(day + "0");
        DocumentReference karim = db.collection("doctors").document(doctor).collection("C").document(chamberId).collection("m").document(day + "1");
        nila.set(map("n", "Nila Akter", "id", "nila@example.com", "u", "uid-nila", "ad", day, "c", "0"));
        karim.set(map("n", "Karim Ahmed", "id", patient, "u", patientUid, "ad", day, "c", "1"));
        // "s" is the serial's start: midnight plus 36,900,000 ms, that is 10 h 15 min, the second
        // 15-minute slot after 10:00.
        myAppointmentDoc().set(map("n", "Dr. Rahim Uddin", "mi", patient, "c", "1", "ci", chamberId, "d", day, "me", "m",
                "s", Long.toString(tomorrow.getTimeInMillis() + 36_900_000L)));
        idle();

        MyAppointmentsAndAdminPanel mine = Robolectric.buildActivity(MyAppointmentsAndAdminPanel.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAppointmentsAndAdminPanel.class).putExtra("usage", "1"))
                .setup().get();
        idle();
        View booked = row(mine.findViewById(R.id.my_appointments), 0);
        booked.findViewById(R.id.appointment_constraint).performClick();
        Intent toChamber = shadowOf(mine).getNextStartedActivity();
        // The day of month is passed as two digits formatted with Locale.US, for example 7 as
        // "07".
        assertEquals(String.format(java.util.Locale.US, "%02d", tomorrow.get(Calendar.DAY_OF_MONTH)), toChamber.getStringExtra("DAY_OF_MONTH"));

        // Cancelling, once confirmed, deletes both the patient's serial and their entry, and the
        // other patient's serial stays.
        booked.findViewById(R.id.cancelSchedule).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AddChamberTest.read(karim).exists());
        assertFalse(AddChamberTest.read(myAppointmentDoc()).exists());
        assertEquals("Nila Akter", AddChamberTest.read(nila).getString("n"));

        // The intent captured before the cancel is replayed to check that the screen lands on the
        // booked day.
        ChamberAppointments chamber = Robolectric.buildActivity(ChamberAppointments.class, toChamber).setup().get();
        // The screen centres the calendar on the day asked for once its first load is in (about 2.4 s).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(tomorrow.getTimeInMillis(), chamber.selectedMillis);
    }

    @Test
    public void theDoctorsPackageSubscriptionGoesToBkashWithTheAccountFlag() {
        seed("N");
        seedTodaysBookings();
        // "OA" is the package price that the subscription passes on as AMOUNT.
        db.collection("searchTopic").document("i").update(map("OA", "500"));
        ChamberAppointments screen = openAsDoctor();

        screen.findViewById(R.id.package_info).performClick();
        idle();
        assertEquals("Choose a package for this chamber, or apply a promo code.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        idle();
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        assertEquals(org.telnovel.bkash.PackageActivationBkash.class.getName(), toPay.getComponent().getClassName());
        assertEquals("500", toPay.getStringExtra("AMOUNT"));
        // Besides the amount, "ACCOUNT" = "Y" goes to PackageActivationBkash, which builds its
        // payment JSON from that amount.
        assertEquals("Y", toPay.getStringExtra("ACCOUNT"));
        org.telnovel.bkash.PackageActivationBkash pay = Robolectric.buildActivity(org.telnovel.bkash.PackageActivationBkash.class, toPay).setup().get();
        assertEquals("{\"amount\":\"500\"}", pay.paymentRequestJson);

        // Before bKash has issued an invoice, Back leaves the payment screen.
        pay.onBackPressed();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aNotifiedPatientCancelsTheirOwnSerialFromTheTurnDialog() {
        seed("N");
        DocumentReference[] booked = seedTodaysBookings();
        myAppointmentDoc().update(map("t", "Y"));
        idle();
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class,
                new Intent(RuntimeEnvironment.getApplication(), ChamberAppointments.class)
                        .putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId)).setup().get();
        idle();
        screen.morningTab.performClick();
        idle();

        row(screen.findViewById(R.id.appointments), 0).findViewById(R.id.appointment_constraint).performClick();
        idle();
        // The turn dialog's cancel, once confirmed, deletes only the patient's own serial (index
        // 1) and leaves serial 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AddChamberTest.read(booked[1]).exists());
        assertEquals("Nila Akter", AddChamberTest.read(booked[0]).getString("n"));
    }

    @Test
    public void theChambersOnlineAppointmentAgreementOffersAcceptOnlyOnceEveryBoxIsTicked() {
        seed("N");
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().putString("my_ID", doctor).commit();
        // The doctor opens their own profile, and the first chamber row's activate button shows
        // the online-appointment agreement.
        DoctorProfile profile = Robolectric.buildActivity(DoctorProfile.class,
                new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("doctors_ID", doctor)).setup().get();
        idle();
        row(profile.findViewById(R.id.chamber_list), 0).findViewById(R.id.activate_chamber).performClick();
        idle();

        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        View accept = agreement.findViewById(R.id.accept);
        int[] boxes = {R.id.agreement_1, R.id.agreement_2, R.id.agreement_3, R.id.agreement_4};
        // The accept button is checked before each tick, so it must stay hidden after one, two and
        // three boxes and show only after the fourth.
        for (int box : boxes) {
            assertEquals(View.GONE, accept.getVisibility());
            agreement.findViewById(box).performClick();
        }
        assertEquals(View.VISIBLE, accept.getVisibility());
    }
}
