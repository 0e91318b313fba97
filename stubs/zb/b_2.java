// Stand-in for android-maps-utils' ClusterItem (R8 name).
package zb;

import com.google.android.gms.maps.model.LatLng;

public interface b_2 {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
