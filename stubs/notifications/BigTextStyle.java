// Stand-in for androidx.core's NotificationCompat.BigTextStyle under a renamed name.
package notifications;

import androidx.core.app.NotificationCompat;

import app.compat.t_2;
import app.compat.v_2;

public class BigTextStyle extends v_2 {
  public CharSequence title;
  private CharSequence text;

  public BigTextStyle bigText(CharSequence bigText) {
    text = t_2.b(bigText);
    return this;
  }

  @Override
  public NotificationCompat.Style toCompat() {
    return new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text);
  }
}
