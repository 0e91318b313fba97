/*
 * Routes link clicks, load errors and certificate errors from the WebView hosted by a Browser
 * activity. Links are never loaded in place: each opens a new Browser activity carrying the URL,
 * while links containing "tel:" go through a permission check and a confirmation dialog before
 * dialing. Load errors appear as a short toast, and certificate errors as an alert dialog with OK
 * and Cancel buttons.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.HospitalUtils;
import app.compat.PermissionRequester;

import org.telnovel.activity.Browser;

public final class BrowserWebViewClient extends WebViewClient {

    /**
     * Host screen that supplies the context for dialogs, intents and toasts.
     */
    public final Browser browser;

    public BrowserWebViewClient(Browser browser) {
        super();
        this.browser = browser;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The intent is built for every URL but only started in the non-call branch; the
        // "DocSites" extra passes on whether the current screen has docSites set.
        Intent input = new Intent(this.browser.activity, Browser.class);
        input.putExtra("value", url);
        if (this.browser.docSites != null) {
            input.putExtra("DocSites", "Y");
        }
        // Matches "tel:" anywhere in the URL, so both "tel:555" and a link with "tel:" in its
        // query string take this branch.
        if (url.contains("tel:")) {
            // Runtime permissions only exist from API 23 on
            Activity activity = this.browser;
            boolean granted;
            if (Build.VERSION.SDK_INT >= 23) {
                // Zero is PackageManager.PERMISSION_GRANTED.
                granted = activity.checkSelfPermission("android.permission.CALL_PHONE") == 0;
            } else {
                granted = true;
            }
            if (granted) {
                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse(url));
                // The user confirms the number before the call is placed
                new AlertDialog.Builder(this.browser.activity)
                        .setMessage("Call " + Uri.parse(url).getSchemeSpecificPart() + "?")
                        .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BrowserWebViewClient.this.browser.startActivity(callIntent);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            } else {
                // Request code 1; nothing here places the call after the user grants it, so the
                // link has to be tapped again.
                PermissionRequester.requestPermissions(this.browser.activity, new String[]{"android.permission.CALL_PHONE"}, 1);
            }
        } else {
            this.browser.startActivity(input);
        }
        // Returning true in every branch keeps the WebView from loading the URL itself.
        return true;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        HospitalUtils.showShortToast(this.browser, description);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, which is what the message's closing sentence
        // reports.
        super.onReceivedSslError(view, handler, error);

        String message = "SSL Certificate error.";
        // Error codes other than the four listed, such as SSL_DATE_INVALID, keep the generic text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        message += " The page was not loaded.";

        AlertDialog.Builder builder = new AlertDialog.Builder(this.browser.activity);
        final AlertDialog alertDialog = builder.create();
        String title = "SSL Certificate Error";
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(
                DialogInterface.BUTTON_POSITIVE, "OK",
                new DialogClickHandler2(0, this, handler, error));
        alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new SslErrorDialogListener(handler, 0));
        alertDialog.show();
    }
}
