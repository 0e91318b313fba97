// Stand-in for Volley's DefaultRetryPolicy under a renamed name.
package network;

public class TimeoutPolicy extends u2.b_2 {
  public TimeoutPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
  }
}
