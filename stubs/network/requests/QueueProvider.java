// Stand-in for Volley's toolbox.Volley under a renamed name: create(context) = newRequestQueue(context).
package network.requests;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static network.RequestQueue create(Context context) {
    return new network.RequestQueue(context);
  }
}
