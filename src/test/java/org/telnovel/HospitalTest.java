package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class HospitalTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    final String id = "h" + System.nanoTime();

    void seedHospital(String name) {
        Map<String, Object> h = new HashMap<>();
        h.put("1", name);
        h.put("i", "file:///logo.png");
        h.put("A", "admin" + id);
        h.put("geo", new GeoPoint(23.8, 90.4));
        db.collection("Hospital").document(id).set(h);
        db.collection("HospitalGeo").document("i").set(new HashMap<>());
        db.collection("HospitalNameIndex").document("i").set(new HashMap<>());
    }

    /** HospitalProfile opened as the admin menu and the profile links open it: the "hospital_id" extra. */
    ActivityController<HospitalProfile> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalProfile.class).putExtra("hospital_id", id);
        ActivityController<HospitalProfile> c = Robolectric.buildActivity(HospitalProfile.class, intent).setup();
        ChatBoxTest.idle();
        return c;
    }

    @Test
    public void storedHospitalIsShown() {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        seedHospital("Green Life Hospital");
        HospitalProfile profile = open().get();
        assertEquals("Green Life Hospital", profile.hospitalNameText.getText().toString());
    }

    @Test
    public void signedInUserBookmarksTheHospitalAndUnbookmarksIt() {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        seedHospital("Green Life Hospital");
        HospitalProfile profile = open().get();
        profile.bookmarkButton.performClick();
        ChatBoxTest.idle();
        assertEquals("Hospital", ForumTest.await(db.collection("commonProfile").document("me" + id)
                .collection("B").document("i").get()).getString(id));
        assertEquals(true, profile.bookmarked);

        profile.bookmarkButton.performClick();
        ChatBoxTest.idle();
        assertEquals(null, ForumTest.await(db.collection("commonProfile").document("me" + id)
                .collection("B").document("i").get()).getString(id));
        assertEquals(false, profile.bookmarked);
    }

    @Test
    public void hospitalsQrOpensTheHospitalThroughTheAppLink() throws Exception {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        seedHospital("Green Life Hospital");
        HospitalProfile profile = open().get();
        profile.qrButton.performClick();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.imageViewBitmap);
        String text = VisitingCardTest.decode(((BitmapDrawable) image.getDrawable()).getBitmap());

        // The QR holds the hospital's profile link, which the link service hands to the app.
        Uri link = Uri.parse(Uri.parse(text).getQueryParameter("link"));
        Intent view = new Intent(Intent.ACTION_VIEW, link).putExtra("com.android.browser.application_id", "com.android.chrome");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        while (opened != null && !HospitalProfile.class.getName().equals(opened.getComponent().getClassName())) {
            opened = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(id, opened.getStringExtra("hospital_id"));
    }

    @Test
    public void superAdminRenamesTheHospitalAndTheProfileShowsTheNewName() {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        RuntimeEnvironment.getApplication().getSharedPreferences("superAdmin", 0).edit().putString("superAdmin", "Y").commit();
        seedHospital("Green Life Hospital");
        ActivityController<HospitalProfile> controller = open();
        HospitalProfile profile = controller.get();
        assertEquals(View.VISIBLE, profile.editProfileButton.getVisibility());
        profile.editProfileButton.performClick();

        Intent started = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(HospitalProfileEdit.class.getName(), started.getComponent().getClassName());
        HospitalProfileEdit edit = Robolectric.buildActivity(HospitalProfileEdit.class, started).setup().get();
        ChatBoxTest.idle();
        assertEquals("Green Life Hospital", edit.hospitalNameInput.getText().toString());
        edit.hospitalNameInput.setText("Green Life Medical College");
        edit.submitButton.performClick();
        ChatBoxTest.idle();

        assertEquals("Green Life Medical College",
                ForumTest.await(db.collection("Hospital").document(id).get()).getString("1"));
        assertNotNull(ForumTest.await(db.collection("HospitalNameIndex").document("i").get()).get("Green Life Medical College"));
        controller.pause().resume();
        ChatBoxTest.idle();
        assertEquals("Green Life Medical College", profile.hospitalNameText.getText().toString());
    }

    @Test
    public void aPlainUserSeesNoEditButtonWhileTheHospitalsOwnAdminDoes() {
        seedHospital("Green Life Hospital");
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        assertEquals(View.GONE, open().get().editProfileButton.getVisibility());

        ChatBoxTest.signIn("admin" + id, "uidA" + id, "a" + id + "@x.org", "Ali");
        HospitalProfile owned = open().get();
        assertEquals(View.VISIBLE, owned.editProfileButton.getVisibility());
        assertEquals(true, owned.isEditor);
    }
}
