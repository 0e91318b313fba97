// Stand-in for androidx.core's NotificationCompat.Builder under its R8 name t_2 (the app writes some of its fields
// directly): the values are handed to a real NotificationCompat.Builder in a() (build).
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

public class t_2 {
  private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

  /** color */
  public int q = NotificationCompat.COLOR_DEFAULT;
  /** content intent */
  public PendingIntent g;
  /** visibility */
  public int r = NotificationCompat.VISIBILITY_PRIVATE;
  /** priority */
  public int k = NotificationCompat.PRIORITY_DEFAULT;
  /** category */
  public String o;
  /** the notification's when, icon and vibration pattern */
  public final Notification u = new Notification();

  final NotificationCompat.Builder builder;
  private int setFlags;
  private int clearedFlags;

  public t_2(Context context, String channelId) {
    builder = new NotificationCompat.Builder(context, channelId);
    u.when = System.currentTimeMillis();
  }

  /** limitCharSequenceLength */
  public static CharSequence b(CharSequence text) {
    return text != null && text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
  }

  /** setContentTitle */
  public t_2 d(CharSequence title) {
    builder.setContentTitle(b(title));
    return this;
  }

  /** setContentText */
  public t_2 c(CharSequence text) {
    builder.setContentText(b(text));
    return this;
  }

  /** setFlag(mask, value) */
  public void f(int mask, boolean value) {
    if (value) {
      setFlags |= mask;
      clearedFlags &= ~mask;
    } else {
      clearedFlags |= mask;
      setFlags &= ~mask;
    }
  }

  /** setStyle */
  public t_2 h(v_2 style) {
    builder.setStyle(style == null ? null : style.toCompat());
    return this;
  }

  /** setLargeIcon */
  public t_2 g(Bitmap icon) {
    builder.setLargeIcon(icon);
    return this;
  }

  /** setDefaults */
  public t_2 e(int defaults) {
    builder.setDefaults(defaults);
    return this;
  }

  /** build */
  public Notification a() {
    return build(null);
  }

  Notification build(PendingIntent fullScreenIntent) {
    // Only when, icon and vibrate are taken from u; the real builder also copies u's other fields,
    // such as sound, lights and flags.
    builder.setColor(q).setContentIntent(g).setVisibility(r).setPriority(k).setCategory(o)
        .setWhen(u.when).setSmallIcon(u.icon).setVibrate(u.vibrate);
    // High priority follows the FLAG_HIGH_PRIORITY bit set through f; the real setFullScreenIntent
    // takes it as an argument and sets that bit.
    if (fullScreenIntent != null) builder.setFullScreenIntent(fullScreenIntent, (setFlags & Notification.FLAG_HIGH_PRIORITY) != 0);
    Notification notification = builder.build();
    notification.flags = (notification.flags & ~clearedFlags) | setFlags;
    return notification;
  }
}
