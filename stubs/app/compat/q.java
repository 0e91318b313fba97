// Stand-in for androidx.core's NotificationCompat.BigPictureStyle under its R8 name q: e = picture, f = big large
// icon (used when g), b = title, c = summary (used when d).
package app.compat;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public class q extends v_2 {
  public IconCompat e;
  public IconCompat f;
  public boolean g;
  public CharSequence b;
  public CharSequence c;
  public boolean d;

  @Override
  public NotificationCompat.Style toCompat() {
    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().setBigContentTitle(b);
    if (e != null) style.bigPicture(e.getBitmap());
    if (g) style.bigLargeIcon(f == null ? null : f.getBitmap());
    if (d) style.setSummaryText(c);
    return style;
  }
}
