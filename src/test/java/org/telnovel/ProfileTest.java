/*
 * Opens the doctor and hospital profile screens under Robolectric against documents seeded into
 * Firestore, then checks the text, dialogs, control visibility and stored writes that follow. Each
 * test writes its documents under a fresh random id, starts the screen through open() with that id
 * as an extra, and idles the main looper so loaded data reaches the views before any assertion.
 * The shared preferences "my_ID" and "U", and the shared sign-in helper, decide whether the viewer
 * is the profile's owner, another user or signed out. The chamber tests also drive the horizontal
 * chamber list through card(), which forces a layout so view holders exist.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import adapters.ChamberInfoAdapter;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfile;

/** Doctor and hospital profiles show what Firestore holds for the id their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before every test, so each screen starts with both global clock settings already on.
     */
    @Before
    public void deviceClockIsAutomatic() {
        // Both values are written as the string "1" into the application's content resolver, and
        // each launch in the tests reads them from there.
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time_zone", "1");
    }

    @Test
    public void doctorProfileShowsTheStoredDoctor() {
        // A random id keeps this document apart from documents that other tests write into the
        // same Firestore instance.
        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> doctor = doctor("Rahima", "Khatun");
        doctor.put("s", "MBBS");
        doctor.put("SPT", Arrays.asList("Cardiologist", "Medicine"));
        doctor.put("DGR", Arrays.asList("FCPS (Medicine)"));
        doctor.put("j", "Dhaka Medical College");
        doctor.put("D", "012345");
        // The write is not awaited; open() idles the main looper before any view is read.
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);

        Activity profile = open(DoctorProfile.class, "doctors_ID", id);

        // The first and last names are joined, upper-cased and prefixed, so "Rahima" and "Khatun"
        // become "DR. RAHIMA KHATUN".
        assertEquals("DR. RAHIMA KHATUN", text(profile, R.id.doctor_name));
        assertEquals("MBBS", text(profile, R.id.basic_degree_view));
        // The two-item "SPT" list is shown joined with ", ".
        assertEquals("Cardiologist, Medicine", text(profile, R.id.speciality_view));
        assertEquals("FCPS (Medicine)", text(profile, R.id.speciality_degrees));
        assertEquals("Dhaka Medical College", text(profile, R.id.current_work));
        // The stored "D" value "012345" is expected to lose its leading zero and gain the "A-"
        // prefix.
        assertEquals("BMDC Regi. No: A-12345", text(profile, R.id.bmdc));
    }

    @Test
    public void theOwnerAwaitingVerificationWithoutSpecialitiesSeesTheRequestSubmitted() {
        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> doctor = doctor("Rahima", "Khatun");
        doctor.put("s", "MBBS");
        doctor.put("V", "S");
        // With "U" removed from the document, the assertion on "U" below can only pass if the
        // screen writes the uid itself.
        doctor.remove("U");
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);
        // Putting this doctor's own id under "my_ID" makes the viewer the profile's owner.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().putString("my_ID", id).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("U", 0).edit().putString("U", "uid-" + id).commit();

        Activity own = open(DoctorProfile.class, "doctors_ID", id);
        assertEquals("Request submitted", text(own, R.id.report_verify));
        // The uid kept on the phone is added to the profile, which keeps the rest.
        DocumentSnapshot stored = ForumTest.await(FirebaseFirestore.getInstance().collection("doctors").document(id).get());
        assertEquals("uid-" + id, stored.getString("U"));
        assertEquals("MBBS", stored.getString("s"));
        // The qualifications show no empty speciality section.
        own.findViewById(R.id.show_details).performClick();
        // No "SPT" was stored, so the speciality holder in the qualifications dialog is expected
        // to be GONE and not just empty.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.speciality_holder).getVisibility());
    }

    @Test
    public void missingOrSuspendedDoctorIsNotShownAsAProfile() {
        // No document exists for this id, so the name is hidden and the registration line carries
        // the empty-profile text.
        Activity missing = open(DoctorProfile.class, "doctors_ID", "doctor-" + UUID.randomUUID());
        assertEquals(View.INVISIBLE, missing.findViewById(R.id.doctor_name).getVisibility());
        assertEquals(missing.getString(R.string.empty_profile), text(missing, R.id.bmdc));

        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> suspended = doctor("Karim", "Hasan");
        // The helper stores "x" as "N"; changing it to "Y" is the only difference from a profile
        // that displays normally.
        suspended.put("x", "Y");
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(suspended);
        open(DoctorProfile.class, "doctors_ID", id);
        assertEquals("This account is suspended", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void hospitalProfileShowsTheStoredHospitalOrOffersToCreateIt() {
        String id = "hospital-" + UUID.randomUUID();
        Map<String, Object> hospital = new HashMap<>();
        hospital.put("1", "Popular Medical Centre");
        FirebaseFirestore.getInstance().collection("Hospital").document(id).set(hospital);
        // The hospital's "1" field is what the name view shows.
        assertEquals("Popular Medical Centre", text(open(HospitalProfile.class, "hospital_id", id), R.id.hospital_name));

        // An id with no hospital document leads to the offer to create one, not to an empty
        // profile.
        open(HospitalProfile.class, "hospital_id", "hospital-" + UUID.randomUUID());
        assertEquals("If you own a hospital, Create profile and let patient find it",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    /**
     * Builds the smallest doctor document the tests start from: names under "1" and "2", "V" as
     * "Y", "x" as "N", and "U" as "uid-" plus the first name. Callers change or remove keys to
     * build each case.
     */
    private static Map<String, Object> doctor(String first, String last) {
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", first);
        doctor.put("2", last);
        doctor.put("V", "Y");
        doctor.put("x", "N");
        doctor.put("U", "uid-" + first);
        return doctor;
    }

    /**
     * setup() takes the activity through create, start and resume. The extra key differs by
     * screen, "doctors_ID" or "hospital_id".
     */
    private static Activity open(Class<? extends Activity> screen, String extra, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, id);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Firestore delivers its callbacks on the main thread, so without this idle the views
        // would still hold their layout defaults.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casts without a check, so the id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The chamber card at position, scrolled into the horizontal list as the doctor swipes to it. */
    private static ChamberInfoAdapter.ChamberViewHolder card(DoctorProfile profile, int position) {
        // Reads the list straight from the activity's field, so this helper needs that field to be
        // visible to tests.
        RecyclerView list = profile.chamberListRV;
        // Scrolling first brings the requested position inside the laid-out window; otherwise a
        // card far to the side would have no view holder.
        list.scrollToPosition(position);
        // An exact 1080 by 1900 measure and layout make the RecyclerView bind its children;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1900);
        return (ChamberInfoAdapter.ChamberViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The period argument is stored both as a key and as that key's own value. For "m", days 1 to
     * 6 get "m1F"="10:00" and "m1T"="13:00" through "m6F" and "m6T", while day 7 gets
     * "m7F"="CLOSED". The longitude is fixed at 90.4.
     */
    private static Map<String, Object> chamber(String name, String division, double lat, String period, String from, String to) {
        Map<String, Object> chamber = new HashMap<>();
        chamber.put("n", name);
        chamber.put("a", "A");
        chamber.put("N", "500");
        chamber.put("geo", new GeoPoint(lat, 90.4));
        chamber.put("div", division);
        chamber.put(period, period);
        for (int day = 1; day <= 7; day++) {
            chamber.put(period + day + "F", day == 7 ? "CLOSED" : from);
            chamber.put(period + day + "T", to);
        }
        return chamber;
    }

    @Test
    public void doctorsTwoChambersShowTheirSchedulesOneIsDeletedAndTheAddRowOpensAddChamber() {
        String id = "doctor-" + UUID.randomUUID();
        // The signed-in user is the doctor, which is what gives the chamber list an add row.
        ChatBoxTest.signIn(id, "uid-" + id, id + "@x.org", "Rahima");
        Map<String, Object> doctor = doctor("Rahima", "Khatun");
        // One "Y" key for each division the two chambers use; the deletion below must clear only
        // the one that no remaining chamber covers.
        doctor.put("Dhaka", "Y");
        doctor.put("Khulna", "Y");
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("doctors").document(id).set(doctor);
        db.collection("doctors").document(id).collection("C").document("c1").set(chamber("Green Clinic", "Dhaka", 23.8, "m", "10:00", "13:00"));
        db.collection("doctors").document(id).collection("C").document("c2").set(chamber("Blue Clinic", "Khulna", 22.8, "e", "17:00", "21:00"));

        DoctorProfile profile = (DoctorProfile) open(DoctorProfile.class, "doctors_ID", id);
        // Three entries: two chambers plus the owner's add row.
        assertEquals(3, profile.chamberList.size());
        assertTrue(card(profile, 0).morningSchedules.getText().toString().contains("10:00 - 13:00"));
        assertTrue(card(profile, 1).eveningSchedules.getText().toString().contains("17:00 - 21:00"));
        card(profile, 0).hotline.performClick();
        // The started activity carries the first chamber's latitude, 23.8, as a string extra.
        assertEquals("23.8", shadowOf(profile).getNextStartedActivity().getStringExtra("lat"));

        card(profile, 1).optionButton.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric shows no menu on screen, so the item with id 1 is passed straight to the
        // menu's listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(1));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the deletion's callbacks so the list and the stored documents have changed before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ForumTest.await(db.collection("doctors").document(id).collection("C").document("c2").get()).exists());
        DocumentSnapshot stored = ForumTest.await(db.collection("doctors").document(id).get());
        // "Khulna" is cleared because no remaining chamber is in that division; "Dhaka" stays
        // because c1 still is.
        assertEquals(null, stored.getString("Khulna"));
        assertEquals("Y", stored.getString("Dhaka"));
        // Two entries now: the remaining chamber and the add row.
        assertEquals(2, profile.chamberList.size());

        // After the deletion, position 1 is the add row, and its button starts AddChamber with the
        // doctor's id.
        card(profile, 1).appointmentButton.performClick();
        Intent add = shadowOf(profile).getNextStartedActivity();
        assertEquals(AddChamber.class.getName(), add.getComponent().getClassName());
        assertEquals(id, add.getStringExtra("doctors_ID"));

        // A different signed-in user gets the same chamber but no add row, so the count drops from
        // 2 to 1.
        ChatBoxTest.signIn("patient-" + id, "uid-patient-" + id, id + "@y.org", "Ann");
        assertEquals(1, ((DoctorProfile) open(DoctorProfile.class, "doctors_ID", id)).chamberList.size());
    }

    @Test
    public void aPatientOnADoctorsProfileSeesNoOwnerControlsWhileTheOwnerDoes() {
        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> doctor = doctor("Rahima", "Khatun");
        doctor.put("geo", new com.google.firebase.firestore.GeoPoint(23.75, 90.39));
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);
        android.content.SharedPreferences me = RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0);

        // Signed out, the profile offers the call buttons and none of the owner's controls.
        me.edit().remove("my_ID").commit();
        // With no "my_ID" stored, the viewer counts as signed out.
        Activity signedOut = open(DoctorProfile.class, "doctors_ID", id);
        // Advancing the looper clock by one second also runs main-thread work posted with a delay,
        // which plain idle() would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // isShown() is true only when the view and all its ancestors are visible, which catches
        // controls hidden by a parent container.
        assertTrue(signedOut.findViewById(R.id.voiceCall).isShown());
        assertFalse(signedOut.findViewById(R.id.edit_online_chamber).isShown());
        assertFalse(signedOut.findViewById(R.id.voice_call_switch).isShown());

        // A random patient id stands for any signed-in user other than the owner.
        me.edit().putString("my_ID", "patient-" + UUID.randomUUID()).commit();
        Activity seen = open(DoctorProfile.class, "doctors_ID", id);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        for (int control : new int[] {R.id.edit_profile, R.id.promote_profile, R.id.add_online_chamber, R.id.update_location,
                R.id.edit_online_chamber, R.id.voice_call_switch, R.id.video_call_switch, R.id.emergency_switch}) {
            assertFalse(seen.findViewById(control).isShown());
        }

        // The same profile seen again, this time by its owner.
        me.edit().putString("my_ID", id).commit();
        Activity own = open(DoctorProfile.class, "doctors_ID", id);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, own.findViewById(R.id.update_location).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.add_online_chamber).getVisibility());

        // Once the online chamber has a fee, the owner gets its switches and no buttons to call themselves.
        DocumentReference chamber = FirebaseFirestore.getInstance().collection("doctors").document(id).collection("OC").document("i");
        // Writing an "OC" document with the fee "N" set to "500" is what turns on the owner's
        // switches.
        chamber.set(NotificationTest.map("N", "500", "a", "N"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(own.findViewById(R.id.edit_online_chamber).isShown());
        assertFalse(own.findViewById(R.id.voiceCall).isShown());
        assertFalse(own.findViewById(R.id.videoCall).isShown());
        own.findViewById(R.id.voice_call_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "a" was written as "N", so reading "Y" shows that the switch click changed the stored
        // value.
        assertEquals("Y", ForumTest.await(chamber.get()).getString("a"));
    }
}
