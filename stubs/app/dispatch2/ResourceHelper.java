// Stand-in for androidx.core's ResourcesCompat under a renamed name: hands on to ResourcesCompat.getDrawable.
package app.dispatch2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceHelper {
  /**
   * Never read or filled here, unlike ResourcesCompat's own per-thread TypedValue cache.
   */
  public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

  private ResourceHelper() {}

  public static final class DrawableLoader {
    private DrawableLoader() {}

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }
}
