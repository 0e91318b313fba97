// Stand-in for fused location's LocationSettingsResult (R8 name): a = status, b = states.
package e6;

import com.google.android.gms.common.api.Status;

public final class n_2 {
    public final Status a;
    public final o_2 b;

    public n_2(Status status, o_2 states) {
        a = status;
        b = states;
    }
}
