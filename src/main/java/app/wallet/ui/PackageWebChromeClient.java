/*
 * Drives the WebView on the package payment page: load progress is shown in the activity's
 * progress bar, and new-window requests are intercepted. When a request's hit-test target contains
 * "terms-of-use-checkout", that URL opens in the Browser activity through the "value" extra.
 */
package app.wallet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.telnovel.activity.Browser;
import org.telnovel.bkash.PackageActivationBkash;

public final class PackageWebChromeClient extends WebChromeClient {
    public final PackageActivationBkash activity;

    public PackageWebChromeClient(PackageActivationBkash packageActivationBkash) {
        this.activity = packageActivationBkash;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean z, boolean userGesture, Message message) {
        String extra = webView.getHitTestResult().getExtra();
        if (extra != null && extra.contains("terms-of-use-checkout")) {
            this.activity.startActivity(new Intent(this.activity.activity, Browser.class).putExtra("value", extra));
            // Both branches return false, which tells WebView that no window was created, so the
            // page never gets a popup.
            return false;
        }
        return false;
    }

    @Override
    public final void onProgressChanged(WebView view, int i) {
        // The bar is made visible on every update, including 100, and nothing in this class hides
        // it.
        this.activity.progressBar.setMax(100);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(i);
        super.onProgressChanged(view, i);
    }
}
