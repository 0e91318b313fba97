/*
 * Static helpers with no instances. l is the null check the other two methods use, T0 accepts only
 * the four listed priorities, and P needs the static factory c to be set before it is called.
 */
package b8;

import com.google.android.gms.maps.model.LatLng;

/**
 * Argument checks the screens make before they hand values to Firestore and location requests,
 * and the camera update that moves the map to a point.
 */
public final class b_2 {

    /** The camera-update factory; the maps initialiser sets it. */
    public static g6.a_2 c;

    /**
     * Private so the class is used only through its static methods.
     */
    private b_2() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T l(T reference, String message) {
        // Returns the same reference unchanged, so a call can check a value and pass it on in one
        // expression.
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Checks a location request priority: 100 high accuracy, 102 balanced, 104 low power, 105
     * passive.
     */
    public static void T0(int priority) {
        // For example, 101 throws, while 102 passes silently.
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    /** A camera update that moves the map to latLng. */
    public static g.t_2 P(LatLng latLng) {
        // Checks the point before the factory, so a missing point is reported even when c is also
        // unset.
        l(latLng, "latLng must not be null");
        g6.a_2 factory = l(c, "CameraUpdateFactory is not initialized");
        return new g.t_2(factory.newLatLng(latLng));
    }
}
