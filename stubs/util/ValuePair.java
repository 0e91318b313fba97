// Stand-in for androidx.core.util.Pair under a renamed name.
package util;

public class ValuePair<F, S> extends androidx.core.util.Pair<F, S> {
  public ValuePair(F first, S second) {
    super(first, second);
  }
}
