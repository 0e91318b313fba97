// Stand-in for Volley's toolbox.Volley under a renamed name: create(context) = newRequestQueue(context).
package requests;

import android.content.Context;

public final class QueueFactory {
  private QueueFactory() {}

  public static net.HttpQueue create(Context context) {
    return new net.HttpQueue(context);
  }
}
