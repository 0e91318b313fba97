/*
 * Shows a web page whose address arrives in the launching intent's extras and routes pop-up
 * windows, link taps, downloads and certificate errors to helper classes. onCreate configures the
 * WebView, reads the "value" and "DocSites" extras, then decides how to open the address:
 * addresses containing "pdf" are wrapped in a viewer prefix, "download" addresses under DocSites
 * may go to a custom tab, and the rest load directly. setupChromeClient installs a chrome client
 * that sends new-window requests to BrowserLauncher and drives the progress bar. The inner
 * BrowserWebViewClient passes link handling to the listeners' client and builds a dialog for
 * certificate errors.
 */
package org.telnovel.activity;

import app.common.HospitalUtils;
import app.listeners.BrowserDownloadListener;
import app.listeners.BrowserMenuListener;
import app.listeners.DialogClickHandler2;
import app.listeners.SslErrorDialogListener;
import app.sites.BrowserLauncher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.telnovel.R;

import androidx.browser.customtabs.CustomTabsIntent;
import compat.ActivityStarter;

public class Browser extends Activity {

    /**
     * Progress value used to reset the bar, before a load and after going back.
     */
    private static final int DEFAULT_VALUE = 0;
    /**
     * Holds this activity so the anonymous chrome client and the inner client, where this means
     * themselves, can pass it to helpers.
     */
    public Browser activity;
    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public String docSites;
    public FabSpeedDial speedDial;

    @Override
    public void onBackPressed() {
        // Steps back through page history before leaving the screen; after going back the bar
        // restarts at 0 and a chrome client with no prefix replaces any earlier one, so later
        // pop-ups open their raw links.
        if (webView.canGoBack()) {
            webView.goBack();
            progressBar.setProgress(DEFAULT_VALUE);
            setupChromeClient(null);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        activity = this;
        webView = findViewById(R.id.WebView);
        progressBar = findViewById(R.id.progress);
        progressBar.setProgress(DEFAULT_VALUE);
        speedDial = findViewById(R.id.fabweb);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Installed before any loadUrl below, so the first load already goes through the override
        // and error callbacks.
        webView.setWebViewClient(new BrowserWebViewClient());

        // With no extras nothing is loaded and the page stays blank, but the client and download
        // listener below are still attached.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("value");
            docSites = getIntent().getExtras().getString("DocSites");

            // Any non-null DocSites value, whatever its text, shows the speed-dial menu and turns
            // on the special cases below.
            if (docSites != null) {
                // Matching is by substring, so either text anywhere in the address forces
                // landscape.
                if (url.contains("hsd") || url.contains("mefwd")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                speedDial.setVisibility(View.VISIBLE);
                speedDial.setMenuListener(new BrowserMenuListener(this));

                // PDFs are opened through the Google Docs viewer
                if (url != null && url.contains("pdf")) {
                    setupChromeClient("https://docs.google.com/viewer?url=");
                } else if (url != null && url.contains("download")) {
                    // On platform levels above M (API 24 and up) the address opens in a custom tab
                    // and onCreate returns at once, so the WebView loads nothing and no download
                    // listener is attached; on older levels it falls through to the WebView load
                    // below.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        CustomTabsIntent customTab = new CustomTabsIntent.Builder().build();
                        Uri uri = Uri.parse(url);
                        customTab.intent.setData(uri);
                        ActivityStarter.startActivity(this, customTab.intent, null);
                        return;
                    } else {
                        setupChromeClient(null);
                    }
                } else {
                    setupChromeClient(null);
                }
            }

            if (url != null && url.contains("pdf")) {
                setupChromeClient("https://docs.google.com/viewer?url=");
                webView.loadUrl("https://docs.google.com/viewer?url=" + url);
            } else {
                webView.loadUrl(url);
                setupChromeClient(null);
            }
        }

        webView.setWebViewClient(new BrowserWebViewClient());
        // Downloads started by pages go to BrowserDownloadListener, which receives this activity.
        webView.setDownloadListener(new BrowserDownloadListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; on denial the permission dialog is shown again for the
        // same code, 1 for the phone permission and 2 for storage, and any other code is ignored.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            int phone_permission_code = 1;
            int storage_permission_code = 2;
            if (requestCode == phone_permission_code) {
                HospitalUtils.showPermissionDialog(activity, getString(R.string.call_permission_alert),
                        new String[]{Manifest.permission.CALL_PHONE}, phone_permission_code);
            } else if (requestCode == storage_permission_code) {
                HospitalUtils.showPermissionDialog(activity, getString(R.string.call_permission_alert),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storage_permission_code);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the hardware-acceleration flag on the window each time the activity starts.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    /**
     * Each call replaces the view's chrome client; prefix is put before the link of a new-window
     * request, and null sends the link as it is.
     */
    public void setupChromeClient(final String prefix) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                WebView.HitTestResult result = view.getHitTestResult();
                String data1 = result.getExtra();
                if (prefix != null) {
                    String data2 = prefix + data1;
                    BrowserLauncher.openBrowser(activity, data2);
                } else {
                    BrowserLauncher.openBrowser(activity, data1);
                }
                // Returning false tells the WebView no window was created, so resultMsg is never
                // sent and the page itself opens nothing.
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100; the bar shows on every change and hides at 100, so each
                // new load makes it visible again.
                progressBar.setMax(100);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100)
                    progressBar.setVisibility(View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public class BrowserWebViewClient extends WebViewClient {

        public static final int DEFAULT_CODE = 0;

        @Override
        public void onLoadResource(WebView view, String url) {
            if (url.contains("terms-of-use-checkout")) {
                WebView.HitTestResult result = view.getHitTestResult();
                // A hit-test type above 0 (UNKNOWN_TYPE) means the last touch landed on a known
                // element, so only then is the terms page sent to an outside viewer; other loads
                // of it are left alone.
                if (result.getType() > DEFAULT_CODE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error description as a short toast; the page is not reloaded.
            HospitalUtils.showShortToast(activity, description);
        }

        // tel: links (confirm, then call) and page links (a new Browser) go to the listeners' client.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A new listener client is made for each call with this activity, and its return value
            // decides whether the WebView loads the address itself.
            return new app.listeners.BrowserWebViewClient(activity).shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            AlertDialog sslError = new AlertDialog.Builder(activity).create();
            String message, title;
            String okText = "OK";
            String cancelText = "Cancel";
            int code;
            DialogInterface.OnClickListener okListener;
            DialogInterface.OnClickListener cancelListener;
            // The primary error picks the message; codes not listed, such as SSL_DATE_INVALID or
            // SSL_INVALID, get the generic text.
            code = error.getPrimaryError();
            switch (code) {
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid." + " The page was not loaded.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired." + " The page was not loaded.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch." + " The page was not loaded.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted." + " The page was not loaded.";
                    break;
                default:
                    message = "SSL Certificate error." + " The page was not loaded.";
                    break;
            }
            title = "SSL Certificate Error";

            // The positive button gets this client, the handler and the error, while the negative
            // button gets only the handler.
            okListener = new DialogClickHandler2(1, this, handler, error);

            cancelListener = new SslErrorDialogListener(handler, 1);

            sslError.setTitle(title);
            sslError.setMessage(message);
            sslError.setButton(DialogInterface.BUTTON_POSITIVE, okText, okListener);
            sslError.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
            sslError.show();
        }
    }
}
