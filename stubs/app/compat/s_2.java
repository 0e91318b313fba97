// Stand-in for androidx.core's NotificationCompat.BigTextStyle under its R8 name s_2 (b = title, d = bigText).
package app.compat;

import androidx.core.app.NotificationCompat;

public class s_2 extends v_2 {
  public CharSequence b;
  private CharSequence text;

  public s_2 d(CharSequence bigText) {
    text = t_2.b(bigText);
    return this;
  }

  @Override
  public NotificationCompat.Style toCompat() {
    return new NotificationCompat.BigTextStyle().setBigContentTitle(b).bigText(text);
  }
}
