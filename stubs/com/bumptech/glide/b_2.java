// Stand-in for Glide's entry point under its R8 name b_2: hands on to com.bumptech.glide.Glide.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
  private b_2() {}

  /** Glide.with(context). */
  public static f e(Context context) {
    return new f(Glide.with(context), context);
  }

  /** Glide.getRetriever(context): its b(context) gives the request manager for that context. */
  public static Retriever c(Context context) {
    return new Retriever();
  }

  public static final class Retriever {
    Retriever() {}

    public f b(Context context) {
      return e(context);
    }
  }
}
