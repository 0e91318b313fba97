// Stand-in for androidx.core's ResourcesCompat under a renamed name: hands on to ResourcesCompat.getDrawable.
package app.dispatch2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class ResourcesHelper {
  private ResourcesHelper() {}

  public static final class DrawableLoader {
    private DrawableLoader() {}

    public static Drawable load(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }
}
