/*
 * Chrome client for the chamber call payment WebView. Links containing "terms-of-use-checkout"
 * that ask for a new window open in Browser, with the URL passed in the "value" extra. Load
 * progress from 0 to 100 is shown on the activity's progress bar.
 */
package app.wallet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.telnovel.activity.Browser;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;

public final class ChamberWebChromeClient extends WebChromeClient {

    public final ChamberOnlineCall_Bkash activity;

    public ChamberWebChromeClient(ChamberOnlineCall_Bkash callBkash) {
        super();
        this.activity = callBkash;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The hit-test extra is null when the touch point was not on a link; the check keeps
        // startActivity from running in that case.
        String extra = view.getHitTestResult().getExtra();
        if (extra != null && extra.contains("terms-of-use-checkout")) {
            this.activity.startActivity(
                    new Intent(this.activity.activity, Browser.class)
                        .putExtra("value", extra)
            );
        }
        // No new window is created for any request, including ones that do not match the terms
        // link.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Setting the max to 100 matches WebView's progress scale. The bar is made visible on
        // every update and never hidden here.
        this.activity.progressBar.setMax(100);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(progress);
        super.onProgressChanged(view, progress);
    }
}
