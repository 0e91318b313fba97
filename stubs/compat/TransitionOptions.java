// Stand-in for androidx.core's ActivityOptionsCompat.makeSceneTransitionAnimation under a renamed name.
package compat;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

public final class TransitionOptions {
  private TransitionOptions() {}

  public static ActivityOptionsCompat forSharedElement(Activity activity, View sharedElement, String sharedElementName) {
    return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName);
  }

  public static ActivityOptions forSharedElements(Activity activity, Pair<View, String>... sharedElements) {
    return ActivityOptions.makeSceneTransitionAnimation(activity, sharedElements);
  }
}
