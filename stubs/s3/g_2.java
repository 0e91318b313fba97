// Stand-in for Glide's CustomTarget under its R8 name s3.g_2: f(resource, transition) is onResourceReady.
package s3;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import t3.d_2;

public abstract class g_2 extends CustomTarget<Object> {
  public g_2(int width, int height) {
    super(width, height);
  }

  public abstract void f(Object resource, d_2 transition);

  @Override
  public final void onResourceReady(Object resource, Transition<? super Object> transition) {
    f(resource, transition == null ? null : new d_2(transition));
  }

  /**
   * Empty here; CustomTarget leaves it abstract, for subclasses to drop the resource.
   */
  @Override
  public void onLoadCleared(Drawable placeholder) {}
}
