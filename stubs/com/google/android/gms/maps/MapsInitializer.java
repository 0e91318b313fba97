// Stand-in for the Maps SDK's MapsInitializer: readies CameraUpdateFactory's delegate locally.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private static g6.a_2 cameraFactory;

    /** initialize(context, renderer, callback). */
    public static void a(Context context, Renderer renderer, OnMapsSdkInitializedCallback callback) {
        initialize();
        if (callback != null) {
            // The callback gets the renderer that was asked for, possibly null; the SDK reports
            // the renderer it actually chose.
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapsSdkInitialized(renderer));
        }
    }

    /**
     * Makes the camera-update factory delegate once and hands it to the holders the code reads:
     * app.qr.QrWriter.cameraFactory, and field c of the R8 outline class b8.b_2 where that class
     * is present (it belongs to the app's own code).
     */
    public static synchronized g6.a_2 initialize() {
        if (cameraFactory == null) {
            cameraFactory = new g6.a_2();
            app.qr.QrWriter.cameraFactory = cameraFactory;
            try {
                Class.forName("b8.b_2").getField("c").set(null, cameraFactory);
            } catch (ReflectiveOperationException | LinkageError e) {
                // no such holder
            }
        }
        return cameraFactory;
    }
}
