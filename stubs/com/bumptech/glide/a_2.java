// Stand-in for the R8-moved DrawableTransitionOptions.withCrossFade() factory (a_2.b()).
package com.bumptech.glide;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class a_2 {
  private a_2() {}

  public static DrawableTransitionOptions b() {
    return DrawableTransitionOptions.withCrossFade();
  }
}
