// Stand-in for the Maps SDK's Marker: a marker on the map, kept as data.
package com.google.android.gms.maps.model;

/**
 * Fixed data with no getters or setters, unlike the SDK's Marker, whose properties can be changed.
 */
public final class Marker {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public final BitmapDescriptor icon;
    public final Object tag;

    public Marker(LatLng position, String title, String snippet, BitmapDescriptor icon, Object tag) {
        this.position = position;
        this.title = title;
        this.snippet = snippet;
        this.icon = icon;
        this.tag = tag;
    }
}
