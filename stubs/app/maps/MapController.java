// Stand-in for the Maps SDK's GoogleMap under a renamed alias: holds the map delegate.
package app.maps;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;

public class MapController {
    public final IGoogleMapDelegate delegate;

    public MapController(IGoogleMapDelegate delegate) {
        this.delegate = delegate;
    }

    public CameraPosition getCameraPosition() {
        return delegate.camera;
    }

    /** GoogleMap.OnCameraIdleListener. */
    public interface CameraIdleListener {
        void onCameraIdle();
    }
}
