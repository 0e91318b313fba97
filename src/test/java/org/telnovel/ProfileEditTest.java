package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;

/** A patient saves their profile in CommonProfile and a doctor theirs in EditProfile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    final String id = "user" + System.nanoTime();
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void signedInWithAutomaticClock() {
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time_zone", "1");
        RuntimeEnvironment.getApplication().getSharedPreferences("MG", 0).edit().putString("LAT", "23.8").putString("LON", "90.4").commit();
        ChatBoxTest.signIn(id, "uid" + id, id + "@x.org", "Ann");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ChatBoxTest.idle();
        return activity;
    }

    DocumentSnapshot stored(String collection) {
        return ForumTest.await(db.collection(collection).document(id).get());
    }

    @Test
    public void patientSavesTheirProfile() {
        CommonProfile form = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        form.userName.setText(" Ann ");
        form.userLastName.setText("Lee");
        form.feet.setText("5");
        form.inch.setText("7");
        form.weight.setText("58");
        form.profession.setText("Teacher");
        form.email.setText("01712345678");
        form.readyToDonate.setChecked(true);
        form.submit.performClick();
        ChatBoxTest.idle();

        DocumentSnapshot saved = stored("commonProfile");
        assertEquals("Ann", saved.getString("1"));
        assertEquals("Lee", saved.getString("2"));
        assertEquals("5", saved.getString("F"));
        assertEquals("7", saved.getString("H"));
        assertEquals("58", saved.getString("W"));
        assertEquals("Teacher", saved.getString("P"));
        assertEquals("01712345678", saved.getString("D"));
        assertEquals("Yes", saved.getString("N"));
        assertEquals(Boolean.TRUE, saved.getBoolean("L"));
        assertEquals("170.18", form.height.getText().toString());
    }

    @Test
    public void incompletePatientFormIsNotSaved() {
        CommonProfile form = open(CommonProfile.class, new Intent(RuntimeEnvironment.getApplication(), CommonProfile.class));
        form.userName.setText("Ann");
        form.userLastName.setText("Lee");
        form.weight.setText("58");
        form.submit.performClick();
        ChatBoxTest.idle();
        assertEquals(form.getString(R.string.user_height_error), String.valueOf(form.feet.getError()));
        assertFalse(stored("commonProfile").exists());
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

        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        assertEquals("Rahima", form.firstNameInput.getText().toString());
        assertEquals("12345", form.bmdcInput.getText().toString());
        form.currentJobInput.setText("Square Hospital");
        form.submitButton.performClick();
        ChatBoxTest.idle();

        DocumentSnapshot saved = stored("doctors");
        assertEquals("Square Hospital", saved.getString("j"));
        assertEquals("Rahima", saved.getString("1"));
        assertEquals("M12345", saved.getString("D"));
        Activity profile = open(DoctorProfile.class, new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("doctors_ID", id));
        assertEquals("Square Hospital", ((TextView) profile.findViewById(R.id.current_work)).getText().toString());
    }

    @Test
    public void incompleteDoctorProfileIsNotSaved() {
        EditProfile form = open(EditProfile.class, new Intent(RuntimeEnvironment.getApplication(), EditProfile.class).putExtra("C", "1"));
        form.firstNameInput.setText("Rahima");
        form.lastNameInput.setText("Khatun");
        form.phoneInput.setText("0171234567");
        form.submitButton.performClick();
        ChatBoxTest.idle();
        assertEquals("Provide valid Phone Number", String.valueOf(form.phoneInput.getError()));
        assertEquals("Your profile is not complete",
                org.robolectric.Shadows.shadowOf((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        assertFalse(stored("doctors").exists());
    }
}
