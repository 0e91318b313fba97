// Stand-in for the Maps SDK's LatLng, with its R8 field names (a = latitude, b = longitude) beside the public ones.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;
    public final double a;
    public final double b;

    public LatLng(double latitude, double longitude) {
        // As in the SDK: latitude is clamped to [-90, 90], longitude wrapped into [-180, 180).
        double lng = -180.0 <= longitude && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double lat = Math.max(-90.0, Math.min(90.0, latitude));
        this.latitude = lat;
        this.longitude = lng;
        a = lat;
        b = lng;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
