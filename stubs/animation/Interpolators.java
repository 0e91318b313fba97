// Stand-in for Material's AnimationUtils interpolators under a renamed name (Material 1.4.0 has no emphasized curve,
// so its fast-out-slow-in stands for it).
package animation;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

public final class Interpolators {
  public static final TimeInterpolator LINEAR = AnimationUtils.LINEAR_INTERPOLATOR;
  public static final TimeInterpolator EMPHASIZED = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;

  private Interpolators() {}
}
