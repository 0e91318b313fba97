// Stand-in for Volley's toolbox.Volley under a renamed name: newRequestQueue(context) = newRequestQueue(context).
package app.network;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static app.queue.RequestQueue newRequestQueue(Context context) {
    return new app.queue.RequestQueue(context);
  }
}
