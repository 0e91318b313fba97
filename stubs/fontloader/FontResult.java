// Stand-in for androidx.core internal FontsContractCompat.FontInfo fields, named only by merged library branches of androidx/activity/h_2.
package fontloader;

import android.net.Uri;

public final class FontResult {
    public final Uri uri;
    public final int resultCode;

    public FontResult(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
