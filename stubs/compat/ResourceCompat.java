// Stand-in for androidx.core's ResourcesCompat under a renamed name: hands on to ResourcesCompat.getDrawable.
package compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class ResourceCompat {
  private ResourceCompat() {}

  public static final class Api {
    private Api() {}

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }
}
