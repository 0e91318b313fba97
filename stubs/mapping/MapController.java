// Stand-in for the Maps SDK's GoogleMap under a renamed alias.
package mapping;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;

public class MapController extends app.maps.MapController {
    public MapController(IGoogleMapDelegate delegate) {
        super(delegate);
    }

    /** GoogleMap.OnMapLoadedCallback. */
    public interface LoadedCallback {
        void onMapLoaded();
    }
}
