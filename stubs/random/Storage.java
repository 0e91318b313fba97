// Stand-in for the per-thread java.util.Random holder of Kotlin's FallbackThreadLocalRandom (copied as random.StorageRandom).
package random;

public final class Storage extends ThreadLocal<java.util.Random> {
  @Override
  protected java.util.Random initialValue() {
    return new java.util.Random();
  }
}
