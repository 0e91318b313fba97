// Stand-in for Volley's DefaultRetryPolicy under its R8 name u2.b_2.
package u2;

import com.android.volley.DefaultRetryPolicy;

public class b_2 extends DefaultRetryPolicy {
  public b_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
    super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
  }
}
