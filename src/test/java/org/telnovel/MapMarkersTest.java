package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Location here = new Location("gps");
        here.setLatitude(23.7808);
        here.setLongitude(90.4152);
        LocationServices.setLastLocation(here);

        String photo = photo();
        Map<String, Object> nearby = new HashMap<>();
        String near = doctor("Y", new GeoPoint(23.7850, 90.4160), photo, nearby);
        doctor("N", new GeoPoint(23.7820, 90.4150), photo, nearby); // not verified
        doctor("Y", new GeoPoint(23.9000, 90.6000), photo, nearby); // about 25 km away
        FirebaseFirestore.getInstance().collection("docGeo").document("i").set(nearby);

        MainActivity main = (MainActivity) Launcher.start();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_local_doctor).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<Marker> markers = main.googleMap.getMarkers();
        for (int i = 0; i < 100 && markers.isEmpty(); i++) { // the doctor's photo loads off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, markers.size());
        assertEquals(near, markers.get(0).snippet);
        assertEquals(23.7850, markers.get(0).position.latitude, 1e-9);
        assertEquals(90.4160, markers.get(0).position.longitude, 1e-9);
    }

    /** Stores a doctor as the server holds it, and his chamber in the docGeo index; returns his document id. */
    private static String doctor(String verified, GeoPoint chamber, String photo, Map<String, Object> index) {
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

    private static String photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "doctor.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }
}
