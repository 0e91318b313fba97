/*
 * Runs a promotion payment screen with two web views, one for the payment flow and one for the
 * agreement text. onCreate reads user ids from shared preferences and the amount and promotion
 * details from the launching intent, then encodes the amount into a JSON payment request. When the
 * device is online it configures both web views and reads a Firestore configuration document.
 * PromoteWebViewClient watches page loads: a URL carrying an inv parameter stores invoiceId and
 * injects the encoded request into the page, and success or failure URLs lead to a notification
 * with a progress dialog, or to an error dialog and declinePayment. invoiceId is the shared state
 * that decides whether back and decline touch the transactions collection. The accept button
 * writes a Pending promotion record and closes the screen once the user confirms.
 */
package org.telnovel.bkash;

import android.content.Context;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callbacks.SuccessDispatcher;
import app.common.HospitalUtils;
import app.wallet.ui.ButtonAnimRunnable;
import app.wallet.ui.ProfileWebChromeClient;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.DocumentReference;
import values.FieldValues;
import com.google.firebase.firestore.FirebaseFirestore;

import json.PaymentRequestEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.telnovel.R;

/**
 * The inner client reads and writes this activity's views and invoiceId directly, so onCreate must
 * assign them before any page event arrives.
 */
public class ProfilePromoteBkash extends Activity {
    public static final int NO_FLAGS = 0;

    /**
     * Same object as this; the lambdas and the inner client use it to build dialogs and toasts.
     */
    public ProfilePromoteBkash context;
    public WebView bkashWebView;
    public ProgressBar progressBar;
    public TextView bkashLabel;
    /**
     * invoiceId stays null until a loaded URL carries an inv parameter, and paymentRequestJson
     * stays null when the intent has no AMOUNT extra.
     */
    public String myId, account, paymentRequestJson, invoiceId, senderUid, days;
    /**
     * The promote fields are copied unchanged into the Firestore record when accept is pressed.
     */
    public String currentUser, promoteLabel, promoteGroup, promoteBudget;

