// Stand-in for the Maps SDK's ICameraUpdateFactoryDelegate: makes camera updates.
package app.mapdelegate;

import com.google.android.gms.maps.model.LatLng;

public class CameraFactoryDelegate {
    public z5.b_2 newLatLng(LatLng target) {
        return new z5.b_2(target, null, 0);
    }
}
