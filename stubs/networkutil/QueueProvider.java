// Stand-in for Volley's toolbox.Volley under a renamed name: newQueue(context) = newRequestQueue(context).
package networkutil;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static network.HttpRequestQueue newQueue(Context context) {
    return new network.HttpRequestQueue(context);
  }
}
