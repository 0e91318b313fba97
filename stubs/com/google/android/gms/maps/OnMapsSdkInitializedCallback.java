// Stand-in for the Maps SDK's OnMapsSdkInitializedCallback.
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    /**
     * An empty default here; the SDK's method is abstract.
     */
    default void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {
    }
}
