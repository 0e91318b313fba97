/*
 * Chrome client for the appointment payment WebView. When the page asks for a new window on a link
 * whose hit-test text contains "terms-of-use-checkout", it opens the in-app Browser activity with
 * that link in the "value" extra. Page load progress drives the activity's progress bar.
 */
package app.wallet.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.telnovel.activity.Browser;
import org.telnovel.bkash.AppointmentPayBkash;

public final class BkashChromeClient extends WebChromeClient {

    public final AppointmentPayBkash activity;

    public BkashChromeClient(AppointmentPayBkash appointmentPayBkash) {
        this.activity = appointmentPayBkash;
    }

    @Override
    public final boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // getExtra() holds the URL under the touch point for link hits and can be null otherwise,
        // hence the check.
        String extra = webView.getHitTestResult().getExtra();
        if (extra != null && extra.contains("terms-of-use-checkout")) {
            this.activity.startActivity(new Intent(this.activity.activity, Browser.class).putExtra("value", extra));
        }
        // Returning false tells WebView no window was created, so the terms link opens only
        // through Browser.
        return false;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        // Progress arrives as 0 to 100, so the max matches it. Nothing here hides the bar again.
        this.activity.progressBar.setMax(100);
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.progressBar.setProgress(i);
        super.onProgressChanged(webView, i);
    }
}
