// Stand-in for Glide's util.Executors under a renamed name: MAIN is the main-thread executor.
package app.executor;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
  public static final Executor MAIN = Executors.mainThreadExecutor();

  private ExecutorHolder() {}
}
