// Stand-in for fused location (a device): the location is the one the run or test sets with
// setLastLocation; until then there is none and no update is sent.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationServices {
    private static Location lastLocation;
    private static final List<Object[]> updates = new ArrayList<>();

    private LocationServices() {
    }

    public static synchronized Location getLastLocation() {
        return lastLocation;
    }

    /** A new fix: kept as the last location and sent to every registered callback on its looper. */
    public static void setLastLocation(Location location) {
        List<Object[]> targets;
        synchronized (LocationServices.class) {
            lastLocation = location;
            targets = new ArrayList<>(updates);
        }
        if (location != null) {
            for (Object[] target : targets) {
                deliver((e6.i_2) target[0], (Looper) target[1], location);
            }
        }
    }

    public static void requestLocationUpdates(e6.i_2 callback, Looper looper) {
        Location location;
        synchronized (LocationServices.class) {
            updates.add(new Object[] {callback, looper});
            location = lastLocation;
        }
        if (location != null) {
            deliver(callback, looper, location);
        }
    }

    public static synchronized void removeLocationUpdates(e6.i_2 callback) {
        updates.removeIf(target -> target[0] == callback);
    }

    private static void deliver(e6.i_2 callback, Looper looper, Location location) {
        // A null looper posts to the main thread here, where the fused client would call back on
        // the calling thread's looper.
        new Handler(looper != null ? looper : Looper.getMainLooper())
                .post(() -> callback.onLocationResult(new LocationResult(new ArrayList<>(Collections.singletonList(location)))));
    }
}
