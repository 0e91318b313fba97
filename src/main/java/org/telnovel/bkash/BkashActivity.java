/*
 * Runs a web payment checkout inside two WebViews, one for the payment page and one for the
 * agreement text. onCreate reads saved user identifiers from shared preferences and the amount and
 * call details from the launching intent, then encodes the amount into a JSON request. When the
 * device is online it prepares both WebViews and starts a Firestore read, and the flow carries on
 * in that read's success listener. Once PaymentWebViewClient is attached, it reacts to page loads:
 * a success URL sends notifications and shows a completion dialog, a fail URL reports the error
 * and calls declinePayment, and any other URL with an "inv" query parameter records invoiceId and
 * passes the encoded request to the page's script. invoiceId is the shared state that decides
 * whether back asks for confirmation and whether declinePayment writes to Firestore.
 */
package org.telnovel.bkash;

import android.view.WindowManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;

import app.callbacks.ChamberPackageSuccessListener;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import org.telnovel.R;

import json.PaymentRequestEncoder;

import app.listeners.ActionClickListener2;
import app.listeners.DialogActionHandler;
import listeners.DialogViewClickListener;
import app.listeners.ActionSuccessListener;
import app.listeners.SslProceedListener;
import app.listeners.SslErrorCancelListener;
import app.listeners.ActivityDialogClickListener;
import app.listeners.DialogActionListener3;

import app.wallet.ui.BkashClickListener;
import app.wallet.ui.BkashWebChromeClient;

