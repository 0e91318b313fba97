// Stand-in for fused location's LocationSettingsStates (R8 name).
package e6;

public final class o_2 {
    public final boolean gpsUsable;
    public final boolean networkLocationUsable;

    public o_2(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }
}
