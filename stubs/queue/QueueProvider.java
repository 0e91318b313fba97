// Stand-in for Volley's toolbox.Volley under a renamed name: newQueue(context) = newRequestQueue(context).
package queue;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static network.RequestQueue newQueue(Context context) {
    return new network.RequestQueue(context);
  }
}
