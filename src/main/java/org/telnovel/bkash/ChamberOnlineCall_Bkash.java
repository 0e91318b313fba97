/*
 * Runs a web-based payment for a doctor call. onCreate reads the user's identity from shared
 * preferences and the call details from intent extras, and encodes the amount into a JSON payment
 * request. It then configures both WebViews and, only when online, fetches a Firestore document
 * from the API collection, whose success listener continues the flow. PaymentWebViewClient reacts
 * to each navigation: on a success address it shows a success dialog and notifies; on a fail
 * address it shows the error and declines; on any other page carrying an "inv" parameter it stores
 * invoiceId and injects the payment request through JavaScript. While invoiceId is non-null, back
 * press asks for confirmation, and declinePayment deletes the matching transactions document.
 */
package org.telnovel.bkash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import org.telnovel.R;

import actions.AcceptClickListener;
import app.callbacks.SuccessDispatcher;
import app.clicks.ClickActionListener;
import app.common.HospitalUtils;
import app.listeners.DialogClickListener3;
import json.PaymentRequestEncoder;
import app.listeners.ActionSuccessListener;
import app.listeners.DialogActionHandler;
import listeners.DialogActionListener;
import app.listeners.DialogClickHandler2;
import app.listeners.SslErrorDialogListener;
import app.wallet.ui.ChamberClickListener;
import app.wallet.ui.ChamberWebChromeClient;

public class ChamberOnlineCall_Bkash extends Activity {

