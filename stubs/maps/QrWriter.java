// Stand-in for the Maps SDK's CameraUpdateFactory (a renamed R8 class).
package maps;

import com.google.android.gms.maps.model.LatLng;

public class QrWriter {
    /** newLatLng. */
    public static g.t_2 fromLatLng(LatLng target) {
        if (app.qr.QrWriter.cameraFactory == null) {
            throw new NullPointerException("CameraUpdateFactory is not initialized");
        }
        return new g.t_2(app.qr.QrWriter.cameraFactory.newLatLng(target));
    }
}
