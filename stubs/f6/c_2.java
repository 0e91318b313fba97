// Stand-in for the Maps SDK's internal marker-click wrapper (R8 name) around the cluster manager.
package f6;

import com.google.android.gms.maps.model.Marker;

public class c_2 {
    private final zb.c_2<?> listener;

    public c_2(zb.c_2<?> listener) {
        this.listener = listener;
    }

    public boolean onMarkerClick(Marker marker) {
        return listener.onMarkerClick(marker);
    }
}
