/*
 * Runs a package payment checkout inside a WebView, next to a second WebView that shows a payment
 * agreement with accept and decline buttons. onCreate reads stored user values and intent extras,
 * and builds the payment request JSON from the amount. When the device is online, it configures
 * both web views and fetches a Firestore entry whose listener receives this activity.
 * PaymentWebViewClient sorts each page by URL into success, fail or other. invoiceNumber is the
 * shared state: once a page reports an invoice, back presses ask for confirmation and
 * cancelTransaction acts on the matching transactions document instead of just finishing.
 */
package org.telnovel.bkash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.ChamberPackageSuccessListener;
import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.listeners.DialogActionListener3;

import app.listeners.DialogActionListener2;
import app.listeners.SearchOrActivationClickListener;
import app.ui.textinput.ClickHandler;
import app.wallet.ui.DialogCancelClickListener;
import app.wallet.ui.PackageDialogClickListener;
import app.wallet.ui.PackageWebChromeClient;
import app.wallet.ui.PaymentSuccessListener;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Objects;

import org.telnovel.R;

import json.PaymentRequestEncoder;

public class PackageActivationBkash extends Activity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Set to this activity in onCreate and used as the Context for every dialog, toast and
     * notification call, including those from the inner client.
     */
    public PackageActivationBkash activity;
    public WebView paymentWebView;
    public WebView agreementWebView;
    public ProgressBar progressBar;
    public TextView bkashTitle;
    public TextView agreementTitle;
    public TextView declineButton;
    public TextView acceptButton;
    public TextView timeCounter;
    /**
     * Stays null when no AMOUNT extra arrives, and is then concatenated as the literal text null
     * into the script call built in onPageStarted.
     */
    public String paymentRequestJson;
    public String myId;
    public String account;
    /**
     * Null until a page URL carries an inv parameter; from then on it changes the back press and
     * the cancelTransaction behaviour.
     */
    public String invoiceNumber;
    public String amount;
    public String userKey;
    public String userName;
    public String actualAmount;
    public String packageId;
    public String chamberId;
    public String userToken;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkash);
        activity = PackageActivationBkash.this;

        paymentWebView = findViewById(R.id.wvBkashPayment);
        progressBar = findViewById(R.id.progressBar);
        bkashTitle = findViewById(R.id.bkash);
        // May be null; the start-of-payment branch replaces a null value with the label "Chamber
        // package" before putting it in the notification text.
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userToken = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);

        agreementWebView = findViewById(R.id.agreement_text);
        agreementTitle = findViewById(R.id.agreement_title);
        declineButton = findViewById(R.id.decline);
        acceptButton = findViewById(R.id.accept);
        timeCounter = findViewById(R.id.time_counter);

        // userKey is the last argument of every sendPushNotification call and userName goes into
        // the success message text; both are null when the preference was never written.
        userKey = getSharedPreferences("i", Context.MODE_PRIVATE).getString("i",null);
        userName = getSharedPreferences("e", Context.MODE_PRIVATE).getString("e",null);
        userToken = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U",null);

        // With no extras at all, amount stays null, so no request JSON is built and the script
        // injection later passes null.
        if (getIntent().getExtras() != null) {
            amount = getIntent().getExtras().getString("AMOUNT");
            actualAmount = getIntent().getExtras().getString("ACTUAL_AMOUNT");
            account = getIntent().getExtras().getString("ACCOUNT");

            packageId = getIntent().getExtras().getString("pac");
            chamberId = getIntent().getExtras().getString("chamber_ID");

            // The request carries only the amount string; its intent field is never set here.
            if (amount != null) {

                PaymentRequest request = new PaymentRequest();
                request.setAmount(amount);

                PaymentRequestEncoder requestEncoder = new PaymentRequestEncoder();
                paymentRequestJson = requestEncoder.toJson(request);

            }

            // A chamber id in the extras makes this store "a" under Service_name; apply() writes
            // in the background, so the value is not guaranteed on disk when the next line runs.
            if (chamberId != null) {
                SharedPreferences Editor = getSharedPreferences("Service_name", MODE_PRIVATE);
                SharedPreferences.Editor editor = Editor.edit();
                editor.putString("Service_name", "a");
                editor.apply();
            }
        }

        // Only when online are the web views configured and the API entry fetched; offline, a
        // snackbar anchored on paymentWebView is shown and nothing loads, while the button
        // listeners below are still attached.
        if (HospitalUtils.isNetworkConnected(activity)) {

            configureWebView(agreementWebView);
            configureWebView(paymentWebView);

            // The progress bar and title stay visible until a non-result page finishes loading,
            // where onPageFinished hides them.
            progressBar.setProgress(0);
            bkashTitle.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            paymentWebView.setWebChromeClient(new PackageWebChromeClient(PackageActivationBkash.this));

            // Requests the chamberPackagePay entry under API; the result goes to
            // ChamberPackageSuccessListener, which is constructed with this activity and the
            // number 12.
            FirebaseFirestore.d().b("API")
                    .k("chamberPackagePay")
                    .g()
                    .addOnSuccessListener(new ChamberPackageSuccessListener(this, 12));

        } else HospitalUtils.showOfflineSnackbar(activity, paymentWebView);

        // Attached in both the online and offline cases; the handlers receive this activity and
        // the numbers 15 and 16.
        acceptButton.setOnClickListener(new ClickHandler(this,15));

        declineButton.setOnClickListener(new ActionClickListener2(this,16));

    }

    // Collects the query parameters of the url that have a value.
    public static HashMap parseQueryParams(PackageActivationBkash activity, String param) {

        // Uri.parse never throws on odd input; for example
        // ".../fail.html?errorMsg=Timed%20out&inv=INV1" gives {errorMsg="Timed out", inv="INV1"},
        // and a URL with no query gives an empty map.
        final Uri parsedUri = Uri.parse(param);

        HashMap<String, String> queryParams = new HashMap<>();

        // Each name appears once, and for a repeated name getQueryParameter returns the first
        // value, so later duplicates are dropped.
        for (String parameterName : parsedUri.getQueryParameterNames()) {

            if (parameterName != null) {
                String value = parsedUri.getQueryParameter(parameterName);

                // A parameter written as ?a= yields an empty string, not null, so it is still
                // kept; callers cast the raw map's values back to String.
                if (value != null) queryParams.put(parameterName, value);
            }

        }

        return queryParams;

    }

    /**
     * Tells the user what is left to pay when the wallet balance does not cover the package.
     */
    public final void showPaymentPrompt(String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton("OK", null).show();
    }

    public final void showExitDialog(String msg) {

        // Not cancelable, so only the Exit button closes it; its click goes to
        // PackageDialogClickListener with code 1, whereas the back-press dialog uses code 0.
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Exit", new PackageDialogClickListener(PackageActivationBkash.this, 1))
                .show();
    }

    /**
     * Applies the same settings to both web views before anything loads into them.
     */
    public static void configureWebView(WebView webView) {

        webView.setClickable(true);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // LOAD_NO_CACHE together with clearCache(true) makes each load bypass cached copies;
        // clearCache empties the application's shared WebView cache, disk files included, not just
        // this view's.
        webView.clearCache(true);

        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setSaveFormData(true);
        // JavaScript must stay on, because onPageStarted hands the request to the checkout page
        // through a javascript: URL.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        // With multiple windows supported, pages that open new windows go to the WebChromeClient's
        // onCreateWindow instead of replacing the current page.
        webSetting.setSupportMultipleWindows(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        // Pairs with the window-level hardware acceleration flag set in onStart.
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
    }

    public final void cancelTransaction() {

        // Indeterminate and cancelable, so the user can dismiss it with back while the Firestore
        // call runs; the listener below receives this dialog.
        final ProgressDialog progressDialog =
                ProgressDialog.show(activity, "",
                        "Declining payment...", true, true);

        progressDialog.show();

        // With an invoice, the transactions document named by it is acted on and
        // PaymentSuccessListener gets the dialog and code 0; without one there is nothing to act
        // on, so the activity finishes at once.
        if (invoiceNumber != null)
            FirebaseFirestore.d()
                    .b("transactions")
                    .k(invoiceNumber)
                    .e()
                    .addOnSuccessListener(new PaymentSuccessListener(this, progressDialog, 0));

        else finish();

    }

    @Override
    public final void onBackPressed() {
        // Before any invoice exists, back behaves normally; afterwards a non-cancelable Yes/No
        // dialog must be answered, with Yes going to PackageDialogClickListener code 0.
        if (invoiceNumber != null)
            new AlertDialog.Builder(activity)
                    .setMessage("Want to cancel payment process?")
                    .setCancelable(false)
                    .setIcon(R.drawable.round_logo)
                    .setTitle("Alert!")
                    .setPositiveButton("Yes", new PackageDialogClickListener(PackageActivationBkash.this, 0))
                    .setNegativeButton("No", new DialogCancelClickListener(0))
                    .show();
        else super.onBackPressed();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on every start, so the flag is back in place after the activity returns from the
        // background.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
    }

    /**
     * Routes each page by URL substring in a fixed order: success first, then fail, then
     * everything else. onPageStarted and onPageFinished use the same checks, so dialogs and button
     * visibility stay in step.
     */
    public final class PaymentWebViewClient extends WebViewClient {

        public static final int DEFAULT_CODE = 0;
        public final PackageActivationBkash outer = PackageActivationBkash.this;

        @Override
        public final void onLoadResource(WebView view, String url) {
            // UNKNOWN_TYPE is 0, so the terms page opens in an external viewer only when the
            // WebView reports a touched element; other loads of it stay inside the page.
            if (url.contains("terms-of-use-checkout")) {
                WebView.HitTestResult hr = view.getHitTestResult();
                if (hr.getType() > DEFAULT_CODE) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences preferences;
            preferences = getSharedPreferences("b", MODE_PRIVATE);
            // The value under "b" is read on every page start, even though only the success branch
            // uses it.
            String paymentToken = preferences.getString("b", null);


            if (url.contains("https://clinic-portal.example/api/bkash/success.html?")) {

                progressBar.setVisibility(View.GONE);
                bkashTitle.setVisibility(View.GONE);

                HashMap queryMap = parseQueryParams(PackageActivationBkash.this, url);
                queryMap.put("b", paymentToken);

                progressBar.setVisibility(View.GONE);

                // The amount in the text comes from the intent extra, not from the URL; with
                // amount "500" it reads "... has paid 500 BDT for chamber package", and a null
                // userName prints as "null".
                HospitalUtils.sendPushNotification(activity,
                        "Admin",
                        "Payment by user",
                        userName + " has paid " + amount + " BDT for chamber package",
                        userKey);

                // Reuses the amount-input layout: the amount field and charge row are hidden and
                // the wait label becomes the success message; the dialog cannot be cancelled.
                AlertDialog dialogBuilder = new AlertDialog.Builder(activity).create();
                dialogBuilder.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.layout_input_amount, null, false);

                // A transparent window background lets only the layout's own shape show.
                Objects.requireNonNull(dialogBuilder.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                TextView btn_amount = dialogView.findViewById(R.id.amount);
                TextView btn_wait = dialogView.findViewById(R.id.wait);
                btn_wait.setText("Payment successful!");

                btn_amount.setVisibility(View.GONE);

                LinearLayout vat_view = dialogView.findViewById(R.id.cash_out_charge_holder);
                vat_view.setVisibility(View.GONE);

                CircularProgressButton mySubmitButton = dialogView.findViewById(R.id.submit);

                // Only a renewal, where a package id arrived in the extras, gets a relabelled
                // submit button with a listener; otherwise the button keeps the layout's text and
                // gets no listener here.
                if (packageId != null) {
                    mySubmitButton.setText(getString(R.string.continue_)+" renewal");
                    mySubmitButton.setOnClickListener(new SearchOrActivationClickListener(PackageActivationBkash.this, dialogBuilder, mySubmitButton, btn_wait));
                }

                dialogBuilder.setView(dialogView);
                dialogBuilder.show();

            } else if (url.contains("https://clinic-portal.example/api/bkash/fail.html?")) {

                HashMap queryMap = parseQueryParams(PackageActivationBkash.this, url);

                // An error dialog appears only when errorMsg is present; its Exit listener is
                // constructed with this client rather than the activity, with code 8.
                if (queryMap.get("errorMsg") != null) {
                    String msg = "Payment failed!\n" + Objects.requireNonNull((String) queryMap.get("errorMsg"));
                    progressBar.setVisibility(View.GONE);
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(msg)
                            .setPositiveButton("Exit", new DialogActionListener3(this, 8))
                            .show();
                }

                // A failed page that also carries an invoice records it and starts
                // cancelTransaction, so the error dialog and the progress dialog can both be
                // showing.
                if (queryMap.get("inv") != null) {
                    invoiceNumber = (String) queryMap.get("inv");
                    if (invoiceNumber != null) { cancelTransaction(); }
                }

            } else {

                HashMap queryMap = parseQueryParams(PackageActivationBkash.this, url);

                // Any other page whose URL carries inv counts as the start of checkout; this runs
                // on every such page start, so each one re-sends the notification and re-injects
                // the request.
                if (queryMap.get("inv") != null) {

                    if (myId == null) {
                        myId = "Chamber package";
                    }

                    HospitalUtils.sendPushNotification(activity,
                            "Admin",
                            "User on payment",
                            myId + " started payment for chamber package",
                            userKey);

                    invoiceNumber = (String) queryMap.get("inv");

                    // Hand the payment request over to the checkout page script.
                    String jsFunction = "{paymentRequest:" + paymentRequestJson + "}";
                    // With no AMOUNT extra, the URL becomes
                    // "javascript:callReconfigure({paymentRequest:null} )".
                    paymentWebView.loadUrl("javascript:callReconfigure(" + jsFunction + " )");

                }

            }


        }

        @Override
        public final void onPageFinished(WebView view, String url) {

            // Success and fail pages only hide the buttons; INVISIBLE keeps their layout space.
            // Every other finished page reloads the agreement page and shows accept and decline
            // again.
            progressBar.setVisibility(View.GONE);

            if (url.contains("https://clinic-portal.example/api/bkash/success.html?")) {

                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);

            } else if (url.contains("https://clinic-portal.example/api/bkash/fail.html?")) {

                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);

            } else {
                agreementWebView.loadUrl("https://clinic-portal.example/payment-agreement.html");
                agreementTitle.setText("Payment Agreement");
                acceptButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                bkashTitle.setVisibility(View.GONE);

            }

        }

        @Override
        public final void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Shows only the error description as a toast; the page is left as the WebView shows
            // it.
            HospitalUtils.showShortToast(activity, description);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, final SslError error) {
            // The default WebViewClient implementation cancels the load, and this call to it
            // happens before the dialog is built.
            super.onReceivedSslError(view, handler, error);
            final AlertDialog.Builder builder = new AlertDialog.Builder(PackageActivationBkash.this.activity);
            AlertDialog alertDialog = builder.create();
            String message = "SSL Certificate error.";
            // Primary errors not listed here, such as SSL_DATE_INVALID or SSL_INVALID, keep the
            // generic message.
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
            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // The dialog's only button is Cancel, and its listener is given the SslErrorHandler
            // and code 10.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogActionListener2(handler,10)
            );
            alertDialog.show();
        }


        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Returns the default, which lets the WebView load every URL itself, so onPageStarted
            // sees each one for routing.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

}
