// Stand-in for Kotlin's kotlin.internal.PlatformImplementations under a renamed name: the base of the app's copied
// per-platform strategies.
package app.compat.platform;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

public class PlatformSuppressionStrategy {
  public void addSuppressed(Throwable cause, Throwable exception) {
    cause.addSuppressed(exception);
  }

  public Random createRandom() {
    return PlatformRandomKt.asKotlinRandom(new java.util.Random());
  }
}
