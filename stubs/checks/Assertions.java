// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics null checks under a renamed name: hands on to Intrinsics.
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Assertions {
  private Assertions() {}

  public static void checkParameterNotNull(Object value, String name) {
    Intrinsics.checkNotNullParameter(value, name);
  }

  public static void checkValueNotNull(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void checkNotNull(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }
}
