/*
 * Exercises the hospital profile and its editor under Robolectric against the shared Firestore
 * instance. Every test keys its documents by a fresh id. Tests seed a Hospital document and its
 * empty index documents, open HospitalProfile with the "hospital_id" extra, and drive the
 * bookmark, QR and edit buttons. They then read the stored documents back through ForumTest.await.
 * Editor tests go through editAsSuperAdmin, and they use enter and row to answer the editor's
 * number dialogs and reach its moderator list rows.
 */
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
    /**
     * One Firestore instance serves every test; isolation between tests comes only from the
     * per-test id.
     */
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * JUnit builds a new instance for every test method, so each test gets its own id, for example
     * "h123456789012345". Later calls to id.substring(5, 12) take characters 5 through 11, here
     * "6789012", which gives each test a seven-digit suffix for its phone-like numbers; this
     * requires id to be at least 12 characters long.
     */
    final String id = "h" + System.nanoTime();

    void seedHospital(String name) {
        Map<String, Object> h = new HashMap<>();
        // The Hospital document keys are: "1" for the name, "i" for the logo URI, "A" for the
        // admin profile id and "geo" for the location.
        h.put("1", name);
        h.put("i", "file:///logo.png");
        // The admin id is "admin" plus the test id, which is the profile that the owner test later
        // signs in as.
        h.put("A", "admin" + id);
        h.put("geo", new GeoPoint(23.8, 90.4));
        db.collection("Hospital").document(id).set(h);
        // Empty index documents are written so that both documents exist before any screen reads
        // or updates them.
        db.collection("HospitalGeo").document("i").set(new HashMap<>());
        db.collection("HospitalNameIndex").document("i").set(new HashMap<>());
    }

    /** HospitalProfile opened as the admin menu and the profile links open it: the "hospital_id" extra. */
    ActivityController<HospitalProfile> open() {
        // This is the same extra that the admin menu and profile links put on the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalProfile.class).putExtra("hospital_id", id);
        ActivityController<HospitalProfile> c = Robolectric.buildActivity(HospitalProfile.class, intent).setup();
        // Idling lets the profile's asynchronous loads finish before the caller reads its fields.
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
        // A bookmark is stored in the user's commonProfile/B/i document, keyed by the hospital id
        // with the value "Hospital".
        assertEquals("Hospital", ForumTest.await(db.collection("commonProfile").document("me" + id)
                .collection("B").document("i").get()).getString(id));
        assertEquals(true, profile.bookmarked);

        profile.bookmarkButton.performClick();
        ChatBoxTest.idle();
        // The second click removes the key, so reading it returns null rather than the old value.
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
        // The dialog's image is a BitmapDrawable, and its bitmap is decoded back into the QR text.
        String text = VisitingCardTest.decode(((BitmapDrawable) image.getDrawable()).getBitmap());

        // The QR holds the hospital's profile link, which the link service hands to the app.
        Uri link = Uri.parse(Uri.parse(text).getQueryParameter("link"));
        // The intent is a VIEW intent for that link, carrying the extra a browser adds to identify
        // itself.
        Intent view = new Intent(Intent.ACTION_VIEW, link).putExtra("com.android.browser.application_id", "com.android.chrome");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        // Advancing the main looper's clock by one second runs the delayed work MainActivity posts
        // while it handles the link.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities first, so the queue is drained until
        // HospitalProfile appears. If it never appears, opened ends up null and the next line
        // throws.
        while (opened != null && !HospitalProfile.class.getName().equals(opened.getComponent().getClassName())) {
            opened = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(id, opened.getStringExtra("hospital_id"));
    }

    @Test
    public void superAdminRenamesTheHospitalAndTheProfileShowsTheNewName() {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        // The superAdmin preference file holds the flag "Y" under a key with the same name.
        RuntimeEnvironment.getApplication().getSharedPreferences("superAdmin", 0).edit().putString("superAdmin", "Y").commit();
        seedHospital("Green Life Hospital");
        ActivityController<HospitalProfile> controller = open();
        HospitalProfile profile = controller.get();
        assertEquals(View.VISIBLE, profile.editProfileButton.getVisibility());
        profile.editProfileButton.performClick();

        Intent started = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(HospitalProfileEdit.class.getName(), started.getComponent().getClassName());
        // The edit screen is built from the exact intent the profile started, so it receives the
        // profile's extras.
        HospitalProfileEdit edit = Robolectric.buildActivity(HospitalProfileEdit.class, started).setup().get();
        ChatBoxTest.idle();
        // The editor is pre-filled with the stored name, which is why it is read only after
        // idling.
        assertEquals("Green Life Hospital", edit.hospitalNameInput.getText().toString());
        edit.hospitalNameInput.setText("Green Life Medical College");
        edit.submitButton.performClick();
        ChatBoxTest.idle();

        assertEquals("Green Life Medical College",
                ForumTest.await(db.collection("Hospital").document(id).get()).getString("1"));
        // The rename also adds the new name as a key in the name index document.
        assertNotNull(ForumTest.await(db.collection("HospitalNameIndex").document("i").get()).get("Green Life Medical College"));
        // Pausing and resuming the controller runs the profile's resume path, which is what this
        // test expects to refresh the shown name.
        controller.pause().resume();
        ChatBoxTest.idle();
        assertEquals("Green Life Medical College", profile.hospitalNameText.getText().toString());
    }

    /** Types into the number dialog that HospitalProfileEdit's add/change views open and taps its ADD. */
    static void enter(String text) {
        // The dialog is whichever AlertDialog was shown last, so enter must run right after the
        // click that opens it.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();
    }

    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for positions that have no laid-out
        // holder, so the list goes through ForumTest.shown first.
        ForumTest.shown(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    HospitalProfileEdit editAsSuperAdmin() {
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        RuntimeEnvironment.getApplication().getSharedPreferences("superAdmin", 0).edit().putString("superAdmin", "Y").commit();
        // No Hospital document is written here, so the editor starts empty unless the calling test
        // seeded one first.
        db.collection("HospitalGeo").document("i").set(new HashMap<>());
        db.collection("HospitalNameIndex").document("i").set(new HashMap<>());
        // As the hospital page's edit button opens it (for "Create Hospital" with a new id).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HospitalProfileEdit.class).putExtra("hospital_id", id);
        HospitalProfileEdit edit = Robolectric.buildActivity(HospitalProfileEdit.class, intent).setup().get();
        ChatBoxTest.idle();
        return edit;
    }

    @Test
    public void superAdminCreatesAHospitalWithAnAdminAndItOpensForAVisitor() {
        // The profile's "e" number equals the one typed into the change-admin dialog below, which
        // lets the editor resolve that number to this profile.
        db.collection("commonProfile").document("adm" + id).set(NotificationTest.map("1", "Karim", "2", "Ali", "e", "0171" + id.substring(5, 12)));
        HospitalProfileEdit edit = editAsSuperAdmin();
        edit.hospitalNameInput.setText("Square Hospital");
        edit.locationView.performClick();
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(edit);
        // This result is shaped like a map pick, with "la" for latitude and "lo" for longitude as
        // strings.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("la", "23.75").putExtra("lo", "90.38"));
        // The read-storage permission is granted before the image view is clicked, so choosing an
        // image goes straight to ChatBoxTest.crop.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        edit.chooseImageView.performClick();
        ChatBoxTest.crop(edit);
        edit.addHotlineView.performClick();
        enter("");
        // Entering an empty number adds no hotline.
        assertEquals(0, edit.hotlines.size());
        enter("10616");
        edit.changeAdminView.performClick();
        enter("0171" + id.substring(5, 12));
        // The admin's shown name is the profile's "1" and "2" fields joined by a space.
        assertEquals("Karim Ali", edit.adminNameView.getText().toString());

        edit.submitButton.performClick();
        ChatBoxTest.idle();
        com.google.firebase.firestore.DocumentSnapshot stored = ForumTest.await(db.collection("Hospital").document(id).get());
        assertEquals("Square Hospital", stored.getString("1"));
        assertEquals("adm" + id, stored.getString("A"));
        // Hotlines are stored as a list under "H".
        assertEquals(java.util.Collections.singletonList("10616"), stored.get("H"));
        com.google.firebase.auth.FirebaseAuth.getInstance().e();
        // Once the profile is reopened, it shows the newly created hospital's saved name.
        assertEquals("Square Hospital", open().get().hospitalNameText.getText().toString());
    }

    @Test
    public void moderatorsAddedAndRemovedKeepTheHospitalPageOpening() {
        seedHospital("Green Life Hospital");
        db.collection("Hospital").document(id).update("M", java.util.Arrays.asList("mod1" + id));
        db.collection("commonProfile").document("mod1" + id).set(NotificationTest.map("1", "Mina", "2", "Roy"));
        db.collection("commonProfile").document("mod2" + id).set(NotificationTest.map("1", "Omar", "2", "Faruk", "e", "0181" + id.substring(5, 12)));
        HospitalProfileEdit edit = editAsSuperAdmin();
        // The seeded "M" list holds one moderator, which appears as the one entry in appointments.
        assertEquals(1, edit.appointments.size());
        edit.addModeratorView.performClick();
        enter("0191" + id.substring(5, 12));
        // A number that matches no profile's "e" field adds nothing and shows this toast.
        assertEquals("No user found with 0191" + id.substring(5, 12), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        edit.addModeratorView.performClick();
        enter("0181" + id.substring(5, 12));
        assertEquals(2, edit.appointments.size());
        // Rows are cancelled from the last position down, so removing a row never shifts the row
        // still waiting to be cancelled away from the position the loop asks for.
        for (int i = 1; i >= 0; i--) {
            row(edit.moderatorRecyclerView, i).findViewById(R.id.cancelSchedule).performClick();
            // Each cancel asks for confirmation, and the positive button confirms it.
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ChatBoxTest.idle();
        }
        edit.submitButton.performClick();
        ChatBoxTest.idle();

        com.google.firebase.auth.FirebaseAuth.getInstance().e();
        assertEquals("Green Life Hospital", open().get().hospitalNameText.getText().toString());
    }

    @Test
    public void aPlainUserSeesNoEditButtonWhileTheHospitalsOwnAdminDoes() {
        seedHospital("Green Life Hospital");
        ChatBoxTest.signIn("me" + id, "uid" + id, id + "@x.org", "Ann");
        // A signed-in user who is not the hospital's "A" admin gets no edit button.
        assertEquals(View.GONE, open().get().editProfileButton.getVisibility());

        // Signing in as the seeded "A" admin makes the profile treat the user as its editor.
        ChatBoxTest.signIn("admin" + id, "uidA" + id, "a" + id + "@x.org", "Ali");
        HospitalProfile owned = open().get();
        assertEquals(View.VISIBLE, owned.editProfileButton.getVisibility());
        assertEquals(true, owned.isEditor);
    }
}
