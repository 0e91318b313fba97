/*
 * Runs when MainActivity's map finishes loading. It clears the map through its delegate and, if
 * the camera target is still at latitude and longitude zero, asks for the last known location and
 * then sets up the map and the location settings.
 */
package app.listeners;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapping.MapController;
import org.telnovel.activity.MainActivity;

public final class LastLocationCheckCallback implements MapController.LoadedCallback {
    public final MainActivity mainActivity;

    public LastLocationCheckCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onMapLoaded() {
        MainActivity mainActivity = this.mainActivity;
        MapController map = mainActivity.googleMap;
        map.getClass();
        try {
            map.delegate.clear();
            LatLng latLng = mainActivity.googleMap.getCameraPosition().target;
            // Camera still at (0, 0): no position known yet, so fall back to the last known location
            if (latLng.latitude == 0.0d && latLng.longitude == 0.0d) {
                // The listener is registered with the activity as its scope, so the Tasks API
                // drops it when the activity stops. setupMap and requestLocationSettings run right
                // after, without waiting for the location.
                mainActivity.fusedLocationClient.getLastLocation().addOnSuccessListener(mainActivity, new MainLocationSuccessListener(mainActivity, 0));
                mainActivity.setupMap();
                mainActivity.requestLocationSettings();
            }
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown wrapped in the unchecked
            // RuntimeRemoteException.
            throw new RuntimeRemoteException(e);
        }
    }
}