public class BkashActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts and the HospitalUtils
     * helpers, including from inside the inner WebViewClient.
     */
    public BkashActivity activityContext;
    public WebView paymentWebView;
    public ProgressBar progressBar;
    public TextView bkashLabel;
    /**
     * The public string fields are filled in onCreate from shared preferences or intent extras,
     * and stay null when a key or extra is absent; listener objects built with this activity
     * receive the instance and can reach them.
     */
    public String account;
    public String amount;
    public String myId;
    public String uid;
    public String actualAmount;
    /**
     * Holds the JSON from PaymentRequestEncoder; it is only set when an AMOUNT extra exists,
     * otherwise it stays null.
     */
    public String paymentRequestJson;
    /**
     * Taken from the "inv" query parameter of a loaded URL; non-null means a checkout has begun,
     * which changes the behaviour of onBackPressed and declinePayment.
     */
    public String invoiceId;
    public String doctorsName;
    public String doctorsImageUrl;
    public String callType;
    public String myName;
    public String userEmail;
    public String recipientUid;
    public String payerName;
    public String doctorsId;
    public String userId;
    public String verificationStatus;
    public WebView agreementWebView;
    public TextView agreementTitle;
    public TextView declineButton;
    public TextView acceptButton;
    public TextView timeCounter;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkash);

        activityContext = this;

        paymentWebView = findViewById(R.id.wvBkashPayment);
        progressBar = findViewById(R.id.progressBar);
        bkashLabel = findViewById(R.id.bkash);

        // Each preference file is opened under the same string as its key; missing entries give
        // null, except verification_status, which falls back to "N".
        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);
        uid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);

        agreementWebView = findViewById(R.id.agreement_text);
        agreementTitle = findViewById(R.id.agreement_title);

        declineButton = findViewById(R.id.decline);
        acceptButton = findViewById(R.id.accept);
        timeCounter = findViewById(R.id.time_counter);

        myName = getSharedPreferences("MY_NAME", MODE_PRIVATE).getString("MY_NAME", null);
        userId = getSharedPreferences("i", MODE_PRIVATE).getString("i", null);
        verificationStatus = getSharedPreferences("verification_status", MODE_PRIVATE).getString("verification_status", "N");
        userEmail = getSharedPreferences("e", MODE_PRIVATE).getString("e", null);
        uid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);

        // Without extras none of the intent fields are read, so amount stays null and no request
        // JSON is built.
        if (getIntent().getExtras() != null) {
            amount = getIntent().getExtras().getString("AMOUNT");
            actualAmount = getIntent().getExtras().getString("ACTUAL_AMOUNT");
            account = getIntent().getExtras().getString("ACCOUNT");
            doctorsName = getIntent().getExtras().getString("DOCTORS_NAME");
            doctorsImageUrl = getIntent().getExtras().getString("DOCTORS_IMAGE_URL");
            callType = getIntent().getExtras().getString("CALL_TYPE");
            recipientUid = getIntent().getExtras().getString("RECIPIENT_UID");
            doctorsId = getIntent().getExtras().getString("doctors_ID");
            payerName = getIntent().getExtras().getString("e");
            // For AMOUNT "500" a PaymentRequest with amount "500" is encoded, and the resulting
            // string is later embedded in the callReconfigure script call.
            if (amount != null) {
                PaymentRequest paymentRequest = new PaymentRequest();
                paymentRequest.setAmount(amount);
                PaymentRequestEncoder paymentRequestEncoder = new PaymentRequestEncoder();
                paymentRequestJson = paymentRequestEncoder.encode(paymentRequest);
            }

            // A doctor name marks this as a call payment, and "OC" is written under the
            // Service_name preference.
            if (doctorsName != null) {
                getSharedPreferences("Service_name", MODE_PRIVATE).edit().putString("Service_name", "OC").apply();
            }
        }

        // When offline, only a snackbar anchored on paymentWebView is shown; the WebViews stay
        // unconfigured and no Firestore read starts, but the accept and decline listeners below
        // are still attached.
        if (HospitalUtils.isNetworkConnected(activityContext)) {
            configureWebView(agreementWebView);
            configureWebView(paymentWebView);
            // The progress bar and label stay visible until a page finishes loading;
            // onPageFinished hides them.
            progressBar.setProgress(0);
            bkashLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            paymentWebView.setWebChromeClient(new BkashWebChromeClient(BkashActivity.this));
            // The Firestore read completes asynchronously, and ChamberPackageSuccessListener
            // receives this activity, so the next step of the flow starts there only on success.
            FirebaseFirestore.d().b("API").k("onlineCallPay").g()
                    .addOnSuccessListener(new ChamberPackageSuccessListener(BkashActivity.this, 11));

        } else {
            HospitalUtils.showOfflineSnackbar(activityContext, paymentWebView);
        }

        // Each button delegates to a listener that holds this activity, so the accept and decline
        // actions run outside this class.
        acceptButton.setOnClickListener(new ActionClickListener2(BkashActivity.this, 15));
        declineButton.setOnClickListener(new BkashClickListener(BkashActivity.this, 0));
    }

    /**
     * Applied to both WebViews and touches only the view passed in. The cache is turned off and
     * cleared so each load fetches the page again. JavaScript and DOM storage are enabled because
     * the checkout page runs script, and the activity calls that script through callReconfigure.
     */
    public static void configureWebView(WebView webView) {
        webView.setClickable(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * An inner class, so its callbacks read and change the activity's views and fields directly;
     * outer holds the enclosing instance.
     */
    public final class PaymentWebViewClient extends WebViewClient {
        public final BkashActivity outer = BkashActivity.this;

        /**
         * Both result URLs are matched with contains, so a trailing query string such as an
         * invoice or errorMsg parameter does not stop the match.
         */
        private static final String
                CHECKOUT_SUCCESS_URL = "https://medpay.example/api/bkash/success.html?";
        private static final String CHECKOUT_FAIL_URL = "https://medpay.example/api/bkash/fail.html?";
        public static final int NO_FLAG = 0;


        @Override
        public final void onLoadResource(WebView view, String url) {
            // A terms-of-use resource is also opened in an external viewer, but only when the hit
            // test type is above 0 (UNKNOWN_TYPE), meaning the load comes from a touched element;
            // the WebView load itself is not stopped.
            if (url.contains("terms-of-use-checkout")) {
                if (view.getHitTestResult().getType() > NO_FLAG) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }

            }
        }

        /**
         * Every finished page hides the progress bar. Result pages hide accept and decline, while
         * any other page, for example the first checkout page, loads the agreement text and shows
         * both buttons.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            if (url.contains(CHECKOUT_SUCCESS_URL)) {
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);
            } else if (url.contains(CHECKOUT_FAIL_URL)) {
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);
            } else {
                agreementWebView.loadUrl("https://medpay.example/payment-agreement.html");
                agreementTitle.setText("Payment Agreement");
                acceptButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bkashLabel.setVisibility(View.GONE);
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            String b = getSharedPreferences("b", MODE_PRIVATE).getString("b", null);
            if (url.contains(CHECKOUT_SUCCESS_URL)) {
                progressBar.setVisibility(View.GONE);
                bkashLabel.setVisibility(View.GONE);
                // The query parameters are parsed and the saved "b" preference value is added to
                // the same map.
                HashMap map = parseQueryParams(BkashActivity.this, url);
                map.put("b", b);
                progressBar.setVisibility(View.GONE);
                // The admin notification text is built from userEmail, amount and doctorsId as
                // they stand at this moment.
                HospitalUtils.sendPushNotification(activityContext,
                        "Admin", "Payment by user",
                        userEmail + " has paid " + amount +
                                " BDT for " + doctorsId, userId);

                // The completion dialog cannot be cancelled and reuses layout_input_amount, hiding
                // the amount field and the charge row so only the success text and one action
                // remain.
                AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
                alertDialog.setCancelable(false);
                LayoutInflater vi = getLayoutInflater();
                View theView = vi.inflate(R.layout.layout_input_amount, null, false);
                Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable
                        (new ColorDrawable(Color.TRANSPARENT));
                TextView paymentAmount = theView.findViewById(R.id.amount);
                TextView wait = theView.findViewById(R.id.wait);
                ImageView waitCircle = theView.findViewById(R.id.call_button);
                wait.setText("Payment successful!");
                paymentAmount.setVisibility(View.GONE);

                LinearLayout linearLayout = theView.findViewById(R.id.cash_out_charge_holder);
                linearLayout.setVisibility(View.GONE);

                CircularProgressButton publicButton = theView.findViewById(R.id.submit);


                // There are three cases: image and name show a video or free-call icon that closes
                // into DialogViewClickListener; a name without an image shows an exit button; no
                // name leaves the layout's default visibility.
                if (doctorsImageUrl != null && doctorsName != null) {
                    publicButton.setVisibility(View.GONE);
                    waitCircle.setVisibility(View.VISIBLE);
                    if (callType.equals("VIDEO_CALL")) {
                        Glide.with(activityContext.getApplicationContext())
                                .load(ResourcesCompat.getDrawable(getResources(), R.drawable.video_call, null))
                                .into(waitCircle);
                    } else {
                        Glide.with(activityContext.getApplicationContext())
                                .load(ResourcesCompat.getDrawable(getResources(), R.drawable.free_call, null))
                                .into(waitCircle);
                    }
                    waitCircle.setOnClickListener(new DialogViewClickListener(8, BkashActivity.this, alertDialog));

                } else if (doctorsImageUrl == null && doctorsName != null) {
                    publicButton.setVisibility(View.VISIBLE);
                    waitCircle.setVisibility(View.GONE);
                    publicButton.setText(getString(R.string.exit));
                    publicButton.setOnClickListener(new BkashClickListener(BkashActivity.this, 1));
                }
                alertDialog.setView(theView);
                alertDialog.show();

            } else if (url.contains(CHECKOUT_FAIL_URL)) {
                // For a fail URL such as one carrying errorMsg=Insufficient, the user sees
                // "Payment failed!\nInsufficient" in a dialog that cannot be cancelled. If the
                // same URL also carries inv, declinePayment runs as well.
                HashMap _map = parseQueryParams(BkashActivity.this, url);
                if (_map.get("errorMsg") != null) {
                    String failure = "Payment failed!\n" + _map.get("errorMsg");
                    progressBar.setVisibility(View.GONE);
                    new AlertDialog.Builder(activityContext).setCancelable(false).setMessage(failure).setPositiveButton("Exit",
                            new DialogActionHandler(this, 13)).show();
                }

                if (_map.get("inv") != null) {
                    invoiceId = (String) _map.get("inv");
                    if (invoiceId != null) {
                        declinePayment();
                    }
                }
            } else {
                // Other pages act only when they carry an "inv" parameter. A missing doctorsId
                // becomes "Chamber package", so the admin message and later uses have a value.
                HashMap map = parseQueryParams(BkashActivity.this, url);
                if (map.get("inv") != null) {
                    if (doctorsId == null) {
                        doctorsId = "Chamber package";
                    }
                    HospitalUtils.sendPushNotification(activityContext,
                            "Admin", "User on payment",
                            myId + " started payment for " + doctorsId, doctorsImageUrl);
                    // The recipient is notified only for call payments, that is, when a CALL_TYPE
                    // extra was supplied.
                    if (callType != null) {
                        HospitalUtils.sendPushNotification(activityContext,
                                recipientUid, "New Patient",
                                "A user started payment to call you at " +
                                        HospitalUtils.formatDateTime(System.currentTimeMillis()) +
                                        ", stay online", doctorsImageUrl);
                    }
                    invoiceId = (String) map.get("inv");
                    // Hands the checkout request to the page's script
                    String callReconfigure = "{paymentRequest:" + paymentRequestJson + "}";
                    // If paymentRequestJson is J, the page runs callReconfigure({paymentRequest:J}
                    // ), so J must be a valid script object literal.
                    paymentWebView.loadUrl("javascript:callReconfigure(" + callReconfigure + " )");
                }
            }

        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Load errors only show a short toast with the description; the page and buttons keep
            // their current state.
            HospitalUtils.showShortToast(activityContext, description);
        }


        @Override
        public final void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
            // The default WebViewClient handling cancels the load, and the dialog then tells the
            // user why the page stopped.
            super.onReceivedSslError(view, handler, error);
            AlertDialog alertDialog = new AlertDialog.Builder(activityContext).create();
            String message = "SSL Certificate error.";
            // Error codes not listed keep the generic "SSL Certificate error." text before the
            // common suffix is appended.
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
            message += " The payment page cannot be loaded securely.";

            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // Both buttons get the same listener type with the same handler, so either choice is
            // handled alike.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new SslErrorCancelListener(handler, 2));
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new
                    SslErrorCancelListener(handler, 2));
            alertDialog.show();
        }
    }

    /**
     * Collects every named query parameter of a URL into a map and skips names whose value is
     * null. For a repeated name, getQueryParameter keeps the first value. Example:
     * "...fail.html?inv=42&errorMsg=x" gives {inv=42, errorMsg=x}, and a URL without a query gives
     * an empty map.
     */
    public static HashMap parseQueryParams(BkashActivity context, String queryString) {
        Uri uri = Uri.parse(queryString);
        HashMap<String, String> parameters = new HashMap<>();
        Set<String> uriQueryKeys = uri.getQueryParameterNames();
        String uriParamName;
        String uriParamValue;
        for (String key : uriQueryKeys) {
            uriParamName = key;
            if (uriParamName != null) {
                uriParamValue = uri.getQueryParameter(uriParamName);
                if (uriParamValue != null) {
                    parameters.put(uriParamName, uriParamValue);
                }
            }
        }
        return parameters;
    }

    /**
     * Shows a cancelable progress dialog, then either starts the Firestore call on the
     * transactions entry for invoiceId and hands the dialog to ActionSuccessListener, or, with no
     * invoice, finishes the activity at once.
     */
    public final void declinePayment() {
        ProgressDialog progressDialog = ProgressDialog.show(activityContext, "", "Declining payment...", true, true);
        progressDialog.show();
        if (invoiceId != null) {
            FirebaseFirestore.d().b("transactions").k(invoiceId)
                    .e().addOnSuccessListener(new ActionSuccessListener(17, BkashActivity.this, progressDialog));
        } else {
            finish();
        }
    }

    /**
     * Tells the user what is left to pay when the wallet balance does not cover the call fee.
     */
    public final void showPaymentMessage(String message) {
        // The OK button has no listener, so pressing it only dismisses the dialog and the activity
        // stays open.
        new AlertDialog.Builder(activityContext).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * The dialog cannot be cancelled, so the user has to press Exit, which DialogActionHandler
     * handles.
     */
    public final void showErrorDialog(String errorMessage) {
        new AlertDialog.Builder(activityContext).setCancelable(false)
                .setMessage(errorMessage).setPositiveButton("Exit",
                new DialogActionHandler(this, 12)).show();
    }

    @Override
    public final void onBackPressed() {
        // Confirmation is asked only after an invoice is recorded; before that, back leaves the
        // screen directly through the default behaviour.
        if (invoiceId != null) {
            new AlertDialog.Builder(activityContext).setMessage("Want to cancel payment process?")
                    .setCancelable(false).setIcon(R.drawable.round_logo).setTitle("Alert!")
                    .setPositiveButton("Yes", new DialogActionListener3(this, 7))
                    .setNegativeButton("No", new ActivityDialogClickListener(4)).show();
        } else super.onBackPressed();
    }

    @Override
    public final void onStart() {
        // Runs on every start, so the hardware-acceleration flag is applied again each time the
        // activity becomes visible, matching the hardware layer set on each WebView.
        super.onStart();
        // Hardware-accelerates this window
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }


}
