// Stand-in for Volley's DefaultRetryPolicy under a renamed name.
package requests;

public class DefaultRetryPolicy extends u2.b_2 {
  public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
  }
}
