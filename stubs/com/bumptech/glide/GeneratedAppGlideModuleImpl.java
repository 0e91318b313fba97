// Stand-in for the module Glide's annotation processor generates (the build runs javac with -proc:none): it registers
// the Firebase Storage stand-in's loader of https URLs, app.tasks.StorageUrlLoader, in place of Glide's HTTP loader.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  public GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    registry.replace(GlideUrl.class, InputStream.class, new app.tasks.StorageUrlLoader.Factory());
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
