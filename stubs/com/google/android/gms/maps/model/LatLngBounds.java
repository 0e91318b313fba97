// Stand-in for the Maps SDK's LatLngBounds; its Builder keeps the R8 fields the app widens by hand
// (a = south, b = north, c = west, d = east).
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (northeast.latitude < southwest.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude (" + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public LatLng getCenter() {
        double lat = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        double lng = west <= east ? (west + east) / 2.0 : (west + east + 360.0) / 2.0;
        return new LatLng(lat, lng);
    }

    public boolean contains(LatLng point) {
        double w = southwest.longitude;
        double e = northeast.longitude;
        boolean inLng = w <= e ? w <= point.longitude && point.longitude <= e : w <= point.longitude || point.longitude <= e;
        return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && inLng;
    }

    /**
     * Has no include() or build(), unlike the SDK's LatLngBounds.Builder.
     */
    public static final class Builder {
        public double a = Double.POSITIVE_INFINITY;
        public double b = Double.NEGATIVE_INFINITY;
        public double c = Double.NaN;
        public double d = Double.NaN;
    }
}
