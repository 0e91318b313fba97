// Stand-in for the Maps SDK's MarkerOptions (R8 name): a = position, b = title, c = snippet, d = icon.
package h6;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;

public class f {
    public LatLng a;
    public String b;
    public String c;
    public BitmapDescriptor d;
}
