// Stand-in for the Maps SDK's GoogleMap (R8 name).
package f6;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

import app.maps.MapController;

public class a_2 extends mapping.MapController {
    public final IGoogleMapDelegate a;

    public a_2(IGoogleMapDelegate delegate) {
        super(delegate);
        a = delegate;
    }

    /** moveCamera. */
    public void a(g.t_2 update) {
        try {
            a.moveCamera((app.wrappers.ObjectWrapper) update.b);
        } catch (android.os.RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /** animateCamera: the stand-in does not animate, so it moves at once. */
    public void e(g.t_2 update) {
        try {
            a.moveCamera((app.wrappers.ObjectWrapper) update.b);
        } catch (android.os.RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /** clear. */
    public void b() {
        try {
            a.clear();
        } catch (android.os.RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /** getUiSettings. */
    public app.dispatch.t_2 d() {
        // Wraps the delegate's settings in a new object on every call, where the SDK's map reuses
        // one.
        return new app.dispatch.t_2(a.uiSettings);
    }

    /** setOnMapLoadedCallback: there is nothing to load, so the callback follows at once. */
    public void f(mapping.MapController.LoadedCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
        }
    }

    /** setOnCameraIdleListener. */
    public void f(MapController.CameraIdleListener listener) {
        a.cameraIdleListener = listener;
    }

    public Marker addMarker(h6.f options) {
        return a.addMarker(options);
    }

    public List<Marker> getMarkers() {
        return a.markers;
    }
}
