// Stand-in for the Maps SDK's BitmapDescriptor: the marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Holds the Bitmap itself, whereas the SDK's BitmapDescriptor wraps a remote object made by
 * BitmapDescriptorFactory.
 */
public final class BitmapDescriptor {
    public final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
