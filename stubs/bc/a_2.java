// Stand-in for android-maps-utils' ClusterRenderer (R8 name).
package bc;

import com.google.android.gms.maps.model.Marker;

import java.util.Set;

public interface a_2 {
    /** onAdd. */
    void b();

    /** onClustersChanged. */
    void a(Set<? extends zb.a_2<?>> clusters);

    boolean onMarkerClick(Marker marker);
}
