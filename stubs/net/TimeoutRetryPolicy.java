// Stand-in for Volley's DefaultRetryPolicy under a renamed name.
package net;

public class TimeoutRetryPolicy extends u2.b_2 {
  public TimeoutRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
  }
}
