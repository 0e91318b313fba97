/*
 * Robolectric tests of the BMDC verification screen against Firestore. A full submission stores
 * the claim and marks the doctor, a submission without the certificate stores nothing, and a claim
 * notifies only doctors of the same college and batch. Each test signs in a fresh doctor id and
 * seeds the documents the screen reads before filling its fields.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.activity.BMDCVerificationSubmit;

@RunWith(RobolectricTestRunner.class)
public class BmdcVerificationTest {
    /**
     * One shared instance; tests keep apart through unique ids, not by clearing data.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * setSelection alone may not reach the listener until a later layout pass, so calling the
     * listener directly makes the screen take the choice at once.
     */
    static void select(AdapterView<?> spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    @Test
    public void doctorsSubmittedCertificateAndCollegeAreStoredForVerification() throws Exception {
        // The nanoTime suffix keeps every id unique, so documents left by other tests or runs
        // cannot satisfy these assertions.
        String me = "doc" + System.nanoTime();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        // "V" starts as "N"; the last assertions expect the submission to change it to "S".
        db.collection("doctors").document(me).set(NotificationTest.map("1", "Ann", "V", "N"));
        // The college document pairs full names with short codes. Spinner position 2 is expected
        // to give the second pair, stored as "N" and "u".
        db.collection("college").document("names").set(NotificationTest.map("Dhaka Medical College", "DMC", "Rajshahi Medical College", "RMC"));

        // As the doctor's own profile opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMDCVerificationSubmit.class)
                .putStringArrayListExtra("SPT", new ArrayList<>(Arrays.asList("General Practitioner (GP)")))
                .putStringArrayListExtra("DGR", new ArrayList<>());
        BMDCVerificationSubmit screen = Robolectric.buildActivity(BMDCVerificationSubmit.class, intent).setup().get();
        // Lets the screen's startup reads finish, so the spinners are filled before anything is
        // selected.
        ChatBoxTest.idle();
        select(screen.collegeSpinner, 2);
        // Month position 3 is expected to be stored as "Mar".
        select(screen.monthSpinner, 3);
        screen.batchField.setText("K-64");
        screen.sessionField.setText("2006-07");
        screen.passingYearField.setText("2012");

        // The scan and crop steps attach the certificate image; the second test shows that
        // submitting without it is refused.
        screen.scanCopyButton.performClick();
        ChatBoxTest.crop(screen);

        screen.submitButton.performClick();
        ChatBoxTest.idle();

        // Reads the stored claim back under the doctor's own id.
        DocumentSnapshot stored = ForumTest.await(db.collection("verify").document(me).get());
        assertEquals("Rajshahi Medical College", stored.getString("N"));
        assertEquals("RMC", stored.getString("u"));
        assertEquals("K-64", stored.getString("B"));
        assertEquals("2006-07", stored.getString("S"));
        assertEquals("Mar", stored.getString("M"));
        assertEquals("2012", stored.getString("Y"));
        // The claim is stored with "R" as "N", "U" as the signed-in uid and a non-empty "i", whose
        // value also serves as the failure message.
        assertEquals("N", stored.getString("R"));
        assertEquals("uid" + me, stored.getString("U"));
        assertTrue(stored.getString("i"), stored.getString("i") != null && !stored.getString("i").isEmpty());
        assertEquals("S", ForumTest.await(db.collection("doctors").document(me).get()).getString("V"));
        // The latest alert dialog must show the 72-hour wait message.
        assertEquals(screen.getString(R.string.wait_72_hour), Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void submissionWithoutTheCertificateIsRefusedAndNothingStored() {
        String me = "doc" + System.nanoTime();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        // Only one college is seeded here, so position 1 picks it.
        db.collection("college").document("names").set(NotificationTest.map("Dhaka Medical College", "DMC"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMDCVerificationSubmit.class)
                .putStringArrayListExtra("SPT", new ArrayList<>(Arrays.asList("Cardiology")))
                .putStringArrayListExtra("DGR", new ArrayList<>(Arrays.asList("MD")));
        BMDCVerificationSubmit screen = Robolectric.buildActivity(BMDCVerificationSubmit.class, intent).setup().get();
        ChatBoxTest.idle();
        select(screen.collegeSpinner, 1);
        screen.batchField.setText("K-64");
        screen.sessionField.setText("2006-07");
        screen.passingYearField.setText("2012");

        // No scan is attached and no month is chosen before this submit.
        screen.submitButton.performClick();
        ChatBoxTest.idle();
        assertEquals("Fill in every field and add the certificate", ShadowToast.getTextOfLatestToast());
        // The refusal must leave no verify document for this doctor.
        assertTrue(!ForumTest.await(db.collection("verify").document(me).get()).exists());
    }

    @Test
    public void aBatchMateIsToldOfTheClaimAndSomeoneOfAnotherBatchIsNot() throws Exception {
        // The batch and session strings include the run's id, so no other data can match them.
        String me = "doc" + System.nanoTime(), mate = "mate" + me, other = "other" + me, batch = "K-" + me, session = "S-" + me;
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann Lee");
        db.collection("doctors").document(me).set(NotificationTest.map("1", "Ann", "V", "N"));
        db.collection("college").document("names").set(NotificationTest.map("Dhaka Medical College", "DMC", "Rajshahi Medical College", "RMC"));
        // The mate shares the college and batch, but its session "2005-06" differs from the
        // submitted one.
        db.collection("verify").document(mate).set(NotificationTest.map("N", "Rajshahi Medical College", "B", batch, "S", "2005-06", "R", "N", "U", "uid" + mate));
        // The other doctor has the submitted session, but its "B" is the session string, so its
        // batch differs from the submitted batch.
        db.collection("verify").document(other).set(NotificationTest.map("N", "Rajshahi Medical College", "B", session, "S", session, "R", "N", "U", "uid" + other));
        for (String id : Arrays.asList(mate, other)) {
            // Both counters start at 0, so the increment check below is exact.
            db.collection("commonProfile").document(id).collection("C").document("c").set(NotificationTest.map("c", 0L));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMDCVerificationSubmit.class)
                .putStringArrayListExtra("SPT", new ArrayList<>(Arrays.asList("General Practitioner (GP)")))
                .putStringArrayListExtra("DGR", new ArrayList<>());
        BMDCVerificationSubmit screen = Robolectric.buildActivity(BMDCVerificationSubmit.class, intent).setup().get();
        ChatBoxTest.idle();
        select(screen.collegeSpinner, 2);
        select(screen.monthSpinner, 3);
        screen.batchField.setText(batch);
        screen.sessionField.setText(session);
        screen.passingYearField.setText("2012");
        screen.scanCopyButton.performClick();
        ChatBoxTest.crop(screen);
        screen.submitButton.performClick();
        ChatBoxTest.idle();

        // The mate receives at least one "N" document, and its "U" is the claimant's uid.
        List<DocumentSnapshot> told = ForumTest.await(db.collection("commonProfile").document(mate).collection("N").get()).getDocuments();
        assertFalse(told.isEmpty());
        assertEquals("uid" + me, told.get(0).getString("U"));
        // Matching the session without matching the batch sends no notice.
        assertTrue(ForumTest.await(db.collection("commonProfile").document(other).collection("N").get()).getDocuments().isEmpty());
        // The mate's counter goes from 0 to 1: one notice, counted once.
        assertEquals(Long.valueOf(1), ForumTest.await(db.collection("commonProfile").document(mate).collection("C").document("c").get()).getLong("c"));
    }
}
