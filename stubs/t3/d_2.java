// Stand-in for Glide's Transition under its R8 name t3.d_2: wraps the real transition.
package t3;

import com.bumptech.glide.request.transition.Transition;

public final class d_2 implements Transition<Object> {
  private final Transition<? super Object> transition;

  public d_2(Transition<? super Object> transition) {
    this.transition = transition;
  }

  @Override
  public boolean transition(Object current, ViewAdapter adapter) {
    return transition.transition(current, adapter);
  }
}
