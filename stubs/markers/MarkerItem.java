// Stand-in for android-maps-utils' ClusterItem under a renamed alias.
package markers;

public interface MarkerItem extends zb.b_2 {
}
