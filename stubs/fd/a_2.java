// Stand-in for journeyapps' IntentIntegrator under its R8 name fd.a_2, whose initiateScan() the app inlines: it
// holds the activity (a), the extras (b), the desired formats (c) and the capture activity (d); g is ALL_CODE_TYPES.
package fd;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class a_2 {
  public static final Collection<String> g = IntentIntegrator.ALL_CODE_TYPES;

  public final Activity a;
  public final Map b = new HashMap(3);
  public Collection<String> c;
  public Class<?> d;

  public a_2(Activity activity) {
    this.a = activity;
  }
}
