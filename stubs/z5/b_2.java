// Stand-in for Play services' IObjectWrapper (R8 name) carrying a camera update.
package z5;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class b_2 extends app.wrappers.ObjectWrapper {
    public b_2(LatLng target, LatLngBounds bounds, int padding) {
        super(target, bounds, padding);
    }
}
