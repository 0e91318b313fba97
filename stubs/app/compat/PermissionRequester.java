// Stand-in for androidx.core's ActivityCompat.requestPermissions under a renamed name.
package app.compat;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public final class PermissionRequester {
  private PermissionRequester() {}

  public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }

  public static void request(Activity activity, String[] permissions, int requestCode) {
    ActivityCompat.requestPermissions(activity, permissions, requestCode);
  }
}
