// Stand-in for Glide's RequestBuilder under its R8 name e_2: K/M/J are the model, the model-set flag and the
// transition; they are applied to the real RequestBuilder when the request goes into its target.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.concurrent.Executor;

public final class e_2<T> {
  public Object K;
  public boolean M;
  public TransitionOptions J;
  private final RequestBuilder<T> builder;

  public e_2(Glide glide, f requestManager, Class<T> resourceClass, Context context) {
    this(requestManager.manager.as(resourceClass));
  }

  e_2(RequestBuilder<T> builder) {
    this.builder = builder;
  }

  private RequestBuilder<T> built() {
    RequestBuilder<T> b = M ? builder.load(K) : builder;
    return J == null ? b : b.transition(J);
  }

  /** into(ImageView) */
  public ViewTarget<ImageView, T> s(ImageView view) {
    return built().into(view);
  }

  /** into(Target) */
  public <Y extends Target<T>> Y t(Y target) {
    return built().into(target);
  }

  /** into(target, options, executor): the options are this builder's own; results come on the main thread. */
  public <Y extends Target<T>> Y t(Y target, e_2<T> options, Executor executor) {
    // The options and executor are ignored and the plain into runs, whereas Glide delivers the
    // target's callbacks on the given executor.
    return t(target);
  }
}
