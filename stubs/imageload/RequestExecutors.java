// Stand-in for Glide's util.Executors under a renamed name: DEFAULT is the main-thread executor.
package imageload;

import com.bumptech.glide.util.Executors;

import java.util.concurrent.Executor;

public final class RequestExecutors {
  public static final Executor DEFAULT = Executors.mainThreadExecutor();

  private RequestExecutors() {}
}
