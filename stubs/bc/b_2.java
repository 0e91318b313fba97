// Stand-in for android-maps-utils' DefaultClusterRenderer (R8 name): draws each cluster as one
// marker, or its items as their own markers, on the map kept as data.
package bc;

import android.content.Context;

import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class b_2 implements a_2 {
    public final Context a;
    public final f6.a_2 map;
    public final zb.c_2 c;
    /** Animate changes (the stand-in draws at once). */
    public boolean d;
    public zb.c_2.b_2 o;
    public zb.c_2.c_3 p;
    private final Map<Marker, zb.b_2> itemsByMarker = new HashMap<>();

    public b_2(Context context, f6.a_2 map, zb.c_2 manager) {
        a = context;
        this.map = map;
        c = manager;
    }

    /** onAdd: the renderer now handles clicks on the manager's markers. */
    @Override
    public void b() {
        c.b.b = this;
        c.c.b = this;
    }

    /** onBeforeClusterItemRendered. */
    public void c(zb.b_2 item, h6.f markerOptions) {
        markerOptions.b = item.getTitle();
        markerOptions.c = item.getSnippet();
    }

    /** A hook the app overrides. */
    public void d() {
    }

    /** shouldRenderAsCluster. */
    public boolean e(zb.a_2 cluster) {
        return cluster.a() >= 4;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Set<? extends zb.a_2<?>> clusters) {
        // Every update removes and re-adds all markers, while the library keeps unchanged markers
        // and animates the moves.
        for (Marker old : c.b.markers) {
            map.a.removeMarker(old);
        }
        for (Marker old : c.c.markers) {
            map.a.removeMarker(old);
        }
        c.b.markers.clear();
        c.c.markers.clear();
        itemsByMarker.clear();
        for (zb.a_2<?> cluster : clusters) {
            if (e(cluster)) {
                h6.f options = new h6.f();
                options.a = cluster.getPosition();
                options.b = String.valueOf(cluster.a());
                c.c.markers.add(map.addMarker(options));
                continue;
            }
            for (zb.b_2 item : cluster.getItems()) {
                h6.f options = new h6.f();
                options.a = item.getPosition();
                c(item, options);
                Marker marker = map.addMarker(options);
                c.b.markers.add(marker);
                itemsByMarker.put(marker, item);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onMarkerClick(Marker marker) {
        zb.b_2 item = itemsByMarker.get(marker);
        // Clicks on cluster markers report nothing here, while the library passes them to its
        // cluster click listener.
        return item != null && o != null && o.onClusterItemClick(item);
    }
}
