/*
 * Runs an appointment payment in a WebView screen and, once it is paid, builds the booking
 * records. onCreate fills the fields from shared preferences, intent extras and the PaymentState
 * singleton, configures both WebViews, and registers PaymentStatusListener on the success of a
 * request built from "API" and "appointmentPay". PaymentWebViewClient routes each page by URL
 * prefix. A success page shows a confirmation dialog. A fail page shows an error and may decline
 * the invoice. Any other page with an inv parameter gets the encoded request pushed in through
 * JavaScript. saveAppointment collects the stat, history and payment writes into one batch and
 * hands it to AppointmentSaveListener. declinePayment and onBackPressed depend on invoiceId, which
 * only the client sets.
 */
package org.telnovel.bkash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.c_2;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.p0_2;

import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.listeners.ActionSuccessListener;
import app.listeners.DialogActionHandler;
import app.listeners.DialogActionListener2;
import app.listeners.DialogActionListener3;
import app.listeners.SslErrorCancelListener;
import app.listeners.SslProceedListener;
import app.session.PaymentState;
import app.ui.textinput.ClickHandler;
import app.wallet.ui.AppointmentPaymentListener;
import app.wallet.ui.AppointmentSaveListener;
import app.wallet.ui.BkashChromeClient;
import app.wallet.ui.DialogCancelClickListener;
import app.wallet.ui.PaymentStatusListener;

import values.FieldValues;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import batch.BatchWriter;

import org.telnovel.R;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.PostAppointment;

import json.PaymentRequestEncoder;

import java.util.HashMap;
import java.util.Objects;

