/*
 * Immutable triple of a distance, a label and a GeoPoint, set once in the constructor; the static
 * SCALE pool is shared by every instance.
 */
package app.session;

import com.google.firebase.firestore.GeoPoint;

import objects.ObjectPool;

public final class LocationEntry {
    public final double distance;
    public final String label;
    public final GeoPoint owner;

    public LocationEntry(double distance, String label, GeoPoint owner) {
        this.distance = distance;
        this.label = label;
        this.owner = owner;
    }

    public static ObjectPool SCALE = new ObjectPool(5);
}
