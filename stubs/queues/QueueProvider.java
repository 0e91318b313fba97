// Stand-in for Volley's toolbox.Volley under a renamed name: newRequestQueue(context) = newRequestQueue(context).
package queues;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static network.RequestQueue newRequestQueue(Context context) {
    return new network.RequestQueue(context);
  }
}
