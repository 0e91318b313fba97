// Stand-in for fused location's LocationSettingsRequest (R8 name).
package e6;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class l_2 {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public l_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }
}
