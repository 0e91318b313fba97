/*
 * Turns a WebView download request into a DownloadManager job that saves into the public Downloads
 * directory. The file name is guessed from the URL, content disposition and MIME type. That name
 * serves as both the notification title and the saved file name. The job is queued only when
 * storage permission is already held; otherwise the permission is requested and nothing is queued.
 */
package app.listeners;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import org.telnovel.activity.Browser;

import app.compat.PermissionRequester;
import app.common.HospitalUtils;
import app.session.GalleryUtils;

public final class BrowserDownloadListener implements DownloadListener
{
    public final Browser browser;

    public BrowserDownloadListener(Browser browser)
    {
        this.browser = browser;
    }

    @Override public void onDownloadStart(String url, String userAgent,
                                          String contentDisposition, String mimeType,
                                          long contentLength)
    {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //Setting the title of the notification.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
        // Setting the file name from URL or content disposition and
        // mime type for the downloaded file.
        String filename = URLUtil.guessFileName
                (
                        url,
                        contentDisposition,
                        mimeType
                );

        // The notification stays visible during the download and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Any exception from here on, such as a destination that cannot be set, is shown as a
        // short toast with its message instead of reaching the WebView.
        try
        {
            request.setDestinationInExternalPublicDir
                    (
                            Environment.DIRECTORY_DOWNLOADS,
                            filename
                    );
            //Getting download service and enqueuing downloadmanager request.
            DownloadManager downloadmanager = (DownloadManager)
                    browser.getSystemService(Context.DOWNLOAD_SERVICE);
            if(downloadmanager != null)
            {
                // Request code 2 is used for both the check and the request; the built request is
                // a local, so this call does not keep it for later.
                if (GalleryUtils.ensureStoragePermission(browser.activity, 2))
                    downloadmanager.enqueue(request);
                else PermissionRequester
                        .requestPermissions(browser.activity, new String[]
                                {
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                }, 2);
            }
        }
        catch (Exception e) { HospitalUtils.showShortToast(browser.activity, e.getMessage()); }
    }
}
