// Stand-in for Volley's RequestQueue under a renamed name.
package network;

import android.content.Context;

import com.android.volley.Request;

public class HttpRequestQueue extends u2.g_2 {
  public HttpRequestQueue(Context context) {
    super(context);
  }

  /** add(request) */
  public <T> Request<T> enqueue(Request<T> request) {
    return add(request);
  }
}
