// Stand-in for Volley's RequestQueue under its R8 name u2.g_2: a started real RequestQueue, as Volley.newRequestQueue makes it.
package u2;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class g_2 extends RequestQueue {
  public g_2(Context context) {
    super(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
    start();
  }

  /** add(request) */
  public <T> Request<T> a(Request<T> request) {
    return add(request);
  }
}
