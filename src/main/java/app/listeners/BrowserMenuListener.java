/*
 * Handles taps on the browser screen's speed-dial menu. Each option is matched against the tapped
 * item's id: reload the current page, copy its URL, open it in another app, or hand off a URL that
 * looks like a download. Every option reads the URL from the shared `browser` object at tap time,
 * so it always acts on whatever page is loaded. Opening in another app uses a view intent, and
 * when no installed app can handle it a dialog asks the user to download a browser.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.telnovel.R;
import org.telnovel.activity.Browser;

import app.common.HospitalUtils;

public final class BrowserMenuListener implements FabSpeedDial.d_2 {
    public final Browser browser;

    @Override
    public final void a(MenuItem item) {
        // Reloads the stored URL rather than the WebView's own history entry, then calls
        // setupChromeClient with a null argument.
        if (item.getItemId() == R.id.reload) {
            browser.webView.loadUrl(browser.url);
            browser.setupChromeClient(null);
        }
        if (item.getItemId() == R.id.copy) {
            HospitalUtils.copyToClipboard(browser.activity, browser.url);
        }
        // The ActivityNotFoundException branch runs when no installed app accepts the view intent
        // for this URL.
        if (item.getItemId() == R.id.externalBrowser) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(browser.url));
                browser.startActivity(i);
            } catch (ActivityNotFoundException anf) {
                AlertDialog.Builder builder = new AlertDialog.Builder(browser.activity);
                builder.setMessage("You need to download Google Chrome");
                builder.setCancelable(true);
                // The dialog listeners here are built with tags 1 and 1, while the download branch
                // below uses 2 and 4, so the two dialogs can react differently.
                builder.setPositiveButton("Download", new DialogActionListener2(this, 1));
                builder.setNegativeButton("Cancel", new DialogClickListener3(1));
                builder.show();
            }
        }
        if (item.getItemId() == R.id.download) {
            String fileUrl = browser.url;
            // Hand-off is a plain case-sensitive substring test on the whole URL: one ending in
            // report.pdf passes, one ending in Report.PDF does not, and a null URL does nothing.
            if (fileUrl != null && (fileUrl.contains("pdf") || fileUrl.contains("download"))) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(browser.url));
                    browser.startActivity(i);
                } catch (ActivityNotFoundException anf) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(browser.activity);
                    builder.setMessage("You need to download Google Chrome");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Download", new DialogActionHandler(this, 2));
                    builder.setNegativeButton("Cancel", new ActivityConstantDialogClickListener(4));
                    builder.show();
                }
            }
        }
    }

    public BrowserMenuListener(Browser browser) {
        this.browser = browser;
    }
}
