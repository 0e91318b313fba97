// Stand-in for fused location's LocationCallback (R8 name).
package e6;

import com.google.android.gms.location.LocationResult;

public abstract class i_2 {
    public void onLocationResult(LocationResult result) {
    }
}
