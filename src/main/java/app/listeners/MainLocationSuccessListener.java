/*
 * Handles the success result of two tasks on MainActivity, chosen by mode. Mode 0 receives the
 * device Location, moves the map to it and saves the coordinates. Any other mode receives a
 * Firestore QuerySnapshot, hides the progress bar and passes the results to addNearbyDoctors.
 */
package app.listeners;

import android.content.Context;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import maps.QrWriter;
import org.telnovel.activity.MainActivity;

public final class MainLocationSuccessListener implements OnSuccessListener {
    public final int mode;
    public final MainActivity activity;

    public MainLocationSuccessListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        if (this.mode != 0) {
            MainActivity mainActivity = this.activity;
            com.google.firebase.firestore.QuerySnapshot result = (com.google.firebase.firestore.QuerySnapshot) obj;
            mainActivity.progressBar.setVisibility(View.GONE);
            mainActivity.addNearbyDoctors(result);
            return;
        }
        MainActivity mainActivity2 = this.activity;
        Location location = (Location) obj;
        // A null location leaves the map and the saved coordinates unchanged.
        if (location != null) {
            mainActivity2.googleMap.e(QrWriter.fromLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            String d = Double.toString(location.getLatitude());
            String d2 = Double.toString(location.getLongitude());
            // Coordinates are saved as decimal strings under LAT and LON in the private MG
            // preferences. apply writes them asynchronously.
            mainActivity2.getSharedPreferences("MG", Context.MODE_PRIVATE).edit().putString("LAT", d).putString("LON", d2).apply();
        } else {
            int defaultZero = MainActivity.DEFAULT_ZERO;
        }
    }
}