public class AppointmentPayBkash extends android.app.Activity {
   /**
    * Copied from PaymentState.instance in onCreate along with the other state fields below.
    */
   public String apiUrl;
   /**
    * Encoded PaymentRequest that carries the AMOUNT extra. It stays null when the intent has no
    * AMOUNT, and in that case the JavaScript reconfigure call receives the literal text null.
    */
   public String paymentRequest;
   public String clinicId;
   public String doctorId;
   public String account;
   public String appointmentKey;
   public WebView paymentWebView, agreementWebView;
   public android.widget.ProgressBar progressBar;
   public String callbackUrl;
   public String sessionKey;
   public String hospitalId;
   public String branchId;
   public String merchantId;
   public String paymentTitle;
   public String merchantKey;
   public String userId;
   public String myId;
   public String paymentKey;
   public String reference;
   public String serviceName;
   public String msisdn;
   /**
    * Taken from the inv query parameter of a loaded page. While it is non-null, back asks for
    * confirmation and declinePayment acts on that invoice instead of simply finishing.
    */
   public String invoiceId;
   public String accountNumber;
   public String slotDate;
   public TextView bkashLabel;
   /**
    * No code in this class assigns it, so it is null unless set from outside. When non-null, it
    * wins over paymentKey as the key for value.n in saveAppointment and selects the record read
    * before handing over the batch.
    */
   public String altPaymentKey;
   public String deviceId;
   public long amount;
   public long timestamp;
   /**
    * Copied from PaymentState. In saveAppointment the two stat flags choose between update and set
    * for the yearly and chamber stat documents, and isFreeSlot feeds the c counter rule.
    */
   public boolean chamberStatExists, yearlyStatExists, isFreeSlot;
   public int retryCount;
   public AppointmentInfoModel appointmentInfo;
   public int position;
   public FirebaseFirestore firestore;
   public TextView agreementTitle;
   public TextView declineButton;
   public TextView acceptButton;
   public TextView timeCounter;
   /**
    * Chooses whether saveAppointment updates the existing visit document or creates it with c at
    * 1.
    */
   public boolean visitExists;
   /**
    * Self reference set in onCreate. It serves as the Context for dialogs, toasts, notifications
    * and intents, including those raised from the inner client.
    */
   public AppointmentPayBkash activity;
   /**
    * Never assigned here, so it stays false unless set externally. true reads the record under
    * paymentKey before saving; false reads the one under altPaymentKey.
    */
   public boolean useAltKey;
   public static final int DEFAULT_FLAG = 0x0;
    @Override
    public final void onStart() {
        super.onStart();
        // Enable hardware acceleration for the current window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * Gives both WebViews the same setup. Caching is off and the cache is cleared, so each load
     * goes to the network. JavaScript must stay on because the client drives the page with a
     * javascript: URL. Pinch zoom works while the on-screen zoom buttons are hidden, and rendering
     * uses a hardware layer.
     */
    public static void configureWebView(android.webkit.WebView webView) {
        webView.setClickable(true);
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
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
        webView.setLayerType(android.webkit.WebView.LAYER_TYPE_HARDWARE,null);
    }

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_pay_bkash);
        activity = this;
        firestore = FirebaseFirestore.d();
        paymentWebView = findViewById(R.id.wvBkashPayment);
        progressBar = findViewById(R.id.progressBar);
        bkashLabel = findViewById(R.id.bkash);
        // my_ID, U and i are read from separate preference files, each under its own name as key.
        // Each is null if never stored, and a null myId makes saveAppointment build its batch but
        // never hand it on.
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userId = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);
        agreementWebView = findViewById(R.id.agreement_text);
        agreementTitle = findViewById(R.id.agreement_title);
        declineButton = findViewById(R.id.decline);
        acceptButton = findViewById(R.id.accept);
        timeCounter = findViewById(R.id.time_counter);
        deviceId = getSharedPreferences("i", Context.MODE_PRIVATE).getString("i", null);
        agreementWebView.loadUrl("https://care-portal.example/return-policy.html");
        // The extras are optional. Without them, position stays 0 and account and paymentRequest
        // stay null.
        if (getIntent().getExtras() != null) {
            position = getIntent().getExtras().getInt("position");
            account = getIntent().getExtras().getString("ACCOUNT");
            String due = getIntent().getExtras().getString("AMOUNT");
            if (due != null) {
                PaymentRequest paymentRequest = new PaymentRequest();
                paymentRequest.setAmount(due);
                this.paymentRequest = new PaymentRequestEncoder().encode(paymentRequest);
            }
        }
        // Creating the singleton on demand keeps the copies below from dereferencing null; a fresh
        // instance supplies its field defaults.
        if (PaymentState.instance == null) {
            PaymentState.instance = new PaymentState();
        }
        // These are snapshots: the String and primitive copies don't follow later changes to
        // PaymentState.instance, and writing them does not update it.
        clinicId = PaymentState.instance.clinicId;
        branchId = PaymentState.instance.branchId;
        apiUrl = PaymentState.instance.apiUrl;
        callbackUrl = PaymentState.instance.callbackUrl;
        sessionKey = PaymentState.instance.sessionKey;
        doctorId = PaymentState.instance.doctorId;
        reference = PaymentState.instance.reference;
        merchantId = PaymentState.instance.merchantId;
        merchantKey = PaymentState.instance.merchantKey;
        slotDate = PaymentState.instance.slotDate;
        paymentKey = PaymentState.instance.paymentKey;
        accountNumber = PaymentState.instance.accountNumber;
        paymentTitle = PaymentState.instance.paymentTitle;
        hospitalId = PaymentState.instance.hospitalId;
        appointmentKey = PaymentState.instance.appointmentKey;
        timestamp = PaymentState.instance.timestamp;
        amount = PaymentState.instance.amount;
        retryCount = PaymentState.instance.retryCount;
        visitExists = PaymentState.instance.visitExists;
        yearlyStatExists = PaymentState.instance.yearlyStatExists;
        chamberStatExists = PaymentState.instance.chamberStatExists;
        isFreeSlot = PaymentState.instance.isFreeSlot;
        appointmentInfo = PaymentState.instance.appointmentInfo;
        // Offline, neither WebView is configured and no request starts; only a snackbar appears.
        // The accept and decline listeners below are attached in both cases.
        if (HospitalUtils.isNetworkConnected(activity)) {
            configureWebView(agreementWebView);
            configureWebView(paymentWebView);
            // Resets the bar so progress from the new load starts at zero; the label and bar stay
            // visible until a page event hides them.
            progressBar.setProgress(0);
            bkashLabel.setVisibility(android.view.View.VISIBLE);
            progressBar.setVisibility(android.view.View.VISIBLE);
            paymentWebView.setWebChromeClient(new BkashChromeClient(AppointmentPayBkash.this));
            FirebaseFirestore.d().b("API").k("appointmentPay").g()
                    .addOnSuccessListener(new PaymentStatusListener(this, 0));
        } else HospitalUtils.showOfflineSnackbar(activity, paymentWebView);
        acceptButton.setOnClickListener(new ClickHandler(this, 14));
        declineButton.setOnClickListener(new ActionClickListener2(this, 14));
    }

    /**
     * Collects every booking write into one BatchWriter. The batch, the slot reference, the
     * dialog, appointmentNumber and progress then go to AppointmentSaveListener, but only after
     * the read of the chosen payment record succeeds. If myId is null, no user is signed in, or
     * the selected key is null, the batch is never handed on.
     */
    public final void saveAppointment(PostAppointment value, int appointmentNumber, AlertDialog dialog, ProgressDialog progress) {
        // The slot document id combines value.ad with appointmentNumber under the slotDate path.
        DocumentReference appointmentReference = firestore.b("doctors").k(doctorId).d("C").k(clinicId).d(slotDate).k(value.ad + appointmentNumber);
        DocumentReference myAppointment = firestore.b("commonProfile").k(myId).d("T").k(clinicId + doctorId);
        DocumentReference reference = firestore.b("doctors").k(doctorId).d("C").k(clinicId).d("T").k(myId);
        DocumentReference info = c_2.h(firestore.b("doctors").k(doctorId).d("C"), clinicId, "I", "i");
        DocumentReference securedAppointmentReference = firestore.b("doctors").k(doctorId).d("C").k(clinicId).d("S").k(HospitalUtils.getCurrentYear());
        DocumentReference uniqueAppointmentRef = firestore.b("UniqueAppointmentStat").k(HospitalUtils.getCurrentYear());
        DocumentReference paidAppointmentRef = firestore.b("PaidAppointment").k(System.currentTimeMillis() + "");
        BatchWriter batch = firestore.a();
        // The field name is the current month plus "_Y"; for example, if getCurrentMonth returns
        // "3", the field is "3_Y".
        String id = HospitalUtils.getCurrentMonth() + "_Y";
        java.util.HashMap<String, Object> patient_id_for_secured_appointment = new java.util.HashMap<>();
        // One single-entry map serves both stat documents, so each gets the same month field
        // raised by one.
        patient_id_for_secured_appointment.put(id, FieldValues.increment(1L));
        // Existing stat documents are incremented, new ones are created
        if (yearlyStatExists) {
            batch.update(uniqueAppointmentRef, patient_id_for_secured_appointment);
        } else {
            batch.set(uniqueAppointmentRef, patient_id_for_secured_appointment);
        }
        if (chamberStatExists) {
            batch.update(securedAppointmentReference, patient_id_for_secured_appointment);
        } else {
            batch.set(securedAppointmentReference, patient_id_for_secured_appointment);
        }
        java.util.HashMap<String, Object> clinic_events = new java.util.HashMap<>();
        // The payment entry's key comes from altPaymentKey when present, otherwise from
        // paymentKey, and its value is value.n.
        if (altPaymentKey != null) {
            clinic_events.put(altPaymentKey, value.n);
        } else
            clinic_events.put(paymentKey, value.n);
        batch.set(info, clinic_events);
        java.util.HashMap<String, Object> paidAppointment = new java.util.HashMap<>();
        paidAppointment.put("D", doctorId);
        paidAppointment.put("P", myId);
        batch.set(paidAppointmentRef, paidAppointment);
        batch.set(myAppointment, appointmentInfo);
        // T holds the current time in milliseconds; c is a counter whose rule depends on the visit
        // and slot flags.
        java.util.HashMap<String, Object> appointment_universal = new java.util.HashMap<>();
        appointment_universal.put("T", System.currentTimeMillis());
        // With an existing visit, a paid slot whose amount is above 2 resets c to 1, while a free
        // slot or an amount of 2 or less adds one. For example, amount 5 on a paid slot stores 1,
        // and amount 2 stores the previous c plus one. Without a visit, the document is created
        // with c at 1.
        if (visitExists) {
            if (!isFreeSlot) {
                if (amount > 2L) {
                    appointment_universal.put("c", 1);
                } else appointment_universal.put("c", FieldValues.increment(1L));
            } else {
                appointment_universal.put("c", FieldValues.increment(1L));
            }
            batch.update(reference, appointment_universal);
        } else {
            appointment_universal.put("c", 1);
            batch.set(reference, appointment_universal);
        }
        // With no current user id, e() is called on FirebaseAuth and GoogleAuth is opened, and the
        // batch built above is left unused.
        if (myId != null) {
            if (HospitalUtils.getCurrentUserId() == null) {
                FirebaseAuth.getInstance().e();
                startActivity(new Intent(activity, org.telnovel.auth.GoogleAuth.class));
            } else if (useAltKey) {
                if (paymentKey != null) {
                    firestore.b("doctors").k(doctorId)
                            .d("C").k(clinicId)
                            .d("P").k(paymentKey)
                            .g()
                            .addOnSuccessListener(new AppointmentSaveListener(this, value, batch, appointmentReference, dialog, appointmentNumber, progress));
                }
            } else if (altPaymentKey != null) {
                firestore.b("doctors").k(doctorId)
                        .d("C").k(clinicId)
                        .d("P").k(altPaymentKey)
                        .g()
                        .addOnSuccessListener(new AppointmentSaveListener(this, value, batch, appointmentReference, dialog, appointmentNumber, progress));
            }
        }
    }
    /**
     * Handles page events for the payment WebView. Each URL is sorted by prefix into success page,
     * fail page or other page, and the agreement buttons, label and progress bar are kept in step
     * with it.
     */
    public final class PaymentWebViewClient extends WebViewClient {
        public final AppointmentPayBkash outer = AppointmentPayBkash.this;

        /**
         * Compared with HitTestResult.getType(). 0 is WebView.HitTestResult.UNKNOWN_TYPE, so only
         * a resolvable hit target lets a terms resource open externally.
         */
        public static final int NO_CODE = 0x00;
        @Override
        public final void onPageStarted(WebView view, final String Url, Bitmap favicon) {
            progressBar.setVisibility(android.view.View.VISIBLE);
            // The value stored under b, possibly null, is added to the success parameters under
            // the same key.
            String saved_title = getSharedPreferences("b", Context.MODE_PRIVATE).getString("b", null);
            if (Url.startsWith("https://care-portal.example/api/bkash/success.html?")) {
                progressBar.setVisibility(android.view.View.GONE);
                bkashLabel.setVisibility(android.view.View.GONE);
                java.util.HashMap<String, String> queryParams = parseQueryParams(AppointmentPayBkash.this, Url);
                queryParams.put("b", saved_title);
                progressBar.setVisibility(android.view.View.GONE);
                HospitalUtils.sendPushNotification(activity, "Admin", "Payment by user", myId + " has paid for appointment fee", deviceId);
                // The success dialog reuses the amount input layout with the amount field, charge
                // row and submit button hidden, leaving only the message. It can be dismissed by
                // the user.
                AlertDialog progress = new AlertDialog.Builder(activity).create();
                progress.setCancelable(true);
                View dialogView = getLayoutInflater().inflate(R.layout.layout_input_amount, null, false);
                Objects.requireNonNull(progress.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView amount = dialogView.findViewById(R.id.amount);
                TextView wait = dialogView.findViewById(R.id.wait);
                wait.setText("\n\nPayment successful!\n\n");
                amount.setVisibility(android.view.View.GONE);
                LinearLayout linear = dialogView.findViewById(R.id.cash_out_charge_holder);
                linear.setVisibility(android.view.View.GONE);

                CircularProgressButton submit = dialogView.findViewById(R.id.submit);
                submit.setVisibility(android.view.View.GONE);
                // A p0_2 task that receives this activity and the dialog is posted to the main
                // looper to run 500 ms later, after the dialog has been shown below.
                new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new p0_2(21, AppointmentPayBkash.this, progress), 500L);
                progress.setView(dialogView);

                progress.show();
            } else if (Url.startsWith("https://care-portal.example/api/bkash/fail.html?")) {
                java.util.HashMap<String, String> queryParams = parseQueryParams(AppointmentPayBkash.this, Url);
                // The dialog appears only when errorMsg is present. Both locals read that same
                // parameter, so the Update branch is taken exactly when the message text equals
                // Update-Your-App.
                if (queryParams.get("errorMsg") != null) {
                    String errorCode = queryParams.get("errorMsg");
                    Objects.requireNonNull(errorCode);
                    String errorMsg = queryParams.get("errorMsg");
                    Objects.requireNonNull(errorMsg);
                    String error = ("Payment failed!\n" + errorMsg);
                    progressBar.setVisibility(android.view.View.GONE);
                    if (errorCode.equals("Update-Your-App")) {

                        new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setMessage(error)
                                .setPositiveButton("Update", new DialogActionListener3(this, 6))
                                .show();
                    } else
                        new AlertDialog.Builder(activity)
                                .setCancelable(false)
                                .setMessage(error)
                                .setPositiveButton("Exit", new DialogActionHandler(this, 11))
                                .show();
                }
                // Separately from the dialog, an inv parameter records the invoice and declines it
                // at once.
                if (queryParams.get("inv") != null) {
                    invoiceId = queryParams.get("inv");
                    if (invoiceId != null) {
                        declinePayment();
                    }

                }
            } else {
                // For any other page with inv, the invoice is recorded and callReconfigure
                // receives an object literal. For example, an encoded request R yields
                // javascript:callReconfigure({paymentRequest:R} ).
                java.util.HashMap<String, String> parseQueryParams = parseQueryParams(AppointmentPayBkash.this, Url);
                if (parseQueryParams.get("inv") != null) {
                    invoiceId = parseQueryParams.get("inv");
                    String reconfigurePayment = "{paymentRequest:";
                    String s = reconfigurePayment + paymentRequest;
                    // closing the json object
                    s = (s + "}");
                    paymentWebView.loadUrl("javascript:callReconfigure(" + s + " )");
                }
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            if (url.contains("terms-of-use-checkout")) {
                WebView.HitTestResult result = view.getHitTestResult();
                if (result.getType() > NO_CODE) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }

        @Override
        public final void onPageFinished(WebView view, final String url) {
            progressBar.setVisibility(android.view.View.GONE);
            if (url.startsWith("https://care-portal.example/api/bkash/success.html?")) {
                acceptButton.setVisibility(android.view.View.INVISIBLE);
                declineButton.setVisibility(android.view.View.INVISIBLE);
            } else if (url.startsWith("https://care-portal.example/api/bkash/fail.html?")) {
                declineButton.setVisibility(android.view.View.INVISIBLE);
            } else {
                agreementTitle.setText("Payment Agreement");
                acceptButton.setVisibility(android.view.View.VISIBLE);
                declineButton.setVisibility(android.view.View.VISIBLE);
                progressBar.setVisibility(android.view.View.GONE);
                bkashLabel.setVisibility(android.view.View.GONE);
            }
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, final String description, String url) {
            HospitalUtils.showShortToast(activity, description);
        }

        @Override
        public final void onReceivedSslError(final WebView view, SslErrorHandler handler, final SslError error) {
            super.onReceivedSslError(view, handler, error);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.create();
            String message = "SSL Certificate error.";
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

            dialog.setTitle("SSL Certificate Error");
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new SslProceedListener(this, handler, error, 1));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new SslErrorCancelListener(handler, 1));
            dialog.show();
        }
    }

    /**
     * Shows a cancellable, indeterminate progress dialog. With an invoice, it starts the request
     * built from transactions and invoiceId and gives the dialog to AppointmentPaymentListener on
     * success. Without one, it simply finishes the activity.
     */
    public final void declinePayment() {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Declining payment...", true, true);
        progressDialog.show();
        if (invoiceId != null) {
            FirebaseFirestore.d()
                    .b("transactions")
                    .k(invoiceId)
                    .e()
                    .addOnSuccessListener(new AppointmentPaymentListener(this, progressDialog, 0));
        } else finish();
    }
    /**
     * Starts the request returned by c_2.g for searchTopic and i, and passes the caller's dialog
     * to ActionSuccessListener when it succeeds.
     */
    public final void queryTopic(ProgressDialog dialog) {
        c_2.g(firestore, "searchTopic", "i")
                .addOnSuccessListener(new ActionSuccessListener(16, this, dialog));
    }

    @Override
    public final void onBackPressed() {
        if (invoiceId != null) {
            new AlertDialog.Builder(activity)
                    .setMessage("Want to cancel payment process?")
                    .setCancelable(false)
                    .setIcon(R.drawable.round_logo)
                    .setTitle("Alert!")
                    .setPositiveButton("Yes", new DialogActionListener2(this, 7))
                    .setNegativeButton("No", new DialogCancelClickListener(1))
                    .show();
        } else super.onBackPressed();
    }

    /**
     * Collects the first value of each named query parameter into a new map. A URL without a query
     * gives an empty map, and a repeated key keeps only its first value. For example, a fail page
     * with ?inv=42&errorMsg=x yields {inv=42, errorMsg=x}.
     */
    public static java.util.HashMap<String, String> parseQueryParams(AppointmentPayBkash payBkash, String url) {
        Uri uri = Uri.parse(url);
        java.util.HashMap<String, String> params = new java.util.HashMap<>();

        for (String key : uri.getQueryParameterNames()) {
            if (key != null) {
                String value = uri.getQueryParameter(key);
                if (value != null) {
                    params.put(key, value);
                }
            }
        }
        return params;
    }

}
