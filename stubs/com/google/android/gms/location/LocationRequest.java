// Stand-in for fused location's LocationRequest, with its R8 members (O0 = create, a = priority,
// c = interval in ms).
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    public int a = PRIORITY_BALANCED_POWER_ACCURACY;
    public long c = 3600000L;

    public static LocationRequest O0() {
        return new LocationRequest();
    }

    /** A builder step whose arguments R8 removed; it changes nothing the code reads. */
    public LocationRequest Q0() {
        return this;
    }
}
