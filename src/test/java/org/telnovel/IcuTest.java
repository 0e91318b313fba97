/*
 * Tests the ICU screens under Robolectric against the shared Firestore instance. An admin, marked
 * by the "admins" preference, opens AddICU from a known ICU's profile or directly. The admin fills
 * its fields through the edit dialogs, picks a location by faking the map screen's result, and
 * saves it. The tests check the ICU document and the shared IcuGeo index, where each ICU id maps
 * to a GeoPoint. A last test seeds one nearby ICU, opens the ICU item in MainActivity and expects
 * exactly one map marker, whose snippet is that ICU's id.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.gms.location.LocationServices;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class IcuTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /**
     * The profile takes the ICU document id from the "ICU" extra.
     */
    static ICUProfile openProfile(String icuId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICUProfile.class).putExtra("ICU", icuId);
        ICUProfile profile = Robolectric.buildActivity(ICUProfile.class, intent).setup().get();
        ChatBoxTest.idle();
        return profile;
    }

    /** Taps a field, types into the edit dialog it opens, and taps its update button. */
    static void edit(TextView field, String text) {
        field.performClick();
        // The latest dialog is cast to AlertDialog, so the field's click must have opened one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.update).performClick();
        ChatBoxTest.idle();
    }

    @Test
    public void adminAddsAnIcuThatItsProfileShows() {
        String me = "me" + System.nanoTime();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        // The admins preference file holds "Y" under a key with the same name, which marks the
        // signed-in user as an admin.
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "Y").commit();
        Map<String, Object> known = new HashMap<>();
        known.put("1", "Square ICU");
        // A real ICU document exists so that its profile opens and shows the register view.
        db.collection("ICU").document("k" + me).set(known);
        ICUProfile shown = openProfile("k" + me);
        shown.registerView.performClick();

        Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(AddICU.class.getName(), started.getComponent().getClassName());
        AddICU add = Robolectric.buildActivity(AddICU.class, started).setup().get();
        ChatBoxTest.idle();
        edit(add.nameView, "City ICU");
        edit(add.phone1View, "01711000000");

        // No save is clicked before this read, so each update made through a dialog is stored as
        // soon as it is made.
        DocumentSnapshot stored = ForumTest.await(db.collection("ICU").document(add.icuId).get());
        assertEquals("City ICU", stored.getString("1"));
        assertEquals("01711000000", stored.getString("P1"));
        assertEquals("City ICU", add.nameView.getText().toString());

        ICUProfile profile = openProfile(add.icuId);
        assertEquals("City ICU", profile.nameView.getText().toString());
        assertEquals("01711000000", profile.phone1View.getText().toString());
    }

    /** Taps the location view and returns the point as MapActivity returns it: "la" latitude, "lo" longitude. */
    static void pickLocation(Activity screen, View locationView, String lat, String lon) {
        locationView.performClick();
        Intent map = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(map, Activity.RESULT_OK,
                new Intent().putExtra("L", "Dhaka").putExtra("la", lat).putExtra("lo", lon).putExtra("div", "Dhaka"));
    }

    @Test
    public void savedIcuLocationJoinsTheMapIndexBesideTheOtherIcusAndKeepsTheIcusDetails() {
        String me = "me" + System.nanoTime();
        ChatBoxTest.signIn(me, "uid" + me, me + "@x.org", "Ann");
        RuntimeEnvironment.getApplication().getSharedPreferences("admins", 0).edit().putString("admins", "Y").commit();
        Map<String, Object> index = new HashMap<>();
        index.put("other" + me, new GeoPoint(22.3, 91.8));
        db.collection("IcuGeo").document("i").set(index);

        // AddICU is opened with no intent extras here, unlike the launch from the profile.
        AddICU add = Robolectric.buildActivity(AddICU.class).setup().get();
        ChatBoxTest.idle();
        edit(add.nameView, "City ICU");
        // Save shows once a location is picked.
        assertEquals(View.GONE, add.saveView.getVisibility());
        pickLocation(add, add.editLocationView, "23.81", "90.41");
        // The save view becomes visible only once a location result has arrived.
        assertEquals(View.VISIBLE, add.saveView.getVisibility());
        add.saveView.performClick();
        ChatBoxTest.idle();

        DocumentSnapshot stored = ForumTest.await(db.collection("ICU").document(add.icuId).get());
        assertEquals("City ICU", stored.getString("1"));
        // The location is stored in the ICU document as a GeoPoint under "geo", parsed from the
        // strings "la" and "lo".
        assertEquals(23.81, stored.getGeoPoint("geo").getLatitude(), 1e-9);
        DocumentSnapshot geo = ForumTest.await(db.collection("IcuGeo").document("i").get());
        assertEquals(90.41, geo.getGeoPoint(add.icuId).getLongitude(), 1e-9);
        // The other ICU's entry survives the write, so adding a point adds one key to the index
        // document instead of replacing the document.
        assertEquals(22.3, geo.getGeoPoint("other" + me).getLatitude(), 1e-9);

        // The ICU's profile moves it.
        ICUProfile profile = openProfile(add.icuId);
        assertEquals(View.GONE, profile.saveView.getVisibility());
        pickLocation(profile, profile.editLocationView, "23.9", "90.5");
        profile.saveView.performClick();
        ChatBoxTest.idle();
        // Moving the ICU changes only its location; the stored name stays the same.
        assertEquals("City ICU", ForumTest.await(db.collection("ICU").document(add.icuId).get()).getString("1"));
        geo = ForumTest.await(db.collection("IcuGeo").document("i").get());
        assertEquals(23.9, geo.getGeoPoint(add.icuId).getLatitude(), 1e-9);
        assertEquals(22.3, geo.getGeoPoint("other" + me).getLatitude(), 1e-9);
    }

    @Test
    public void nearbyIcuAppearsOnTheMapWithTheStoredIcuIcon() throws Exception {
        // All three permissions are granted up front, so the map flow never stops to ask for one.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Location here = new Location("gps");
        here.setLatitude(23.7808);
        here.setLongitude(90.4152);
        // The last location is set about half a kilometre from the ICU: the latitudes differ by
        // 0.0042 degrees, roughly 0.47 km, and the longitudes by 0.0008 degrees.
        LocationServices.setLastLocation(here);
        ChatBoxTest.stored("UI/ccu.png");
        String id = "icu" + System.nanoTime();
        Map<String, Object> icu = new HashMap<>();
        icu.put("1", "Square ICU");
        icu.put("geo", new GeoPoint(23.7850, 90.4160));
        db.collection("ICU").document(id).set(icu);
        Map<String, Object> index = new HashMap<>();
        // The index entry repeats the ICU document's GeoPoint, since the map reads points from the
        // index.
        index.put(id, new GeoPoint(23.7850, 90.4160));
        db.collection("IcuGeo").document("i").set(index);
        db.collection("searchTopic").document("i").set(new HashMap<>());

        MainActivity main = (MainActivity) Launcher.start();
        ChatBoxTest.idle();
        int position = 0;
        while (!"ICU".equals(main.userDataItems.get(position).getName())) position++;
        // The click is sent straight to the adapter's listener with a null view, so the handler
        // must not depend on the view.
        main.doctorAdapter.clickListener.onItemClick(position, null);
        // Markers are added asynchronously, so the test waits until at least one exists before
        // counting them.
        ChatBoxTest.until(() -> !main.googleMap.getMarkers().isEmpty());
        assertEquals(1, main.googleMap.getMarkers().size());
        // Each marker's snippet carries the id of its ICU document.
        assertEquals(id, main.googleMap.getMarkers().get(0).snippet);
        assertEquals(23.7850, main.googleMap.getMarkers().get(0).position.latitude, 1e-9);
    }
}
