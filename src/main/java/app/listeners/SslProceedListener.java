/*
 * Handles a click in the dialog raised for an SSL error in one of three WebViewClient subclasses,
 * with mode choosing which one. Each branch casts client to its expected type, cancels the pending
 * request through the handler, and loads the URL that raised the error into the web view of the
 * client's outer activity. A client of the wrong type for the mode throws ClassCastException.
 */
package app.listeners;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import org.telnovel.activity.ProfilePromote;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;

public final class SslProceedListener implements DialogInterface.OnClickListener {

    public final WebViewClient client;
    public final SslErrorHandler handler;
    public final SslError error;
    public final int mode;

    public SslProceedListener(WebViewClient client, SslErrorHandler handler, SslError error, int mode) {
        this.mode = mode;
        this.client = client;
        this.handler = handler;
        this.error = error;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The default branch covers every mode other than 0 and 1 and expects the client used by
        // BkashActivity.
        switch (mode) {
            default:
                BkashActivity.PaymentWebViewClient clientB = (BkashActivity.PaymentWebViewClient) client;
                SslErrorHandler handlerB = handler;
                SslError errorB = error;

                int intB = BkashActivity.PaymentWebViewClient.NO_FLAG;

                // The handler is answered first; only then is the failing URL loaded again in the
                // same view.
                handlerB.cancel();
                clientB.outer.paymentWebView.loadUrl(errorB.getUrl());
                break;
            case 1:
                AppointmentPayBkash.PaymentWebViewClient clientA = (AppointmentPayBkash.PaymentWebViewClient) client;
                SslErrorHandler handlerA = handler;
                SslError errorA = error;

                int intA = AppointmentPayBkash.PaymentWebViewClient.NO_CODE;

                // Same sequence as the default branch, but for the web view in
                // AppointmentPayBkash.
                handlerA.cancel();
                clientA.outer.paymentWebView.loadUrl(errorA.getUrl());
                break;
            case 0:
                ProfilePromote.PageClient clientP = (ProfilePromote.PageClient) client;
                SslErrorHandler handlerP = handler;
                SslError errorP = error;
                handlerP.cancel();
                // Mode 0 targets the webView field of ProfilePromote rather than a paymentWebView.
                clientP.outer.webView.loadUrl(errorP.getUrl());
                break;
        }
    }
}
