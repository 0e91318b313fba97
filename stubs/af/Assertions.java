// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue under a renamed name.
package af;

import kotlin.jvm.internal.Intrinsics;

public final class Assertions {
  private Assertions() {}

  public static void check(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }
}
