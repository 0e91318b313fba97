/*
 * Runs each time the map camera stops moving. It clears the map. If a latitude and longitude pair
 * is pending and a location has been received, it moves the camera there once and clears the pair.
 * It then stores the camera centre as the selected coordinates and shows or hides the confirm
 * button. Next it reverse-geocodes the centre into a division name. Finally it posts
 * MapLocationRunnable with type 1 to the main thread.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.telnovel.activity.MapActivity;

import com.google.android.gms.common.internal.Preconditions;
import app.common.HospitalUtils;
import app.mapdelegate.CameraFactoryDelegate;
import app.maps.MapController;
import app.qr.QrWriter;
import app.wrappers.ObjectWrapper;

//Reads the camera position once the map has stopped moving

public final class MapReadyCallback implements MapController.CameraIdleListener {
    public final MapActivity activity;

    @Override
    public final void onCameraIdle() {
        try {
            // Clears the map on every idle. A RemoteException from the delegate is rethrown
            // unchecked as RuntimeRemoteException.
            activity.googleMap.delegate.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        // latitude and longitude are strings that are parsed below. A non-numeric value throws
        // NumberFormatException.
        if ((activity.latitude != null && activity.longitude != null) && activity.locationReceived) {
            MapController googleMap = activity.googleMap;
            LatLng target = new LatLng(Double.parseDouble(activity.latitude), Double.parseDouble(activity.longitude));
            ObjectWrapper cameraUpdate;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                CameraFactoryDelegate factory = QrWriter.cameraFactory;
                // Throws NullPointerException with this message if the camera factory in QrWriter
                // has not been set before this callback runs.
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                cameraUpdate = factory.newLatLng(target);
                Preconditions.checkNotNull(cameraUpdate);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            try {
                // moveCamera jumps the camera to the target without animation.
                googleMap.delegate.moveCamera(cameraUpdate);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Clearing the pair after the move means a later idle does not snap the camera back to
            // the same point.
            activity.latitude = null;
            activity.longitude = null;
        }
        // The centre is read after any move above, so the selected coordinates follow the camera's
        // current target.
        LatLng cameraTarget = activity.googleMap.getCameraPosition().target;
        activity.selectedLatitude = cameraTarget.latitude;
        activity.selectedLongitude = cameraTarget.longitude;

        //No location selected to disable next with selection
        if (activity.selectedLatitude == 0 && activity.selectedLongitude == 0) {
            activity.confirmLocationButton.setVisibility(View.INVISIBLE);

        } else {
            if (activity.mapUsage != null && !activity.mapUsage.equals("locateChamber")) {
                activity.confirmLocationButton.setVisibility(View.VISIBLE);
            }
        }


        //Reverse geo location
        Geocoder geocoder = new Geocoder(activity.activity, Locale.ENGLISH);
        List<Address> addresses;
        try {
            // getFromLocation blocks the calling thread until it answers. On IOException the trace
            // is printed and division keeps its earlier value.
            addresses = geocoder.getFromLocation(activity.selectedLatitude, activity.selectedLongitude, 1);
            if (addresses != null && addresses.size() > 0) {
                activity.division = addresses.get(0).getAdminArea();
                if (activity.division != null) {
                    activity.division = HospitalUtils.toEnglishDivision(activity.division);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        activity.division = activity.division;
        if (activity.division != null) {
            activity.division = HospitalUtils.toEnglishDivision(activity.division);
        }

        // A delay of 0 still defers MapLocationRunnable until after this callback has returned on
        // the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new MapLocationRunnable(activity, 1), 0);
    }

    public MapReadyCallback(MapActivity activity) {
        this.activity = activity;
    }
}
