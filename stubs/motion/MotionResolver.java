// Stand-in for Material's MotionUtils under a renamed name: a motion duration or interpolator from the theme, or the
// given default when the theme has none.
package motion;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

public final class MotionResolver {
  private MotionResolver() {}

  public static int resolveDuration(Context context, int attr, int defaultDuration) {
    TypedValue value = new TypedValue();
    if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_DEC) return value.data;
    return defaultDuration;
  }

  public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator defaultInterpolator) {
    TypedValue value = new TypedValue();
    // Only anim resources load here; Material's MotionUtils also loads interpolator resources and
    // cubic-bezier or path easing strings.
    if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0
        && "anim".equals(context.getResources().getResourceTypeName(value.resourceId))) {
      return AnimationUtils.loadInterpolator(context, value.resourceId);
    }
    return defaultInterpolator;
  }
}
