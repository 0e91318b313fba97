// Stand-in for Volley's toolbox.Volley under a renamed name: getQueue(context) = newRequestQueue(context).
package network;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static network.RequestQueue getQueue(Context context) {
    return new network.RequestQueue(context);
  }
}
