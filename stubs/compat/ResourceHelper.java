// Stand-in for androidx.core's ResourcesCompat under a renamed name: hands on to ResourcesCompat.getDrawable.
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceHelper {
  private ResourceHelper() {}

  public static final class Loader {
    private Loader() {}

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }

  public static final class DrawableLoader {
    private DrawableLoader() {}

    public static Drawable load(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }
}
