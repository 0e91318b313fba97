// Stand-in for androidx.core's ActivityOptionsCompat.makeSceneTransitionAnimation under a renamed name.
package app.compat;

import android.app.Activity;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

public final class TransitionOptions {
  private TransitionOptions() {}

  public static ActivityOptionsCompat create(Activity activity, View sharedElement, String sharedElementName) {
    return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName);
  }
}
