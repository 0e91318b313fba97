// Stand-in for the show-animation listener of Material's ClearTextEndIconDelegate (the copy names it but its file is
// missing): the end icon is made visible when the show animation starts.
package app.ui.textinput;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimatorListener extends AnimatorListenerAdapter {
  public final TextInputEndIconDelegate owner;

  public EndIconAnimatorListener(TextInputEndIconDelegate owner) {
    this.owner = owner;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    owner.endLayout.g(true);
  }
}
