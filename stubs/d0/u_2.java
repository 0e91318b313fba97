// Stand-in for androidx.core's NotificationCompat.InboxStyle under its R8 name d0.u_2 (b = title, e = the lines).
package d0;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import app.compat.v_2;

public class u_2 extends v_2 {
  public CharSequence b;
  public final ArrayList<CharSequence> e = new ArrayList<>();

  @Override
  public NotificationCompat.Style toCompat() {
    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle().setBigContentTitle(b);
    for (CharSequence line : e) style.addLine(line);
    return style;
  }
}
