// Stand-in for Volley's toolbox.Volley under a renamed name: newRequestQueue(context) = newRequestQueue(context).
package toolbox;

import android.content.Context;

public final class QueueProvider {
  private QueueProvider() {}

  public static requests.RequestQueue newRequestQueue(Context context) {
    return new requests.RequestQueue(context);
  }
}
