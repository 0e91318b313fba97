// Stand-in for Cloud Firestore's GeoPoint (also R8 ba.k_2 and the renamed GeoPoint classes).
package com.google.firebase.firestore;

public class GeoPoint {
    public final double latitude;
    public final double longitude;
    /** The same coordinates under their R8 names. */
    public final double a, b;

    /**
     * No range check here; the SDK rejects latitude outside -90..90 and longitude outside
     * -180..180.
     */
    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.a = latitude;
        this.b = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).latitude == latitude && ((GeoPoint) o).longitude == longitude;
    }

    @Override
    public int hashCode() { return Double.hashCode(latitude) * 31 + Double.hashCode(longitude); }

    @Override
    public String toString() { return "GeoPoint { latitude=" + latitude + ", longitude=" + longitude + " }"; }
}
