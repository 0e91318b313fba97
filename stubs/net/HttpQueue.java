// Stand-in for Volley's RequestQueue under a renamed name.
package net;

import android.content.Context;

import com.android.volley.Request;

public class HttpQueue extends u2.g_2 {
  public HttpQueue(Context context) {
    super(context);
  }

  /** add(request) */
  public <T> Request<T> enqueue(Request<T> request) {
    return add(request);
  }
}
