/*
 * Runs one admin validation of a submitted doctor through ValidationActivity and checks every
 * document it is expected to change. Firestore is seeded with the doctor, its verification
 * request, its common profile, the counters and the name index. The screen is opened as the admin
 * panel would open it, the validation is confirmed in its dialog, and the stored results are then
 * read back with awaited gets. Finally a chamber added afterwards is opened from the chambers
 * dialog, and the test checks the ids that travel with it.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.activity.ValidationActivity;

/**
 * Robolectric supplies the Android framework, so the activity, its dialogs and the shared
 * preferences run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void adminValidatesASubmittedDoctorWhoIsNotifiedAndListed() {
        b8.e_2.i(RuntimeEnvironment.getApplication()); // Firebase starts with the app's process
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // A time-based id keeps this doctor's documents apart from those left by earlier runs.
        String doctor = "doc" + System.nanoTime();
        ChatBoxTest.signIn("admin" + doctor, "uidAdmin", "admin@x.org", "Admin");
        // The "admins" preference set to "Y" gives the screen the admin's view.
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "Y").commit();
        db.collection("degrees").document("speciality").set(NotificationTest.map("Cardiology", "C"));
        // "V" starts as "S"; after validation it is expected to be "Y".
        db.collection("doctors").document(doctor).set(NotificationTest.map("1", "Rafi", "2", "Khan", "V", "S", "U", "uid" + doctor,
                "SPT", Arrays.asList("Cardiology"), "DGR", Arrays.asList("MD")));
        db.collection("commonProfile").document(doctor).set(NotificationTest.map("1", "Rafi"));
        db.collection("commonProfile").document(doctor).collection("C").document("c").set(NotificationTest.map("c", 0L));
        db.collection("verify").document(doctor).set(NotificationTest.map("N", "Dhaka Medical College", "R", "N", "i", "https://files.example/c.jpg"));
        db.collection("registeredSpecialist").document("speciality").set(NotificationTest.map("Medicine", "M"));
        // Counters seeded at 10 and 4 so the expected change can be told apart: "verifiedDoc"
        // should rise by one and "totalReq" fall by one.
        db.collection("searchTopic").document("i").set(NotificationTest.map("verifiedDoc", 10L, "totalReq", 4L));
        // An existing entry in the index checks that validation adds the doctor's "Rafi:Khan" key
        // next to it.
        db.collection("NameIndex").document("i").set(NotificationTest.map("Ann:Lee", ""));

        // As the admin panel's submission list opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidationActivity.class)
                .putExtra("doctors_ID", doctor).putExtra("usage", "doctors").putExtra("C", "uid" + doctor);
        ValidationActivity screen = Robolectric.buildActivity(ValidationActivity.class, intent).setup().get();
        ChatBoxTest.idle();
        // The "1" and "2" fields are joined with a single space.
        assertEquals("Rafi Khan", screen.userName.getText().toString());

        screen.validateInvalidate.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The validation's writes happen only after this dialog is confirmed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();

        assertEquals("Y", ForumTest.await(db.collection("doctors").document(doctor).get()).getString("V"));
        DocumentSnapshot counts = ForumTest.await(db.collection("searchTopic").document("i").get());
        // 10 plus one validated doctor gives 11, and the 4 pending requests drop to 3.
        assertEquals(11L, (long) counts.getLong("verifiedDoc"));
        assertEquals(3L, (long) counts.getLong("totalReq"));
        // The request document receives the doctor's "SPT" entry "Cardiology".
        assertEquals("Cardiology", ForumTest.await(db.collection("verify").document(doctor).get()).getString("SPT"));
        // The doctor's "N" collection held no documents before this run, so its first document is
        // the one the validation wrote.
        DocumentSnapshot note = ForumTest.await(db.collection("commonProfile").document(doctor).collection("N").get()).getDocuments().get(0);
        assertEquals("VM", note.getString("i"));
        assertEquals("N", note.getString("v"));
        assertEquals("", ForumTest.await(db.collection("NameIndex").document("i").get()).getString("Rafi:Khan"));

        // The validator opens one of the doctor's chambers from its card.
        db.collection("doctors").document(doctor).collection("C").document("c1").set(NotificationTest.map("n", "Green Clinic"));
        screen.chambers.performClick();
        ChatBoxTest.idle();
        RecyclerView cards = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recyclerView);
        assertEquals("Green Clinic", ForumTest.shown(cards));
        // Clicking the card's container starts the chamber screen, carrying both the chamber's and
        // the doctor's ids.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Intent chamber = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("c1", chamber.getStringExtra("chamber_ID"));
        assertEquals(doctor, chamber.getStringExtra("doctors_ID"));
    }
}
