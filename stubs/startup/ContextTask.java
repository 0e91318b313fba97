// Stand-in for profileinstaller's background write task (a merged lambda, kind 1) under a renamed name: hands on to
// ProfileInstaller.writeProfile.
package startup;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

public final class ContextTask implements Runnable {
  private final Context context;
  private final int kind;

  public ContextTask(Context context, int kind) {
    this.context = context;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind != 1) throw new IllegalStateException("Unknown task " + kind);
    ProfileInstaller.writeProfile(context);
  }
}
