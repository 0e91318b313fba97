/*
 * Robolectric tests of the patient profile form, CommonProfile, and the doctor form, EditProfile.
 * Before each test, automatic clock settings, a stored location and a signed-in user with a unique
 * id are set up. Tests fill or seed a profile, submit it, then read the commonProfile or doctors
 * document back under that id. Some tests reopen the form or a profile screen to check that the
 * stored values are shown. Activity results for the NID scan are fed in through the ShadowActivity
 * of the form that started them.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.auth.GoogleAuth;

/** A patient saves their profile in CommonProfile and a doctor theirs in EditProfile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * JUnit makes a new instance per test, so each test writes under a fresh document id.
     */
    final String id = "user" + System.nanoTime();
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * Each test starts with automatic time and time zone turned on, a location stored in the MG
     * preferences, and a user signed in under id.
     */
    @Before
    public void signedInWithAutomaticClock() {
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time_zone", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("MG", 0).edit().putString("LAT", "23.8").putString("LON", "90.4").commit();
        ChatBoxTest.signIn(id, "uid" + id, id + "@x.org", "Ann");
    }

    /**
     * Builds the activity through resume, then lets pending callbacks run so any stored profile is
     * already loaded.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ChatBoxTest.idle();
        return activity;
    }

    /**
     * Blocks until the user's document in the given collection is read.
     */
    DocumentSnapshot stored(String collection) {
        return ForumTest.await(db.collection(collection).document(id).get());
    }

    /** The patient form filled as a new user does: the NID scan gives the birth date, the cropper the photo. */
    static void fill(CommonProfile form) {
        // Storage permissions are granted before any of the form steps run.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The surrounding spaces are expected to be trimmed: the saved "1" is "Ann".
        form.userName.setText(" Ann ");
        form.userLastName.setText("Lee");
        form.maleRadioButton.setChecked(true);
        // Spinner position 7 is expected to be saved as blood group "O+".
        BmdcVerificationTest.select(form.spinnerView, 7);
        // 5 ft 7 in is 67 in, and 67 × 2.54 gives the saved height "170.18".
        form.feet.setText("5");
        form.inch.setText("7");
        form.weight.setText("58");
        form.profession.setText("Teacher");
        // The email field accepts a phone number and saves it under "e".
        form.email.setText("01712345678");
        form.donor.setChecked(true);
        ShadowActivity shadow = Shadows.shadowOf(form);
        // The birth date click starts the scan for a result. The reply's "A" extra becomes the
        // saved "A" value.
        form.userBirthDate.performClick();
        Intent scan = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("1", "Ann").putExtra("2", "Lee").putExtra("A", "631152000000"));
        form.profileImageEdit.performClick();
        ChatBoxTest.crop(form);
    }

    @Test
    public void patientSavesTheirProfile() throws Exception {
        CommonProfile form = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        fill(form);
        // Submit only writes the profile because fill completed every required field, including
        // the photo.
        form.submit.performClick();
        ChatBoxTest.idle();

        DocumentSnapshot saved = stored("commonProfile");
        assertEquals("Ann", saved.getString("1"));
        assertEquals("01712345678", saved.getString("e"));
        assertEquals("O+", saved.getString("B"));
        assertEquals("170.18", saved.getString("h"));
        assertEquals("Y", saved.getString("r"));
        assertEquals("M", saved.getString("G"));
        assertEquals("631152000000", saved.getString("A"));
        String photo = saved.getString("i");
        // The saved photo value is only checked to be non-null and to contain "image".
        assertTrue(String.valueOf(photo), photo != null && photo.contains("image"));

        // Reopening the form loads the stored document back into the fields, and pendingId holds
        // the saved photo value.
        CommonProfile again = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        assertEquals("01712345678", again.email.getText().toString());
        assertEquals("O+", again.userBloodGroup.getText().toString());
        assertEquals("170.18", again.height.getText().toString());
        assertTrue(again.readyToDonate.isChecked());
        assertEquals(photo, again.pendingId);

        // With the DATABASE_NEW flag set, the launch is expected to copy "e" and "i" into their
        // own preferences. selectedRegion is set to the ready-to-donate text because "r" was saved
        // as "Y".
        RuntimeEnvironment.getApplication().getSharedPreferences("DATABASE_NEW", 0).edit().putString("DATABASE_NEW", "Y").commit();
        MainActivity main = (MainActivity) Launcher.start();
        ChatBoxTest.idle();
        assertEquals(main.getString(R.string.ready_to_donate_text), main.selectedRegion);
        assertEquals("01712345678", main.getSharedPreferences("e", 0).getString("e", null));
        assertEquals(photo, main.getSharedPreferences("i", 0).getString("i", null));
    }

    @Test
    public void incompletePatientFormIsNotSaved() {
        CommonProfile form = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        form.userName.setText("Ann");
        form.userLastName.setText("Lee");
        form.weight.setText("58");
        form.submit.performClick();
        ChatBoxTest.idle();
        // Only names and weight were filled, so submit shows the incomplete dialog and writes
        // nothing.
        assertEquals("Your profile is not complete",
                Shadows.shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertFalse(stored("commonProfile").exists());

        // Clearing my_ID leaves no signed-in id. Submitting a full form then starts GoogleAuth
        // instead of saving, and no document named "null" is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().clear().commit();
        CommonProfile signedOut = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        fill(signedOut);
        signedOut.submit.performClick();
        ChatBoxTest.idle();
        assertEquals(GoogleAuth.class.getName(), Shadows.shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ForumTest.await(db.collection("commonProfile").document("null").get()).exists());
    }

    @Test
    public void doctorEditsTheStoredProfileAndTheProfileShowsIt() {
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", "Rahima");
        doctor.put("2", "Khatun");
        doctor.put("s", "MBBS");
        doctor.put("SPT", Arrays.asList("Medicine"));
        doctor.put("B", "A+");
        doctor.put("G", "F");
        // The stored registration "M12345" is expected to show in bmdcInput as "12345", while the
        // saved "D" keeps "M12345".
        doctor.put("D", "M12345");
        doctor.put("R_T", "N");
        doctor.put("V", "Y");
        doctor.put("x", "N");
        doctor.put("U", "uid" + id);
        doctor.put("e", "01712345678");
        doctor.put("i", "https://img.example/" + id + ".jpg");
        doctor.put("geo_job", new GeoPoint(23.8, 90.4));
        doctor.put("j", "Dhaka Medical College");
        db.collection("doctors").document(id).set(doctor);
        Map<String, Object> common = new HashMap<>();
        common.put("NID", "1234567890");
        common.put("i", doctor.get("i"));
        common.put("1", "Rahima");
        common.put("2", "Khatun");
        db.collection("commonProfile").document(id).set(common);
        // Every degree category lists BDS, MBBS and MD, so the spinners have "MD" to choose.
        for (String kind : Arrays.asList("basic", "degree", "speciality", "subject")) {
            db.collection("degrees").document(kind).set(NotificationTest.map("BDS", "Y", "MBBS", "Y", "MD", "Y"));
        }
        // The shared config starts with only promote_rate. After the edit it must also hold
        // totalReq 1 while promote_rate stays "50", so the write merges.
        db.collection("searchTopic").document("i").set(NotificationTest.map("promote_rate", "50"));

        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        assertEquals("Rahima", form.firstNameInput.getText().toString());
        assertEquals("12345", form.bmdcInput.getText().toString());
        form.currentJobInput.setText("Square Hospital");
        // A new basic degree counts as a search change; the shared config document keeps its other keys.
        BmdcVerificationTest.select(form.basicDegreeSpinner, form.basicDegreeOptions.indexOf("MD"));
        form.submitButton.performClick();
        ChatBoxTest.idle();
        // The form's confirmation dialog must be accepted before the doctor document is updated.
        form.alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        DocumentSnapshot config = ForumTest.await(db.collection("searchTopic").document("i").get());
        assertEquals("50", config.getString("promote_rate"));
        assertEquals(Long.valueOf(1), config.getLong("totalReq"));

        DocumentSnapshot saved = stored("doctors");
        assertEquals("Square Hospital", saved.getString("j"));
        assertEquals("Rahima", saved.getString("1"));
        assertEquals("M12345", saved.getString("D"));
        // DoctorProfile reads the stored document, so the new job appears as current_work.
        Activity profile = open(DoctorProfile.class, new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("doctors_ID", id));
        assertEquals("Square Hospital", ((TextView) profile.findViewById(R.id.current_work)).getText().toString());
    }

    @Test
    public void incompleteDoctorProfileIsNotSaved() {
        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        form.firstNameInput.setText("Rahima");
        form.lastNameInput.setText("Khatun");
        // This number has ten digits, one fewer than the eleven-digit numbers used elsewhere, and
        // is rejected with the phone error.
        form.phoneInput.setText("0171234567");
        form.submitButton.performClick();
        ChatBoxTest.idle();
        assertEquals("Provide valid Phone Number", String.valueOf(form.phoneInput.getError()));
        assertEquals("Your profile is not complete",
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // No doctors document may exist after a rejected submit.
        assertFalse(stored("doctors").exists());
    }

    @Test
    public void nidRowOpensTheNidCheckAndTheIdAndPhotoAreHandedOn() {
        Map<String, Object> common = new HashMap<>();
        common.put("1", "Ann");
        common.put("2", "Lee");
        common.put("i", "https://img.example/" + id + ".jpg");
        db.collection("commonProfile").document(id).set(common);
        CommonProfile form = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        ShadowActivity shadow = Shadows.shadowOf(form);

        // The nid row starts the NID activity.
        form.findViewById(R.id.nid).performClick();
        assertEquals(org.telnovel.auth.NID.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Tapping patientID copies the user's uid, "uid" + id, to the clipboard.
        form.patientID.performClick();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) form.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("uid" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping the photo opens ImageViewer with the stored image link in its "i" extra.
        form.profilePosture.performClick();
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(org.telnovel.activity.ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://img.example/" + id + ".jpg", viewer.getStringExtra("i"));

        // An admin opens Karim's profile as the admin's patient list does.
        Map<String, Object> karim = new HashMap<>();
        karim.put("1", "Karim");
        karim.put("2", "Uddin");
        karim.put("U", "uidKarim" + id);
        db.collection("commonProfile").document("karim" + id).set(karim);
        // A doctors_ID extra makes the form load that user's profile. patientID then shows and
        // copies that user's "U" instead of the signed-in uid.
        CommonProfile admin = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class).putExtra("doctors_ID", "karim" + id));
        admin.patientID.performClick();
        assertEquals("uidKarim" + id, admin.patientID.getText().toString());
        assertEquals("uidKarim" + id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void doctorsNidScanFillsTheNidAndBirthDate() {
        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        ShadowActivity shadow = Shadows.shadowOf(form);
        form.nidInput.performClick();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(org.telnovel.activity.ScanNid.class.getName(), scan.intent.getComponent().getClassName());
        // The scan is started with request code 1100. A cancelled result leaves nidInput empty.
        assertEquals(1100, scan.requestCode);
        shadow.receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", form.nidInput.getText().toString());

        form.nidInput.performClick();
        scan = shadow.getNextStartedActivityForResult();
        // An OK result fills the NID, the first name, and the birth date label formatted through
        // EditProfile.formatDate.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("NID", "1234567890")
                .putExtra("1", "Rahima").putExtra("2", "Khatun").putExtra("A", "631152000000"));
        assertEquals("1234567890", form.nidInput.getText().toString());
        assertEquals(EditProfile.formatDate(631152000000L), form.birthDateLabel.getText().toString());
        assertEquals("Rahima", form.firstNameInput.getText().toString());
    }

    @Test
    public void missingDegreeAndSpecialityGoToTheirOwnCategories() {
        // The id suffix makes both entries unique, so the contains checks cannot match earlier
        // runs.
        String degree = "MD" + id, speciality = "Neurologist" + id;
        // Both missing documents exist empty before the form adds entries to them.
        db.collection("missing").document("degree").set(new HashMap<>());
        db.collection("missing").document("speciality").set(new HashMap<>());
        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        form.missingDegreeLabel.performClick();
        Intent started = Shadows.shadowOf(form).getNextStartedActivity();
        org.telnovel.activity.AddMissingDegree missing = open(org.telnovel.activity.AddMissingDegree.class, started);
        // Position 1 of documentHolder is expected to write to missing/degree and position 3 to
        // missing/speciality.
        BmdcVerificationTest.select(missing.documentHolder, 1);
        missing.subjectInput.setText(degree);
        missing.updateButton.performClick();
        ChatBoxTest.idle();
        BmdcVerificationTest.select(missing.documentHolder, 3);
        missing.subjectInput.setText(speciality);
        missing.updateButton.performClick();
        ChatBoxTest.idle();

        DocumentSnapshot degrees = ForumTest.await(db.collection("missing").document("degree").get());
        DocumentSnapshot specialities = ForumTest.await(db.collection("missing").document("speciality").get());
        assertTrue(degrees.contains(degree));
        assertTrue(specialities.contains(speciality));
        // The degree entry must not also land in the speciality document.
        assertFalse(specialities.contains(degree));
    }
}
