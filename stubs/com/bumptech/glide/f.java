// Stand-in for Glide's RequestManager under its R8 name f: a thin wrapper over the real RequestManager.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class f {
  public final Glide a;
  public final Context b;
  final RequestManager manager;

  f(RequestManager manager, Context context) {
    this.manager = manager;
    this.a = Glide.get(context);
    this.b = context;
  }

  /** load(String) */
  public e_2<Drawable> m(String url) {
    return new e_2<>(manager.load(url));
  }

  /** load(Drawable) */
  public e_2<Drawable> l(Drawable drawable) {
    return new e_2<>(manager.load(drawable));
  }

  /** asBitmap() */
  public e_2<Bitmap> j() {
    return new e_2<>(manager.asBitmap());
  }

  /** clear(target) */
  public void k(Target<?> target) {
    manager.clear(target);
  }

  /** RequestManager's ClearTarget: clears whatever request a view holds. */
  public static final class b_2 extends CustomViewTarget<View, Object> {
    public b_2(View view) {
      super(view);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {}

    @Override
    public void onLoadFailed(Drawable errorDrawable) {}

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {}
  }
}
