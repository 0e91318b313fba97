// Stand-in for androidx.core's NotificationCompat.BigTextStyle under a renamed name.
package app.compat;

import androidx.core.app.NotificationCompat;

public class DismissDialogListener extends v_2 {
  public CharSequence bigContentTitle;
  private CharSequence text;

  public DismissDialogListener bigText(CharSequence bigText) {
    text = t_2.b(bigText);
    return this;
  }

  @Override
  public NotificationCompat.Style toCompat() {
    // No summary text is carried over, though BigTextStyle supports setSummaryText.
    return new NotificationCompat.BigTextStyle().setBigContentTitle(bigContentTitle).bigText(text);
  }
}
