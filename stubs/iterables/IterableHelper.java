// Stand-in for Kotlin's CollectionsKt.collectionSizeOrDefault(iterable, 10) under a renamed name.
package iterables;

import kotlin.collections.CollectionsKt;

public final class IterableHelper {
  private IterableHelper() {}

  public static int sizeOrDefault(Iterable<?> iterable) {
    return CollectionsKt.collectionSizeOrDefault(iterable, 10);
  }
}
