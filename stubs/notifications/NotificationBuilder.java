// Stand-in for androidx.core's NotificationCompat.Builder under a second renamed name: the same builder as
// app.compat.ICUProfileListener, with the member names ChamberAppointments calls.
package notifications;

import android.content.Context;

import app.compat.ICUProfileListener;

public class NotificationBuilder extends ICUProfileListener {
  public NotificationBuilder(Context context, String channelId) {
    super(context, channelId);
  }

  public static CharSequence limitLength(CharSequence text) {
    return limitCharSequenceLength(text);
  }

  /**
   * Returns void, where androidx's setContentTitle returns the builder.
   */
  public void setTitle(CharSequence title) {
    setContentTitle(title);
  }

  public void setText(CharSequence text) {
    setContentText(text);
  }
}
