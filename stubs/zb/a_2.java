// Stand-in for android-maps-utils' Cluster (R8 name): a = getSize.
package zb;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public interface a_2<T extends b_2> {
    int a();

    LatLng getPosition();

    Collection<T> getItems();
}
