// Stand-in for the Maps SDK's CameraUpdateFactory delegate holder (a renamed R8 class).
package app.qr;

import app.mapdelegate.CameraFactoryDelegate;

public class QrWriter {
    /** Set by MapsInitializer. */
    public static CameraFactoryDelegate cameraFactory;
}
