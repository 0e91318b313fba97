// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics.checkNotNullParameter under a renamed name.
package app.checks;

import kotlin.jvm.internal.Intrinsics;

public final class Assertions {
  private Assertions() {}

  public static void checkParameterNotNull(Object value, String name) {
    Intrinsics.checkNotNullParameter(value, name);
  }
}
