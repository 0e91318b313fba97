// Stand-in for androidx.core's ResourcesCompat under its R8 name g0.f (a = the temp TypedValue, a_2.a = getDrawable).
package g0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

public final class f {
  public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

  private f() {}

  public static final class a_2 {
    private a_2() {}

    public static Drawable a(Resources res, int id, Resources.Theme theme) {
      return ResourcesCompat.getDrawable(res, id, theme);
    }
  }
}
