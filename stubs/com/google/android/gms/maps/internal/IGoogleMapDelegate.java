// Stand-in for the Maps SDK's map delegate (a renderer): camera, markers, style and listeners kept
// as data so the app's code can read them back; listener calls are posted on the main looper.
package com.google.android.gms.maps.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import app.wrappers.ObjectWrapper;

public class IGoogleMapDelegate {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final DisplayMetrics display;
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    public final List<Marker> markers = new ArrayList<>();
    public final g6.e_2 uiSettings = new g6.e_2();
    public h6.d_2 style;
    public boolean myLocationEnabled;
    public f6.c_2 markerClickListener;
    public app.maps.MapController.CameraIdleListener cameraIdleListener;

    public IGoogleMapDelegate(DisplayMetrics display) {
        this.display = display;
    }

    public void moveCamera(ObjectWrapper update) throws android.os.RemoteException {
        camera = update.apply(camera, display.widthPixels, display.heightPixels);
        app.maps.MapController.CameraIdleListener listener = cameraIdleListener;
        if (listener != null) {
            // Idle is posted after every move at once, with no rendering or animation to wait for.
            main.post(listener::onCameraIdle);
        }
    }

    /** moveCamera. */
    public void w(z5.b_2 update) throws android.os.RemoteException {
        moveCamera(update);
    }

    public void clear() throws android.os.RemoteException {
        markers.clear();
    }

    /** setMapStyle. */
    public boolean S(h6.d_2 mapStyle) throws android.os.RemoteException {
        style = mapStyle;
        // Always true; the SDK returns false when the style has problems.
        return true;
    }

    /** setMyLocationEnabled(true). */
    public void Y() throws android.os.RemoteException {
        myLocationEnabled = true;
    }

    /** setOnMarkerClickListener. */
    public void l0(f6.c_2 listener) throws android.os.RemoteException {
        markerClickListener = listener;
    }

    public Marker addMarker(h6.f options) {
        Marker marker = new Marker(options.a, options.b, options.c, options.d, null);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** A tap on a marker, as the renderer reports it. */
    public boolean clickMarker(Marker marker) {
        // With no listener or a false return nothing more happens, where the SDK centres the
        // camera and opens the info window.
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
}
