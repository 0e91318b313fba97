// Stand-in for fused location's FusedLocationProviderClient: hands on to LocationServices, where
// the run or test sets the location.
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class zzbp {
    public zzbp(Context context) {
    }

    /** The last known location, or null when none was set. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationServices.getLastLocation());
    }

    /**
     * The request's priority and interval are ignored: updates come only when setLastLocation is
     * called, not on the requested schedule.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, e6.i_2 callback, Looper looper) {
        LocationServices.requestLocationUpdates(callback, looper);
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(e6.i_2 callback) {
        LocationServices.removeLocationUpdates(callback);
        return Tasks.forResult(null);
    }
}
