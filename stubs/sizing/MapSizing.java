// Stand-in for Kotlin's MapsKt.mapCapacity (internal in the stdlib) under a renamed name: the capacity a hash map
// needs to hold the expected number of entries without rehashing.
package sizing;

public final class MapSizing {
  private MapSizing() {}

  public static int mapCapacity(int expectedSize) {
    if (expectedSize < 0) return expectedSize;
    if (expectedSize < 3) return expectedSize + 1;
    if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
    return Integer.MAX_VALUE;
  }
}
