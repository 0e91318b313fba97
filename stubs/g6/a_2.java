// Stand-in for the Maps SDK's ICameraUpdateFactoryDelegate (R8 name).
package g6;

import com.google.android.gms.maps.model.LatLngBounds;

public class a_2 extends app.mapdelegate.CameraFactoryDelegate {
    /** newLatLngBounds. */
    public z5.b_2 g(LatLngBounds bounds, int padding) {
        return new z5.b_2(null, bounds, padding);
    }
}
