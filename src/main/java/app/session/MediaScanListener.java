/*
 * Scan-completion callback that ignores the path and Uri it receives; saveToGallery passes it to
 * scanFile.
 */
package app.session;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
    }
}