    public WebView agreementWebView;
    public TextView agreementTitle, acceptButton, declineButton, timeCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_promote_bkash);
        context = ProfilePromoteBkash.this;

        bkashWebView = (WebView) findViewById(R.id.wvBkashPayment);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        bkashLabel = (TextView) findViewById(R.id.bkash);

        // GETTING CURRENT USER UID
        SharedPreferences preferences = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        // myId can be null if nothing was stored; it only appears in the push notification text.
        myId = preferences.getString("my_ID", null);

        SharedPreferences preferences1 = getSharedPreferences("U", Context.MODE_PRIVATE);
        // currentUser becomes a Firestore document id in the accept handler, so the promotion path
        // depends on this preference being set.
        currentUser = preferences1.getString("U", null);

        agreementWebView = findViewById(R.id.agreement_text);
        agreementTitle = findViewById(R.id.agreement_title);
        declineButton = findViewById(R.id.decline);
        acceptButton = findViewById(R.id.accept);
        timeCounter = findViewById(R.id.time_counter);

        SharedPreferences pre = getSharedPreferences("i", Context.MODE_PRIVATE);
        // senderUid is the recipient of the push notification sent on a successful payment.
        senderUid = pre.getString("i", null);

        // Without extras every promotion field and paymentRequestJson stay null, and the later
        // injected request then carries null.
        if (getIntent().getExtras() != null) {
            // GET REQUIRED DATA FROM PREVIOUS CLASS
            account = getIntent().getExtras().getString("ACCOUNT");
            days = getIntent().getExtras().getString("days");
            String amount = getIntent().getExtras().getString("AMOUNT");
            promoteLabel = getIntent().getExtras().getString("L");
            promoteGroup = getIntent().getExtras().getString("G");
            promoteBudget = getIntent().getExtras().getString("B");

            // BUILD THE PAYMENT REQUEST
            if (amount != null) {
                // The request carries only the amount; the other extras go into the Firestore
                // record instead.
                PaymentRequest paymentRequest = new PaymentRequest();
                paymentRequest.setAmount(amount); // SET AMOUNT

                // CONVERT TO JSON
                PaymentRequestEncoder encoder = new PaymentRequestEncoder();
                paymentRequestJson = encoder.encode(paymentRequest); // ENCODE PAYMENT REQUEST TO JSON
            }
        }

        // CHECK  INTERNET CONNECTION
        if (HospitalUtils.isNetworkConnected(context)) {

            // SET WEBVIEW CONFIGURATION
            configureWebView(agreementWebView);
            // Both web views get identical settings, including no caching.
            configureWebView(bkashWebView);

            // The bar is reset to 0 before the chrome client starts reporting progress for the new
            // load.
            progressBar.setProgress(0);
            bkashLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            bkashWebView.setWebChromeClient(new ProfileWebChromeClient(ProfilePromoteBkash.this));

            // Online only: the read result goes to a SuccessDispatcher built with this activity;
            // when offline nothing is configured or loaded and only the snackbar appears.
            FirebaseFirestore.getInstance().collection("API").document("profileBoost").g().addOnSuccessListener(
                    new SuccessDispatcher(this, 18));


        } else
            HospitalUtils.showOfflineSnackbar(context, bkashWebView);

        acceptButton.setOnClickListener(din -> {
            long time_id = System.currentTimeMillis();
            HashMap<String, Object> hashMap = new HashMap<>();
            // timestamp is the device clock in milliseconds, while created_at is filled in by the
            // server when the write lands.
            hashMap.put("timestamp", time_id);
            hashMap.put("price", "");
            hashMap.put("created_at", FieldValues.serverTimestamp());
            hashMap.put("topic", promoteLabel);
            hashMap.put("group", promoteGroup);
            hashMap.put("budget", promoteBudget);
            hashMap.put("user", currentUser);
            hashMap.put("status", "Pending");

            DocumentReference documentReference = FirebaseFirestore.getInstance().collection("users")
                    .document(currentUser).collection("payments").document("promotion");
            // set replaces the single document named promotion, so a second accept overwrites the
            // previous request; onSuccess runs only when the write succeeds.
            documentReference.set(hashMap).addOnSuccessListener(this::onSuccess);
        });


        // Decline always asks for confirmation, whereas back asks only once invoiceId is known.
        declineButton.setOnClickListener(v2 ->
                new AlertDialog.Builder(context)
                        .setMessage("Want to cancel payment process?")
                        .setCancelable(false)
                        .setIcon(R.drawable.round_logo)
                        .setTitle("Alert!")
                        .setPositiveButton("Yes", (dialog, id) -> declinePayment())
                        .setNegativeButton("No", (dialog, which) ->
                                dialog.cancel()).show());

    }

    /**
     * The dialog cannot be cancelled, so Exit, which finishes the activity, is the only way out;
     * the write result is ignored.
     */
    void onSuccess(Object result) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("Promote request is placed.")
                .setPositiveButton("Exit", (dialog, which) -> finish()).show();
    }

    /**
     * Static and shared by both web views, so any change here affects the agreement page and the
     * payment page alike.
     */
    public static void configureWebView(WebView webView) {

        webView.setClickable(true);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // SET CACHE MODE
        // Together with LOAD_NO_CACHE this makes every load fetch fresh content; the true argument
        // also removes cached files on disk.
        webView.clearCache(true);

        webView.getSettings().setUseWideViewPort(true);

        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true); // JAVASCRIPT SUPPORT
        // Pages may open windows through script, and multiple windows are allowed below.
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // JAVASCRIPT POPUP WINDOWS
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Shows a cancelable progress dialog, then either updates the invoice's transaction document
     * or, with no invoice, simply closes the screen.
     */
    public void declinePayment() {

        ProgressDialog progressDialog =
                ProgressDialog.show(context, "", "Declining payment...", true, true);
        progressDialog.show();

        if (invoiceId != null) {
            DocumentReference transactionReference = FirebaseFirestore.getInstance()
                    .collection("transactions").document(invoiceId);

            // The dialog is dismissed only on success, and the activity stays open afterwards.
            transactionReference.e().addOnSuccessListener(task -> progressDialog.dismiss());

        } else finish();
    }

    @Override
    public void onBackPressed() {

        // Before an invoice exists there is nothing to decline, so back behaves normally.
        if (invoiceId != null)
            new AlertDialog.Builder(context)
                    .setMessage("Want to cancel payment process?")
                    .setCancelable(false)
                    .setIcon(R.drawable.round_logo)
                    .setTitle("Alert!")
                    .setPositiveButton("Yes", (dialog, id) -> declinePayment())
                    .setNegativeButton("No", (dialog, id) ->
                            dialog.cancel()).show();
        else super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        // Reapplied each time the activity becomes visible, keeping the window hardware
        // accelerated.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Collects each query key with its first value and skips null keys and values; for
     * "?inv=7&errorMsg=x" the map is {inv=7, errorMsg=x}, and a URL without a query gives an empty
     * map.
     */
    public static HashMap parseQueryParams(ProfilePromoteBkash promoteBkash, String url) {
        Uri uri = Uri.parse(url);
        HashMap<String, String> queryParams = new HashMap<>();
        for (String key : uri.getQueryParameterNames())
            if (key != null) {
                String value = uri.getQueryParameter(key);
                if (value != null)
                    queryParams.put(key, value);
            }
        return queryParams;
    }

    /**
     * Drives the payment flow by matching loaded URLs against success and failure pages.
     */
    public final class PromoteWebViewClient extends WebViewClient {
        public static final int NO_FLAGS = 0;
        public final ProfilePromoteBkash outer = ProfilePromoteBkash.this;

        @Override
        public void onLoadResource(WebView view, String url) {
            // Opening the terms page externally requires a hit test type above 0 (UNKNOWN_TYPE),
            // which limits it to loads that follow a touch on an identified element.
            if (url.contains("terms-of-use-checkout")) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();

                if (hitTestResult.getType() > 0)
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Every finished page hides the loading bar, whatever its outcome.
            progressBar.setVisibility(View.GONE);

            // PAYMENT WAS SUCCESSFUL
            if (url.contains("https://medportal.example/api/bkash/success.html?")) {
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);
            } else if (url.contains(
                    "https://medportal.example/api/bkash/fail.html?")) {//PAYMENT FAILED
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);
            } else {
                // Any page other than success or failure loads the agreement text and shows the
                // accept and decline buttons.
                agreementWebView.loadUrl("https://medportal.example/facebook-boost.html");

                agreementTitle.setText("Payment Agreement");

                acceptButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bkashLabel.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            super.onReceivedSslError(view, handler, error);

            AlertDialog alertDialog = new AlertDialog.Builder(context).create();

            String message;

            // For example SSL_EXPIRED yields "The certificate has expired. The page was not
            // loaded."
            switch (error.getPrimaryError()) {
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                default:
                    message = "SSL Certificate error.";
                    break;
            }
            message += " The page was not loaded.";

            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);

            // Both buttons cancel the handler, so the page never continues past the certificate
            // error.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) ->
                    handler.cancel());

            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", (dialog, which) ->
                    handler.cancel());

            alertDialog.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // This overload receives only a text description, which is shown as a short toast.
            HospitalUtils.showShortToast(context, description);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            progressBar.setVisibility(View.VISIBLE);

            SharedPreferences derivedResponse = getSharedPreferences("b", Context.MODE_PRIVATE);
            // The stored "b" value is added to the success parameters below.
            String b = derivedResponse.getString("b", null);

            // PAYMENT SUCCESS
            if (url.contains("https://medportal.example/api/bkash/success.html?")) {
                progressBar.setVisibility(View.GONE);
                bkashLabel.setVisibility(View.GONE);
                Map<String, String> params = parseQueryParams(ProfilePromoteBkash.this, url);
                params.put("b", b);

                progressBar.setVisibility(View.GONE);

                // Notifies senderUid that myId has paid; it fires each time a success URL starts
                // loading.
                HospitalUtils.sendPushNotification(context, "Admin",
                        "Payment by user", myId + " has paid for Facebook promotion", senderUid);

                AlertDialog dialog = new AlertDialog.Builder(context).create();
                // Unlike the failure dialog, this one can be dismissed by the user.
                dialog.setCancelable(true);

                // INFLATE CUSTOM DIALOG LAYOUT
                @SuppressLint("InflateParams") View dialogLayout =
                        context.getLayoutInflater().inflate(
                                R.layout.layout_input_amount, null, false);

                //MAKE DIALOG BACKGROUND TRANSPARENT
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                TextView number = (TextView) dialogLayout.findViewById(R.id.amount);

                TextView message = (TextView) dialogLayout.findViewById(R.id.wait);
                message.setText("Payment successful!\nPlacing boost request...");
                // The amount-input layout is reused, so its amount field and charge holder are
                // hidden, leaving only the message and the button.
                number.setVisibility(View.GONE);

                LinearLayout layout = dialogLayout.findViewById(R.id.cash_out_charge_holder);

                layout.setVisibility(View.GONE);

                CircularProgressButton button = (CircularProgressButton) dialogLayout.findViewById(
                        R.id.submit);

                button.setVisibility(View.VISIBLE);

                Handler handler = new Handler(Looper.getMainLooper());
                // The button animation starts 500 ms later on the main thread, after the dialog
                // has been shown.
                handler.postDelayed(new ButtonAnimRunnable(
                        ProfilePromoteBkash.this, button, 0), 500);

                dialog.setView(dialogLayout);
                dialog.show();

            } else if (url.contains("https://medportal.example/api/bkash/fail.html?")) { // PAYMENT FAIL
                Map<String, String> params = parseQueryParams(ProfilePromoteBkash.this, url);

                // Without errorMsg no dialog appears, but an inv value still triggers the decline
                // below.
                if (params.get("errorMsg") != null) {
                    String message = "Payment failed!\n" + params.get("errorMsg");
                    progressBar.setVisibility(View.GONE);

                    new AlertDialog.Builder(context)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton("Exit",
                                    (dialogInterface, which) -> finish()).show();
                }

                if (params.get("inv") != null) {
                    // Storing invoiceId first lets declinePayment update that transaction instead
                    // of finishing.
                    invoiceId = params.get("inv");
                    if (invoiceId != null)
                        declinePayment();
                }

            } else {
                // Intermediate pages are checked for an invoice number so the request can be
                // handed to the page's script.
                Map<String, String> params = parseQueryParams(ProfilePromoteBkash.this, url);

                if (params.get("inv") != null) {
                    invoiceId = params.get("inv");

                    // With no AMOUNT extra this becomes "{paymentRequest:null}", because Java
                    // concatenates a null string as the text null.
                    String response = "{paymentRequest:" + paymentRequestJson + "}";

                    // The page must define callReconfigure; this repeats on every page start that
                    // carries an inv parameter.
                    bkashWebView.loadUrl("javascript:callReconfigure(" + response + " )");
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns the default answer, so the WebView itself loads every URL, including success
            // and failure pages.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