    /**
     * Filled only from intent extras, so each stays null when the activity starts without extras
     * or when a key is missing.
     */
    public String amount, actualAmount, account, doctorsName, doctorsImageUrl, callType, recipientUid, doctorsId, extraEmail, chamberId;
    /**
     * paymentRequestJson is set only when an AMOUNT extra exists; invoiceId stays null until a
     * page address carries an "inv" query parameter, and its being non-null is what marks a
     * payment as in progress.
     */
    public String paymentRequestJson, invoiceId, myEmail, verificationStatus, myId, myName, myPhone, myUid;
    public WebView agreementWebView, paymentWebView;
    public TextView agreementTitleText, timeCounterText, declineButton, acceptButton, statusText;
    public ProgressBar progressBar;
    /**
     * Self reference used as the Context for dialogs, helpers and Glide, including from inside the
     * inner web client.
     */
    public ChamberOnlineCall_Bkash activity;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bkash);

        activity = ChamberOnlineCall_Bkash.this;
        paymentWebView = findViewById(R.id.wvBkashPayment);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.bkash);
        // Each preference file is read with a key equal to its file name; all default to null
        // except verification_status, which defaults to "N".
        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);
        myUid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);
        agreementWebView = findViewById(R.id.agreement_text);
        agreementTitleText = findViewById(R.id.agreement_title);
        declineButton = findViewById(R.id.decline);
        acceptButton = findViewById(R.id.accept);
        timeCounterText = findViewById(R.id.time_counter);
        myName = getSharedPreferences("MY_NAME", MODE_PRIVATE).getString("MY_NAME", null);
        myPhone = getSharedPreferences("i", MODE_PRIVATE).getString("i", null);
        verificationStatus = getSharedPreferences("verification_status", MODE_PRIVATE).getString("verification_status", "N");
        myEmail = getSharedPreferences("e", MODE_PRIVATE).getString("e", null);
        myUid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);

        //Checking if it is having any extras or not
        if (getIntent().getExtras() != null) {

            //Obtaining extras
            amount = getIntent().getExtras().getString("AMOUNT");
            actualAmount = getIntent().getExtras().getString("ACTUAL_AMOUNT");
            account = getIntent().getExtras().getString("ACCOUNT");
            doctorsName = getIntent().getExtras().getString("DOCTORS_NAME");
            doctorsImageUrl = getIntent().getExtras().getString("DOCTORS_IMAGE_URL");
            callType = getIntent().getExtras().getString("CALL_TYPE");
            recipientUid = getIntent().getExtras().getString("RECIPIENT_UID");
            doctorsId = getIntent().getExtras().getString("doctors_ID");
            extraEmail = getIntent().getExtras().getString("e");
            chamberId = getIntent().getExtras().getString("chamber_ID");

            if (amount != null) {
                // The request carries only the amount; its encoded string is later embedded in the
                // callReconfigure script that onPageStarted loads into the payment page.
                PaymentRequest paymentRequest = new PaymentRequest();
                paymentRequest.setAmount(amount);

                PaymentRequestEncoder paymentRequestEncoder = new PaymentRequestEncoder();
                paymentRequestJson = paymentRequestEncoder.encode(paymentRequest);
            }

            if (doctorsName != null) {
                // Any doctor name, even an empty one, overwrites Service_name with "OC".
                SharedPreferences sharedPreferences = getSharedPreferences("Service_name", MODE_PRIVATE);
                sharedPreferences.edit().putString("Service_name", "OC").apply();
            }
        }

        //Checking if internet connection is present or not
        if (HospitalUtils.isNetworkConnected(activity)) {

            //Configuring the Web views
            configureWebView(agreementWebView);
            // Both views get the identical settings from configureWebView, including a cleared
            // cache.
            configureWebView(paymentWebView);

            //Setting default value of the progress bar and status
            progressBar.setProgress(0);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar starts at 0 and is visible together with the status text until
            // onPageFinished or one of the result branches hides it.
            paymentWebView.setWebChromeClient(new ChamberWebChromeClient(this));

            //Fetching the payment API settings from firestore
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // The fetch is asynchronous, so onCreate returns before the document arrives;
            // SuccessDispatcher receives this activity and code 17.
            firestore.collection("API")
                    .document("chamberCallPay")
                    .get().addOnSuccessListener(new SuccessDispatcher(this, 17)
            );

        } else
            //Informing user about bad network connection
            HospitalUtils.showOfflineSnackbar(activity, paymentWebView);

        //Setting on click listeners
        acceptButton.setOnClickListener(new AcceptClickListener(this, 14));
        // Accept and decline each get this activity plus a code, 14 for accept and DEFAULT_CODE
        // (0) for decline.
        declineButton.setOnClickListener(new ChamberClickListener(this, DEFAULT_CODE));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set in onStart, so the hardware-acceleration flag is reapplied every time the activity
        // becomes visible again.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );
    }

    //Handling back press button
    @Override
    public final void onBackPressed() {
        // With an invoice open, the user must answer a dialog that cannot be dismissed by touching
        // outside; Yes goes to DialogActionListener with code 14 and No to DialogClickListener3
        // with code 1. Without an invoice, the default back behaviour finishes the activity.
        if (invoiceId != null)
            new AlertDialog.Builder(activity)
                    .setMessage("Want to cancel payment process?")
                    .setCancelable(false)
                    .setIcon(R.drawable.round_logo)
                    .setTitle("Alert!")
                    .setPositiveButton(
                            "Yes",
                            new DialogActionListener(this, 14)
                    )
                    .setNegativeButton(
                            "No",
                            new DialogClickListener3(1)
                    )
                    .show();
        else super.onBackPressed();
    }

    //Declining payment
    public final void declinePayment() {

        //Showing dialog to give update about ongoing process to user
        Dialog dialog = ProgressDialog.show(
                activity,
                "",
                "Declining payment...",
                true,
                true
        );
        // The indeterminate, cancelable dialog is passed, with code 18, to the listener that runs
        // after the transactions document named by invoiceId is deleted. The activity is not
        // finished in that branch. Without an invoice there is nothing to delete, so the activity
        // finishes at once and the dialog goes with it.
        dialog.show();

        //Removing the transaction if an invoice exists
        if (invoiceId != null)
            FirebaseFirestore.getInstance()
                    .collection("transactions")
                    .document(invoiceId)
                    .delete()
                    .addOnSuccessListener(new ActionSuccessListener(18, this, dialog));
        else
            finish();
    }

    /**
     * Builds a dialog that cannot be cancelled and whose only way out is its Exit button, which
     * DialogActionHandler handles with this activity and code 8.
     */
    public final void showExitDialog(String message) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(
                        "Exit",
                        new DialogActionHandler(this, 8)
                ).show();
    }

    /**
     * Returns a raw map, so callers cast values to String. Names and values that are null are
     * skipped. getQueryParameter returns the first value of a repeated name, so each name appears
     * once. For example, a query of "inv=42&errorMsg=Timeout" gives {inv=42, errorMsg=Timeout},
     * and an address without a query gives an empty map. Uri.getQueryParameterNames throws for
     * opaque URIs, those without "//" after the scheme.
     */
    public static HashMap parseQueryParams(ChamberOnlineCall_Bkash activity, String url) {
        Uri uri = Uri.parse(url);
        HashMap map = new HashMap<>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        for (String key : queryParameterNames) {
            if (key != null) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    map.put(key, value);
                }
            }
        }
        return map;
    }

    /**
     * Applies one fixed set of settings: no caching, JavaScript with DOM and database storage,
     * pinch zoom without on-screen controls, hidden scrollbars and a hardware layer.
     */
    public static void configureWebView(WebView webView) {
        webView.setClickable(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Combined with LOAD_NO_CACHE, clearing the cache (disk files included, because of true)
        // means every load fetches fresh content.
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
        // With multiple windows supported, window.open requests are offered to the
        // WebChromeClient's onCreateWindow instead of replacing the current page.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        // Renders the view in a hardware layer, matching the window flag set in onStart.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Inner client that reads and writes the activity's fields directly. It tells result pages
     * apart only by substring matches on the success and fail addresses. Its onLoadResource hands
     * terms-of-use resources to an external viewer when the hit test type is greater than 0.
     */
    public final class PaymentWebViewClient extends WebViewClient {
        public final ChamberOnlineCall_Bkash outer = ChamberOnlineCall_Bkash.this;

        public static final int DEFAULT_CODE = 0;

        /*
        Loading resource on page load
         */
        @Override
        public final void onLoadResource(WebView view, String url) {

            //Checking for terms and condition option
            if (url.contains("terms-of-use-checkout") && view.getHitTestResult().getType() > 0)
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        //Page finished loading callback

        @Override
        public final void onPageFinished(WebView view, String url) {
            //Dismissing progress bar
            progressBar.setVisibility(View.GONE);

            //Handling decline and accept button visibility
            if (url.contains("https://care-portal.example/api/bkash/success.html?")) {
                // On the success result page the payment is over, so accept and decline are
                // hidden.
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);

            } else if (url.contains("https://care-portal.example/api/bkash/fail.html?")) {
                // The fail result page hides the buttons the same way.
                acceptButton.setVisibility(View.INVISIBLE);
                declineButton.setVisibility(View.INVISIBLE);

            } else {
                //Loading agreement text and handling accept decline button visibility
                agreementWebView.loadUrl("https://care-portal.example/payment-agreement.html");
                // Every other finished page reloads the agreement into agreementWebView and shows
                // both buttons, so each navigation of the payment view refreshes the agreement.
                agreementTitleText.setText("Payment Agreement");
                acceptButton.setVisibility(View.VISIBLE);
                declineButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            }
        }

        /**
         * Runs before the page content arrives, and branches in order: success address, then fail
         * address, then any other page.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            //Initializing essentials before loading next page
            progressBar.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = getSharedPreferences("b", MODE_PRIVATE);
            // Read on every page start but used only by the success branch, where it is added
            // under "b" to the parsed parameters.
            String stringExtra = sharedPreferences.getString("b", null);

            //Checking if it is success page for payment
            if (url.contains("https://care-portal.example/api/bkash/success.html?")) {
                // Success branch: the spinner and status text are hidden before the dialog
                // appears.
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                //creating hash map for capturing url parameters
                HashMap queryParams = parseQueryParams(ChamberOnlineCall_Bkash.this, url);
                //Adding the stored value to the parameters
                queryParams.put("b", stringExtra);
                progressBar.setVisibility(View.GONE);
                // Notifies "Admin" with a message built from myEmail, amount and doctorsId, and
                // passes myPhone as the last argument; null fields print as "null".
                HospitalUtils.sendPushNotification(activity, "Admin", "Payment by user", myEmail + " has paid " + amount + " BDT for " + doctorsId, myPhone);

                //Showing dialog to let user know that payment is success
                final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                // Cannot be cancelled, so the user leaves only through the call image or the exit
                // button set below.
                alertDialog.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_input_amount, null, false);

                ((Window) Objects.requireNonNull(alertDialog.getWindow())).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Reuses layout_input_amount: the amount field and charge row are hidden, and the
                // wait text carries the success message.
                TextView titleTextView = dialogView.findViewById(R.id.amount);
                TextView textView = dialogView.findViewById(R.id.wait);
                ImageView callImageView = dialogView.findViewById(R.id.call_button);
                textView.setText("Payment successful!");
                titleTextView.setVisibility(View.GONE);
                LinearLayout chargeHolder = dialogView.findViewById(R.id.cash_out_charge_holder);
                chargeHolder.setVisibility(View.GONE);
                CircularProgressButton button = dialogView.findViewById(R.id.submit);

                //Checking if it is a chamber call or not

                if (doctorsImageUrl != null && doctorsName != null) {
                    button.setVisibility(View.GONE);
                    // Doctor image and name both present: the call image replaces the button.
                    // callType is dereferenced, so CALL_TYPE must be present here; "VIDEO_CALL"
                    // selects the video_call icon and any other value selects free_call. The click
                    // is handled by ClickActionListener with code 10 and this dialog.
                    callImageView.setVisibility(View.VISIBLE);

                    //Checking for call type

                    if (callType.equals("VIDEO_CALL"))
                        Glide.with(activity.getApplicationContext()).load(ResourcesCompat.getDrawable(getResources(), R.drawable.video_call, null)).into(callImageView);
                    else
                        Glide.with(activity.getApplicationContext()).load(ResourcesCompat.getDrawable(getResources(), R.drawable.free_call, null)).into(callImageView);

                    //Handling Click on call button
                    callImageView.setOnClickListener(new ClickActionListener(10, ChamberOnlineCall_Bkash.this, alertDialog));
                } else if (doctorsImageUrl == null && doctorsName != null) {
                    // A name without an image shows an exit button instead, wired to
                    // ChamberClickListener with code 1. With no doctor name at all, neither branch
                    // runs and both views keep their layout defaults.
                    button.setVisibility(View.VISIBLE);
                    callImageView.setVisibility(View.GONE);

                    //setting text and exit button click listener
                    button.setText(getString(R.string.exit));
                    button.setOnClickListener(new ChamberClickListener(ChamberOnlineCall_Bkash.this, 1));
                }

                // The inflated view must be attached before show for the dialog to display it.
                alertDialog.setView(dialogView);
                alertDialog.show();


            } else if (url.contains("https://care-portal.example/api/bkash/fail.html?")) {

                //showing payment failed dialog
                HashMap queryParams = parseQueryParams(ChamberOnlineCall_Bkash.this, url);
                // Fail branch: given "errorMsg=Cancelled", the message is "Payment
                // failed!\nCancelled". Here DialogActionHandler gets the web client as this, with
                // code 9, not the activity as in showExitDialog.
                if (queryParams.get("errorMsg") != null) {
                    String message = "Payment failed!\n" + queryParams.get("errorMsg");
                    progressBar.setVisibility(View.GONE);
                    new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(message)
                            .setPositiveButton(
                                    "Exit",
                                    new DialogActionHandler(this, 9)
                            ).show();
                }

                //Handling the invoice id
                if (queryParams.get("inv") != null) {
                    // Storing the invoice and declining at once deletes its transaction and shows
                    // the progress dialog, which may appear on top of the failure dialog above.
                    invoiceId = (String) queryParams.get("inv");
                    if (invoiceId != null)
                        declinePayment();
                }
            } else {
                //Payment page with an invoice id
                HashMap queryParams = parseQueryParams(ChamberOnlineCall_Bkash.this, url);
                // Any other page with an "inv" parameter is treated as the live payment page. Each
                // such page start notifies recipientUid with the formatted current time, passes
                // doctorsImageUrl last, and arms the back-press confirmation by setting invoiceId.
                if (queryParams.get("inv") != null) {
                    HospitalUtils.sendPushNotification(activity, recipientUid, "New Patient", "A user started payment to call you at " + HospitalUtils.formatDateTime(System.currentTimeMillis()) + ", stay online", doctorsImageUrl);
                    invoiceId = (String) queryParams.get("inv");
                    // With paymentRequestJson J, the loaded address becomes
                    // javascript:callReconfigure({paymentRequest:J} ), so the page must define
                    // callReconfigure; a missing amount puts null in place of J.
                    String javascriptTriggerStr = "{paymentRequest:" + paymentRequestJson + "}";
                    paymentWebView.loadUrl("javascript:callReconfigure(" + javascriptTriggerStr + " )");
                }
            }
        }

        /*
        Handling html page error
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //Showing the error to the user
            HospitalUtils.showShortToast(activity, description);

        }

        /**
         * Defers to the WebViewClient default, which cancels the load on any certificate error.
         */
        @Override
        public final void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * The default returns false, so the WebView itself loads every navigated address.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, String url) {

            return super.shouldOverrideUrlLoading(view, url);
        }

    }
}
