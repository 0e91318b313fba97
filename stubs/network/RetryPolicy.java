// Stand-in for Volley's DefaultRetryPolicy under a renamed name.
package network;

public class RetryPolicy extends u2.b_2 {
  public RetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
  }
}
