// Stand-in for androidx.core's NotificationCompat.Style under its R8 name v_2: the app's styles are turned into
// the real NotificationCompat styles when the notification is built.
package app.compat;

import androidx.core.app.NotificationCompat;

public abstract class v_2 {
  public abstract NotificationCompat.Style toCompat();
}
