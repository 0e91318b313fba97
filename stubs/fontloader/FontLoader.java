// Stand-in for androidx.core's ResourcesCompat.FontCallback under a renamed name, with the two delivery steps its
// async callbacks run (merged into the app's lambda groups): success hands the typeface on, failure the reason.
package fontloader;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontLoader extends ResourcesCompat.FontCallback {
  public static void deliverTypeface(FontLoader loader, Typeface typeface) {
    loader.onFontRetrieved(typeface);
  }

  public static void deliverFailure(FontLoader loader, int reason) {
    loader.onFontRetrievalFailed(reason);
  }
}
