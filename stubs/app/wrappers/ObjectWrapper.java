// Stand-in for Play services' ObjectWrapper as the Maps SDK uses it: a camera update, kept as data
// (a new target, or bounds to fit with a padding).
package app.wrappers;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class ObjectWrapper {
    public final LatLng target;
    public final LatLngBounds bounds;
    public final int padding;

    public ObjectWrapper(LatLng target, LatLngBounds bounds, int padding) {
        this.target = target;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, on a map view of the given size in pixels. */
    public CameraPosition apply(CameraPosition camera, int widthPx, int heightPx) {
        if (bounds == null) {
            return new CameraPosition(target, camera.zoom);
        }
        // Web Mercator at zoom z is 256 * 2^z pixels around; fit both spans inside the padded view.
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double latSpan = Math.toDegrees(mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude));
        double w = Math.max(1, widthPx - 2 * padding);
        double h = Math.max(1, heightPx - 2 * padding);
        double zoomLng = lngSpan <= 0 ? 21 : Math.log(w * 360.0 / (256.0 * lngSpan)) / Math.log(2);
        double zoomLat = latSpan <= 0 ? 21 : Math.log(h * 360.0 / (256.0 * latSpan)) / Math.log(2);
        float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomLng, zoomLat)));
        return new CameraPosition(bounds.getCenter(), zoom);
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }
}
