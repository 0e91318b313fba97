/*
 * Robolectric tests of MainActivity's map, run with native graphics. Each test writes documents to
 * Firestore collections, grants permissions, sets the device location, starts the app through
 * Launcher, then taps a search or a bottom-list entry and reads the map's markers. Markers appear
 * only after photos load off the main thread, so snippets polls with sleeps and looper idles. A
 * marker's snippet is a document id, which infoWindow uses to find the matching MapMarker and fire
 * its info-window click. Helpers write doctors in the fields the app reads, and wrap the sign-in,
 * the taps and the waiting.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import java.util.Set;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.firestore.SetOptions;
import app.session.MapMarker;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfile;
import static org.junit.Assert.assertTrue;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telnovel.activity.MainActivity;

/** The main map: "my local doctor" puts the verified doctors near the device on the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapMarkersTest {

    @Test
    public void nearbyVerifiedDoctorsAppearAsMarkers() throws Exception {
        // Permissions are granted before Launcher.start, so they are already in place when the
        // activity starts up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Location here = new Location("gps");
        here.setLatitude(23.7808);
        here.setLongitude(90.4152);
        LocationServices.setLastLocation(here);

        String photo = photo();
        Map<String, Object> nearby = new HashMap<>();
        // All three doctors share one photo. Only the first is both verified and close by; the
        // second checks the verified filter and the third the distance. Exactly one marker is
        // therefore expected.
        String near = doctor("Y", new GeoPoint(23.7850, 90.4160), photo, nearby);
        doctor("N", new GeoPoint(23.7820, 90.4150), photo, nearby); // not verified
        doctor("Y", new GeoPoint(23.9000, 90.6000), photo, nearby); // about 25 km away
        // docGeo/i maps each doctor's U value to his chamber point, all in one document. The
        // doctor helper fills this map as it writes each doctor.
        FirebaseFirestore.getInstance().collection("docGeo").document("i").set(nearby);

        MainActivity main = (MainActivity) Launcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_local_doctor).performClick();
        // idleFor moves the looper clock forward 500 ms, so posts delayed by that much after the
        // tap also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<Marker> markers = main.googleMap.getMarkers();
        // markers is never read again, so this loop can only end early if getMarkers returns the
        // map's live list. It waits at most 100 rounds of 50 ms, about five seconds.
        for (int i = 0; i < 100 && markers.isEmpty(); i++) { // the doctor's photo loads off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, markers.size());
        // The snippet holds the document id that doctor returned, which ties the marker back to
        // that doctor.
        assertEquals(near, markers.get(0).snippet);
        assertEquals(23.7850, markers.get(0).position.latitude, 1e-9);
        assertEquals(90.4160, markers.get(0).position.longitude, 1e-9);
    }

    /** Stores a doctor as the server holds it, and his chamber in the docGeo index; returns his document id. */
    private static String doctor(String verified, GeoPoint chamber, String photo, Map<String, Object> index) {
        // A random suffix keeps ids distinct among the documents every test writes. The index key
        // is "uid-" plus the id, the same value stored under U, not the document id itself.
        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", "Nasrin");
        doctor.put("2", "Akter");
        doctor.put("U", "uid-" + id);
        doctor.put("V", verified);
        doctor.put("x", "N");
        doctor.put("geo", chamber);
        doctor.put("i", photo);
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);
        index.put("uid-" + id, chamber);
        return id;
    }

    /**
     * Writes a transparent 8×8 PNG to the cache directory and returns its file URI, so each photo
     * field points at a local image.
     */
    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doctor.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    @Test
    public void nameSearchShowsTheChosenDoctor() throws Exception {
        // NameIndex keys are first and last name joined by a colon. The values are empty strings.
        Map<String, Object> names = new HashMap<>();
        names.put("Nasrin:Akter", "");
        names.put("Rafiq:Islam", "");
        FirebaseFirestore.getInstance().collection("NameIndex").document("i").set(names);
        String photo = photo();
        named("Nasrin", "Akter", new GeoPoint(23.7850, 90.4160), photo);
        String rafiq = named("Rafiq", "Islam", new GeoPoint(23.7830, 90.4100), photo);
        MainActivity main = startHere();

        main.findViewById(R.id.name_search).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("rAFIQ"); // the case is not checked
        RecyclerView rows = dialog.findViewById(R.id.search_suggestion);
        // Rows are bound only during a layout pass, so the list is measured and laid out by hand.
        // The raw 1080 and 1920 given to measure read as UNSPECIFIED MeasureSpecs of those sizes.
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // The query leaves a single suggestion row, and a tap on its appointment_constraint picks
        // that doctor.
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).findViewById(R.id.appointment_constraint).performClick();

        // The map must then hold exactly one marker, and its snippet is the chosen doctor's id.
        assertEquals(List.of(rafiq), snippets(main, 1));
        Intent opened = infoWindow(main, main.googleMap.getMarkers().get(0));
        assertEquals(DoctorProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(rafiq, opened.getStringExtra("doctors_ID"));
    }

    @Test
    public void specialistSearchShowsTheChosenGenderOnlyAndKeepsTheBottomList() throws Exception {
        // registeredSpecialist/speciality lists the specialities for the spinner. searchTopic/i is
        // emptied so this start sees no config left over from another test.
        Map<String, Object> specialities = new HashMap<>();
        specialities.put("Cardiologist", "");
        specialities.put("Neurologist", "");
        FirebaseFirestore.getInstance().collection("registeredSpecialist").document("speciality").set(specialities);
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(new HashMap<>());
        String photo = photo();
        String male = specialist("M", "Cardiologist", new GeoPoint(23.7850, 90.4160), photo);
        String female = specialist("F", "Cardiologist", new GeoPoint(23.7830, 90.4100), photo);
        specialist("M", "Neurologist", new GeoPoint(23.7860, 90.4170), photo); // another speciality
        MainActivity main = startHere();
        // The bottom list's size is taken before the search, so the last assertion can check that
        // the search leaves it unchanged.
        int bottomList = main.userDataItems.size();

        main.findViewById(R.id.specialist_search_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The male pick must show the male cardiologist only, neither the female one nor the
        // neurologist.
        pick(main, "Cardiologist", 0); // male
        assertEquals(List.of(male), snippets(main, 1));
        // The "all" pick must show both cardiologists, in any order.
        pick(main, "Cardiologist", 2); // all
        List<String> all = snippets(main, 2);
        assertEquals(2, all.size());
        assertTrue(all.containsAll(List.of(male, female)));
        assertEquals(bottomList, main.userDataItems.size());
    }

    @Test
    public void markerInfoWindowOpensItsProfile() throws Exception {
        Map<String, Object> topic = new HashMap<>();
        topic.put("HE", "Y");
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(topic);
        String photo = photo();
        Map<String, Object> nearby = new HashMap<>();
        String doctor = doctor("Y", new GeoPoint(23.7850, 90.4160), photo, nearby);
        FirebaseFirestore.getInstance().collection("docGeo").document("i").set(nearby);
        // The hospital document and its HospitalGeo entry share one random id, used directly as
        // the key without the uid- prefix that doctors get.
        String hospital = "hospital-" + UUID.randomUUID();
        Map<String, Object> square = new HashMap<>();
        square.put("1", "Square Hospital");
        square.put("geo", new GeoPoint(23.7530, 90.3810));
        square.put("i", photo);
        FirebaseFirestore.getInstance().collection("Hospital").document(hospital).set(square);
        FirebaseFirestore.getInstance().collection("HospitalGeo").document("i")
                .set(Map.of(hospital, new GeoPoint(23.7530, 90.3810)));
        MainActivity main = startHere();

        main.findViewById(R.id.my_local_doctor).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Called only to wait until the doctor's marker exists; the returned list is ignored.
        snippets(main, 1);
        Marker marker = main.googleMap.getMarkers().get(0);
        main.googleMap.a.clickMarker(marker); // a tap on the marker only shows its info window
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns null when nothing has been started since it was last
        // read.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Intent opened = infoWindow(main, marker);
        assertEquals(DoctorProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(doctor, opened.getStringExtra("doctors_ID"));

        // Picking HOSPITAL replaces the doctor marker with the hospital's. Its info window opens
        // HospitalProfile with hospital_id rather than doctors_ID.
        bottomEntry(main, "HOSPITAL");
        assertEquals(List.of(hospital), snippets(main, 1));
        opened = infoWindow(main, main.googleMap.getMarkers().get(0));
        assertEquals(HospitalProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(hospital, opened.getStringExtra("hospital_id"));
    }

    @Test
    public void aVerifiedGpJoinsTheEmergencyRoomAndAPatientsPickOpensHisProfile() throws Exception {
        // e4/i starts empty, so after the join the GP can be checked as its only key.
        FirebaseFirestore.getInstance().collection("e4").document("i").set(new HashMap<>());
        String photo = photo();
        String cardiologist = specialist("M", "Cardiologist", new GeoPoint(23.7850, 90.4160), photo);
        String gp = specialist("M", "General Practitioner (GP)", new GeoPoint(23.7830, 90.4100), photo);
        FirebaseFirestore.getInstance().collection("doctors").document(gp).collection("OC").document("i").set(Map.of("N", "300"));

        AlertDialog room = emergencyRoom(signedIn(cardiologist, "Y")); // only GPs may join
        room.findViewById(R.id.join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal comes as a new alert dialog, and its message must match word for word.
        assertEquals("Only General Practitioners are allowed in this room", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        room = emergencyRoom(signedIn(gp, "Y"));
        room.findViewById(R.id.join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the GP joins, e4/i must hold exactly one key, his "uid-" value, read back through
        // ForumTest.await.
        assertEquals(Set.of("uid-" + gp), ForumTest.await(FirebaseFirestore.getInstance().collection("e4").document("i").get()).getData().keySet());

        // signedIn left values in these preference files. commit writes each clear synchronously
        // before the next start.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().clear().commit(); // a patient, signed out
        RuntimeEnvironment.getApplication().getSharedPreferences("U", 0).edit().clear().commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("verification_status", 0).edit().clear().commit();
        MainActivity patient = startHere();
        room = emergencyRoom(patient);
        RecyclerView rows = room.findViewById(R.id.my_appointments);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        // The first row is the GP, the only member of e4. A patient's tap on it opens
        // DoctorProfile with the GP's document id.
        rows.getChildAt(0).findViewById(R.id.appointment_constraint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(patient).getNextStartedActivity();
        assertEquals(DoctorProfile.class.getName(), opened.getComponent().getClassName());
        assertEquals(gp, opened.getStringExtra("doctors_ID"));
    }

    @Test
    public void bottomListShowsIcuBesideHospitalAndItsQrScanOpensThePortraitScanner() throws Exception {
        Map<String, Object> topic = new HashMap<>();
        topic.put("HE", "Y");
        topic.put("DocSites", "https://sites.example/doctors");
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(topic);
        String doctor = named("Karim", "Uddin", new GeoPoint(23.7830, 90.4100), photo());
        // A user signed in with verified Y gets five entries in this order, with DOCSITES last. A
        // user with N gets only the first four.
        assertEquals(List.of("QR SCAN", "DOCTORS", "HOSPITAL", "ICU", "DOCSITES"), entries(signedIn(doctor, "Y")));
        MainActivity patient = signedIn("patient-" + UUID.randomUUID(), "N"); // DocSites is for doctors
        assertEquals(List.of("QR SCAN", "DOCTORS", "HOSPITAL", "ICU"), entries(patient));

        bottomEntry(patient, "QR SCAN");
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // findItem looks items up by id, not by position, so this depends on the camera item
        // having id 0.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(0)); // the camera
        Intent scan = shadowOf(patient).getNextStartedActivityForResult().intent;
        // screenOrientation is read from the scanner activity's manifest entry through
        // getActivityInfo. The check is therefore on the declared orientation, not on how the
        // screen is rotated at run time.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                patient.getPackageManager().getActivityInfo(scan.getComponent(), 0).screenOrientation);
    }

    /** Signs the user in as the server and the sign-in leave him (verified "Y" or not) and starts the app. */
    private static MainActivity signedIn(String id, String verified) throws Exception {
        // The same id keys a commonProfile document holding the name and V, and an empty AppReset
        // document. ChatBoxTest.signIn then gets the id, the matching "uid-" value, an email built
        // from the id and a display name.
        Map<String, Object> profile = new HashMap<>();
        profile.put("1", "Rafiq");
        profile.put("2", "Islam");
        profile.put("V", verified);
        FirebaseFirestore.getInstance().collection("commonProfile").document(id).set(profile);
        FirebaseFirestore.getInstance().collection("AppReset").document(id).set(new HashMap<>());
        ChatBoxTest.signIn(id, "uid-" + id, id + "@x.org", "Rafiq");
        // verification_status and DATABASE_NEW are written with commit, so they are on disk before
        // startHere launches the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("verification_status", 0).edit()
                .putString("verification_status", verified).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("DATABASE_NEW", 0).edit().putString("DATABASE_NEW", "Y").commit();
        MainActivity main = startHere();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Opens the emergency room: its dialog once the room's list has loaded. */
    private static AlertDialog emergencyRoom(MainActivity main) {
        // 500 ms of looper time lets the room's list load before the latest dialog is taken. The
        // cast throws if that dialog is not an AlertDialog.
        main.findViewById(R.id.emergency_room).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static List<String> entries(MainActivity main) {
        List<String> names = new java.util.ArrayList<>();
        // Returns the entry names in bottom-list order, which is the order the entries assertions
        // compare.
        for (org.telnovel.modelClass.UserDataModel entry : main.userDataItems) names.add(entry.getName());
        return names;
    }

    /** Grants location, puts the device at Gulshan and starts the app from the launcher. */
    private static MainActivity startHere() throws Exception {
        // Same setup as the first test, with CAMERA granted as well for the QR scan test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA);
        Location here = new Location("gps");
        here.setLatitude(23.7808);
        here.setLongitude(90.4152);
        LocationServices.setLastLocation(here);
        MainActivity main = (MainActivity) Launcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** A verified doctor as the server holds him, with his chamber and photo; returns his document id. */
    private static String named(String first, String last, GeoPoint chamber, String photo) {
        // Same document fields as doctor, with V fixed at Y, but no geo index entry is written.
        // specialist adds the index entries itself, and the name search needs none.
        String id = "doctor-" + UUID.randomUUID();
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", first);
        doctor.put("2", last);
        doctor.put("U", "uid-" + id);
        doctor.put("V", "Y");
        doctor.put("x", "N");
        doctor.put("geo", chamber);
        doctor.put("i", photo);
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);
        return id;
    }

    /** A verified specialist of the gender, listed in the speciality's geo indexes (his gender's and all); returns his id. */
    private static String specialist(String gender, String speciality, GeoPoint chamber, String photo) throws Exception {
        // The base document comes from named. G and SPT are merged into it, so the fields named
        // wrote are kept.
        String id = named("Nasrin", "Akter", chamber, photo);
        Map<String, Object> more = new HashMap<>();
        more.put("G", gender);
        more.put("SPT", List.of(speciality));
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(more, SetOptions.merge());
        // Each specialist goes into two indexes, his gender's and docGeo, under a document named
        // after the speciality. The value is a one-element list of points, unlike the single point
        // that doctor writes to docGeo/i. Any gender other than M goes to docGeoF.
        for (String index : List.of(gender.equals("M") ? "docGeoM" : "docGeoF", "docGeo")) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("uid-" + id, List.of(chamber));
            // Merging lets several specialists of one speciality share a document without
            // overwriting each other.
            FirebaseFirestore.getInstance().collection(index).document(speciality).set(entry, SetOptions.merge());
        }
        return id;
    }

    /** Picks the speciality in the spinner and the gender (0 male, 1 female, 2 all) in the menu it opens. */
    private static void pick(MainActivity main, String speciality, int gender) {
        // The selection is made by the speciality's index in spinnerItems. Idling afterwards lets
        // the gender popup open, and gender is then passed to findItem as an item id.
        main.secondListSpinner.setSelection(main.spinnerItems.indexOf(speciality));
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(gender));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The markers' snippets once at least n are on the map (photos load off the main thread). */
    private static List<String> snippets(MainActivity main, int n) throws Exception {
        // Polls up to 100 times at 50 ms each, about five seconds, until at least n markers exist.
        // It then sleeps 200 ms more and idles once, so late extra markers also show up and make
        // an exact-list assertion fail. If n is never reached, it returns whatever markers are
        // there.
        for (int i = 0; i < 100 && main.googleMap.getMarkers().size() < n; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new java.util.ArrayList<>();
        for (Marker marker : main.googleMap.getMarkers()) out.add(marker.snippet);
        return out;
    }

    /** A tap on the marker's info window, as the cluster renderer hands it to the app; returns the screen it opened. */
    private static Intent infoWindow(MainActivity main, Marker marker) {
        // Each item, cast to MapMarker, whose snippet equals the marker's is handed to
        // onClusterItemInfoWindowClick. The match works because snippets are document ids, which
        // are unique.
        for (Object item : main.clusterManager.d.items) {
            if (((MapMarker) item).snippet.equals(marker.snippet)) {
                ((bc.b_2) main.clusterManager.f).p.onClusterItemInfoWindowClick(item);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the click started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps the bottom list's entry of that name (the list scrolls sideways, one entry to a screen). */
    private static void bottomEntry(MainActivity main, String name) {
        RecyclerView list = main.searchRecyclerView;
        // Scans every entry and keeps the last match. A missing name leaves -1, for which no view
        // holder exists.
        int position = -1;
        for (int i = 0; i < main.userDataItems.size(); i++) {
            if (main.userDataItems.get(i).getName().equals(name)) position = i;
        }
        // The list shows one entry per screen, so an off-screen entry has no view holder.
        // Scrolling to it and then measuring and laying out by hand binds its holder before the
        // lookup.
        list.scrollToPosition(position);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.appointment_constraint).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
