// Stand-in for Volley's RequestQueue under a renamed name.
package requests;

import android.content.Context;

import com.android.volley.Request;

public class RequestQueue extends u2.g_2 {
  public RequestQueue(Context context) {
    super(context);
  }

  /** add(request) */
  public <T> Request<T> enqueue(Request<T> request) {
    return add(request);
  }
}
