/*
 * Tests the hospital's doctor-list screen against the Firestore instance the screen itself reads.
 * Each test writes doctor, chamber and speciality documents under a fresh hospital id, idles the
 * main looper so those writes and the screen's reads finish, then starts the screen with the
 * hospital id and the "A" extra. A speciality is picked through the spinner, and the test checks
 * the rows, the toasts, the started intents and the speciality document written back. Adding or
 * removing a doctor goes through the https chamber endpoint, so those steps poll with awaitServer.
 * The static block must run before any test makes such a request.
 */
package org.telnovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.R;

/** A hospital's doctors, listed by speciality from Firestore; a doctor's row opens their chamber at this hospital. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HospitalDoctorListTest.SpinnerAsOnDevice.class)
public class HospitalDoctorListTest {
    static {
        // The chamber endpoint, as CallTest's server answers it (one URL handler factory per JVM).
        if (System.getProperty("telnovel.tokenServer") == null) {
            // The property marks that the factory is already installed, so running this block
            // again in the same JVM skips a second setURLStreamHandlerFactory call, which the JDK
            // rejects with an Error.
            System.setProperty("telnovel.tokenServer", "on");
            // Only https is rerouted to the token server; returning null for every other protocol
            // leaves Java's built-in handlers in place.
            java.net.URL.setURLStreamHandlerFactory(p -> "https".equals(p) ? new org.telnovel.CallTest.TokenServer() : null);
        }
    }

    /** Robolectric's spinner calls its listener at once on every setSelection, so the screen's reset to 0 would never end; on a device the pick is reported after layout and only when it changes. */
    @Implements(AbsSpinner.class)
    public static class SpinnerAsOnDevice extends ShadowAdapterView {
    }

    /**
     * The same default instance the activity uses, so documents written here are the ones the
     * screen reads.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * A fresh id for each test instance keeps one test's speciality and chamber documents out of
     * another's listing.
     */
    final String hospital = "hospital-" + UUID.randomUUID();

    DocumentReference specialities() {
        // The hospital's speciality map, one key per speciality with a list of doctor ids, as the
        // tests write it.
        return db.collection("Hospital").document(hospital).collection("doctors").document("i");
    }

    /** As HospitalProfile's doctor list button starts it for a visitor (not the hospital's editor), then picks a speciality. */
    HospitalDoctorList openAndPick(String speciality) {
        // "A" false opens the screen without editing rights; "1" is the name shown for the
        // hospital.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDoctorList.class)
                .putExtra("hospital_id", hospital).putExtra("A", false).putExtra("1", "Popular Medical Centre");
        // setup runs create, start and resume, but the Firestore answers arrive only when the
        // looper is idled.
        HospitalDoctorList screen = Robolectric.buildActivity(HospitalDoctorList.class, intent).setup().get();
        // specialityNames is filled from Firestore callbacks, so it must be idled before indexOf;
        // a name missing from it would give index -1.
        AddChamberTest.idle();
        ((Spinner) screen.findViewById(R.id.speciality_list_spinner)).setSelection(screen.specialityNames.indexOf(speciality));
        // Advances the paused main looper by 50 ms, so the selection report that the shadow posts
        // and the doctor reads it starts are run before the test returns.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return screen;
    }

    @Test
    public void doctorsOfASpecialityAreListedAndARowOpensTheirChamberHere() {
        // A random doctor id keeps this doctor from showing under other tests' hospitals.
        String doctor = "doctor-" + UUID.randomUUID();
        db.collection("doctors").document(doctor).set(ChamberAppointmentsTest.map(
                "1", "Rahima", "2", "Khatun", "SPT", Arrays.asList("Cardiologist", "Medicine")));
        db.collection("doctors").document(doctor).collection("C").document("c-" + hospital)
                .set(ChamberAppointmentsTest.map("n", "Popular Medical Centre", "HE", hospital));
        // A second chamber at another hospital: the row must open the chamber whose "HE" matches
        // this hospital and not this one.
        db.collection("doctors").document(doctor).collection("C").document("c-elsewhere")
                .set(ChamberAppointmentsTest.map("n", "Green Clinic", "HE", "hospital-other"));
        specialities().set(ChamberAppointmentsTest.map("Cardiology", Collections.singletonList(doctor)));
        AddChamberTest.idle();

        HospitalDoctorList screen = openAndPick("Cardiology");
        RecyclerView list = screen.findViewById(R.id.doctor_list_recyclerView);
        // Exactly one row, the single id under "Cardiology".
        assertEquals(1, list.getAdapter().getItemCount());
        // The title shows the picked speciality.
        assertEquals("Cardiology", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        android.view.View row = ChamberAppointmentsTest.row(list, 0);
        // The row joins "Dr. " with the doctor's "1" and "2" fields.
        assertEquals("Dr. Rahima Khatun", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        row.findViewById(R.id.appointment_constraint).performClick();
        // Runs what the click posted before the started intent is inspected.
        AddChamberTest.idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChamberAppointments.class.getName(), opened.getComponent().getClassName());
        assertEquals(doctor, opened.getStringExtra("doctors_ID"));
        // The chamber id is the document id under "C", here "c-" plus the hospital id.
        assertEquals("c-" + hospital, opened.getStringExtra("chamber_ID"));
        // Nothing else was started, so the other chamber did not open a second screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aSpecialityWithNoDoctorsLeftIsDroppedFromTheHospital() {
        // Neurology has no doctors left. Cardiology only keeps another key in the map, and its
        // doctor id has no profile.
        specialities().set(ChamberAppointmentsTest.map("Neurology", Collections.emptyList(),
                "Cardiology", Collections.singletonList("doctor-" + UUID.randomUUID())));
        AddChamberTest.idle();

        HospitalDoctorList screen = openAndPick("Neurology");
        // Picking the empty speciality reports it with a toast naming it.
        assertEquals("No Neurology found", ShadowToast.getTextOfLatestToast());
        // The screen deletes the empty key from the stored map itself, not only from its own list.
        assertFalse(AddChamberTest.read(specialities()).contains("Neurology"));
        // The spinner's list loses it too, so it cannot be picked again.
        assertFalse(screen.specialityNames.contains("Neurology"));
    }

    /** Waits for the chamber endpoint's answer (Volley's own threads) to reach the main looper. */
    static void awaitServer(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Sleeps at most 300 times 10 ms, so the server's reply gets time to arrive. Each idle
        // delivers what Volley posted back. On timeout it returns quietly and the assertion that
        // follows reports the failure.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            AddChamberTest.idle();
        }
    }

    @Test
    public void editorAddsADoctorWhoIsListedUnderTheSpecialityAndRemovesThem() throws Exception {
        // The phone is "0171" plus up to seven digits taken from nanoTime, without zero padding;
        // for example a remainder of 42 gives "017142". This makes the search find only this
        // doctor.
        String doctor = "doctor-" + UUID.randomUUID(), phone = "0171" + System.nanoTime() % 10000000;
        db.collection("doctors").document(doctor).set(ChamberAppointmentsTest.map(
                "1", "Rahima", "2", "Khatun", "e", phone, "SPT", Arrays.asList("Cardiology")));
        // The doctor already has a chamber at this hospital.
        db.collection("doctors").document(doctor).collection("C").document("1700000000000")
                .set(ChamberAppointmentsTest.map("n", "Popular Medical Centre", "HE", hospital));
        // The map starts without "Cardiology", so its appearance shows the add took effect.
        specialities().set(ChamberAppointmentsTest.map("Medicine", Collections.emptyList()));
        AddChamberTest.idle();

        // As HospitalProfile's doctor list button starts it for the hospital's editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDoctorList.class)
                .putExtra("hospital_id", hospital).putExtra("A", true).putExtra("1", "Popular Medical Centre");
        HospitalDoctorList screen = Robolectric.buildActivity(HospitalDoctorList.class, intent).setup().get();
        AddChamberTest.idle();
        // The add button is shown only to the editor, as the last test checks.
        screen.addDoctorButton.performClick();
        android.app.AlertDialog search = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) search.findViewById(R.id.input)).setText(phone);
        search.findViewById(R.id.search).performClick();
        // The phone search is a Firestore query, so idling is enough to fill the suggestions.
        AddChamberTest.idle();
        RecyclerView found = search.findViewById(R.id.search_suggestion);
        // On a search suggestion the cancelSchedule view is the add action.
        ChamberAppointmentsTest.row(found, 0).findViewById(R.id.cancelSchedule).performClick();
        // The add goes through the chamber endpoint, so the test polls until "Cardiology" appears
        // in the map.
        awaitServer(() -> AddChamberTest.read(specialities()).get("Cardiology") != null);
        // The speciality key comes from the doctor's "SPT" list, and its list holds just this
        // doctor.
        assertEquals(Collections.singletonList(doctor), AddChamberTest.read(specialities()).get("Cardiology"));

        ((Spinner) screen.findViewById(R.id.speciality_list_spinner)).setSelection(screen.specialityNames.indexOf("Cardiology"));
        // Same 50 ms advance as in openAndPick, so the newly added doctor's row is built.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        RecyclerView list = screen.findViewById(R.id.doctor_list_recyclerView);
        android.view.View row = ChamberAppointmentsTest.row(list, 0);
        assertEquals("Dr. Rahima Khatun", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        // On a listed doctor's row the same view id starts removal, after a confirmation.
        row.findViewById(R.id.cancelSchedule).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove Dr. Rahima Khatun?", shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal leaves "Cardiology" as an empty list rather than deleting it. Dropping an empty
        // speciality happens when it is opened, as the test above shows.
        awaitServer(() -> ((java.util.List<?>) AddChamberTest.read(specialities()).get("Cardiology")).isEmpty());
        assertEquals(Collections.emptyList(), AddChamberTest.read(specialities()).get("Cardiology"));
    }

    @Test
    public void onlyTheHospitalsEditorSeesTheAddDoctorButton() {
        specialities().set(ChamberAppointmentsTest.map("Cardiology", Collections.emptyList()));
        AddChamberTest.idle();
        // Opens the screen twice on the same data, first as a visitor and then as the editor.
        for (boolean editor : new boolean[] {false, true}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalDoctorList.class)
                    .putExtra("hospital_id", hospital).putExtra("A", editor).putExtra("1", "Popular Medical Centre");
            HospitalDoctorList screen = Robolectric.buildActivity(HospitalDoctorList.class, intent).setup().get();
            AddChamberTest.idle();
            // The visitor's button is GONE, not merely INVISIBLE.
            assertEquals(editor ? android.view.View.VISIBLE : android.view.View.GONE, screen.addDoctorButton.getVisibility());
        }
    }
}

