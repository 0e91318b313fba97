// Stand-in for ConstraintLayout's R.styleable.ConstraintLayout_Layout under a renamed name (read from the library's
// R class, which aapt makes with the app's resources).
package styleable;

public final class ConstraintStyleable {
  public static final int[] ATTRS = read();

  private ConstraintStyleable() {}

  private static int[] read() {
    try {
      return (int[]) Class.forName("androidx.constraintlayout.widget.R$styleable").getField("ConstraintLayout_Layout").get(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
