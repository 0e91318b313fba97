// Stand-in for android-maps-utils' ClusterManager (R8 name): keeps the items, groups them into
// clusters on a grid that follows the camera zoom, and has its renderer draw them as map markers.
package zb;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class c_2<T extends b_2> implements app.maps.MapController.CameraIdleListener {
    public final f6.a_2 a;
    /** The item markers and the cluster markers. */
    public final MarkerCollection b = new MarkerCollection();
    public final MarkerCollection c = new MarkerCollection();
    /** The clustering algorithm holding the items. */
    public final Algorithm<T> d = new Algorithm<>();
    public final ReentrantReadWriteLock e = new ReentrantReadWriteLock();
    public bc.a_2 f;
    public c_3<T> k;
    public b_2<T> l;

    public c_2(Context context, f6.a_2 map) {
        a = map;
        f = new bc.b_2(context, map, this);
    }

    /** clearItems. */
    public void c() {
        e.writeLock().lock();
        try {
            d.items.clear();
        } finally {
            e.writeLock().unlock();
        }
    }

    /** cluster: regroups the items at the camera's zoom and renders the result. */
    public void d() {
        Set<a_2<T>> clusters;
        e.readLock().lock();
        try {
            // The grouping runs on the calling thread while the read lock is held, whereas
            // ClusterManager.cluster hands it to a background task and renders when that finishes.
            clusters = d.clusters(a.getCameraPosition().zoom);
        } finally {
            e.readLock().unlock();
        }
        f.a(clusters);
    }

    @Override
    public void onCameraIdle() {
        d();
    }

    public boolean onMarkerClick(Marker marker) {
        return f.onMarkerClick(marker);
    }

    /** A set of markers on the map with a click listener (MarkerManager.Collection). */
    public static class MarkerCollection {
        public final List<Marker> markers = new ArrayList<>();
        public Object b;

        /** clear: removes its markers from the map. */
        public void b() {
            // Only this list is emptied here; MarkerManager.Collection.clear also removes each
            // marker from the map.
            markers.clear();
        }
    }

    /** Grid clustering: items within about 100 px of each other at a zoom share a cluster. */
    public static class Algorithm<T extends zb.b_2> {
        public final List<T> items = new ArrayList<>();

        /** addItem. */
        public void c(T item) {
            items.add(item);
        }

        public Set<a_2<T>> clusters(float zoom) {
            // Cell size in degrees, used unprojected for latitude and longitude alike, unlike
            // GridBasedAlgorithm's Mercator grid: 140.625 at zoom 0, halving per step, so about
            // 0.137 at zoom 10.
            double cell = 100.0 / 256.0 * 360.0 / Math.pow(2, zoom);
            Map<String, List<T>> cells = new LinkedHashMap<>();
            for (T item : items) {
                LatLng p = item.getPosition();
                String key = (long) Math.floor(p.latitude / cell) + ":" + (long) Math.floor(p.longitude / cell);
                cells.computeIfAbsent(key, x -> new ArrayList<>()).add(item);
            }
            Set<a_2<T>> clusters = new LinkedHashSet<>();
            for (List<T> group : cells.values()) {
                clusters.add(new StaticCluster<>(group));
            }
            return clusters;
        }
    }

    public static class StaticCluster<T extends zb.b_2> implements a_2<T> {
        private final List<T> items;

        StaticCluster(List<T> items) {
            this.items = items;
        }

        @Override
        public int a() {
            return items.size();
        }

        @Override
        public LatLng getPosition() {
            double lat = 0;
            double lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }
    }

    /** OnClusterItemClickListener. */
    public interface b_2<T> {
        boolean onClusterItemClick(T item);
    }

    /** OnClusterItemInfoWindowClickListener. */
    public interface c_3<T> {
        void onClusterItemInfoWindowClick(T item);
    }
}
