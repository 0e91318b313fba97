// Stand-in for androidx.core's NotificationCompat.Builder under a renamed name: hands on to t_2.
package app.compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class ICUProfileListener {
  public int color;
  public PendingIntent contentIntent;
  public PendingIntent fullScreenIntent;
  public int visibility;
  public int priority;
  public String category;
  public final Notification notification;
  private final t_2 builder;

  public ICUProfileListener(Context context, String channelId) {
    builder = new t_2(context, channelId);
    notification = builder.u;
    color = builder.q;
    visibility = builder.r;
    priority = builder.k;
  }

  public static CharSequence limitCharSequenceLength(CharSequence text) {
    return t_2.b(text);
  }

  public void setContentTitle(CharSequence title) {
    builder.d(title);
  }

  public void setContentText(CharSequence text) {
    builder.c(text);
  }

  public void setFlag(int mask, boolean value) {
    builder.f(mask, value);
  }

  public void setStyle(v_2 style) {
    builder.h(style);
  }

  public void setLargeIcon(Bitmap icon) {
    builder.g(icon);
  }

  public void setDefaults(int defaults) {
    builder.e(defaults);
  }

  /**
   * Unlike NotificationCompat.Builder, whose setters take effect at once, these public fields are
   * copied into the builder only when build runs.
   */
  public Notification build() {
    builder.q = color;
    builder.g = contentIntent;
    builder.r = visibility;
    builder.k = priority;
    builder.o = category;
    return builder.build(fullScreenIntent);
  }
}
