/*
 * Runs a screen where a user sets up a paid profile promotion. A web page loads in a WebView, and
 * native controls pick the target gender, the location and a duration of at least five days. The
 * total is recomputed as the per-day price times the chosen days. onCreate finds every view, picks
 * the user id, starts a Firestore read of searchTopic/i, and wires each control to a listener
 * object built with this activity and a mode number. Each onResume reloads the wallet and promote
 * documents for userId, which relies on onCreate having set userId first.
 */
package org.telnovel.activity;

import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;

import app.callbacks.SuccessDispatcher;
import app.callbacks.ChamberPackageSuccessListener;

import dialogs.DialogDismissListener;

import org.telnovel.R;

import app.listeners.AnimatedCheckListener;
import app.listeners.RadioCheckListener;
import app.listeners.TaskSuccessHandler;
import app.listeners.PromoteClickListener;
import app.listeners.ProfilePromoteClickListener;
import app.listeners.PromoteWebChromeClient;

import validation.AmountValidator;

import app.ui.textinput.ClickHandler;

public class ProfilePromote extends Activity {

    public WebView webView;
    public RadioGroup genderGroup;
    public CircularProgressButton submitButton;
    public LinearLayout requestHolder, reportHolder;
    public TextView durationReportView, targetGenderReportView, startTimeView, endTimeView, postLinkView, targetLocationReportView;
    public RadioButton maleRadio, femaleRadio, allRadio, bangladeshRadio, locationRadio;
    public ProgressBar progressBar;
    public EditText locationEdit, nameBanglaEdit;
    /**
     * price is the per-day cost as a decimal string, and this class only reads it. The seek bar
     * parses it into basePrice and stores the product as text in totalPayment, while days holds
     * the chosen duration as text.
     */
    public String extraText, regionText, price, priceText, totalPayment, days, genderCode, userId;
    /**
     * Working value for the total. It is reset from price on every seek bar change before being
     * multiplied, so totals never compound across moves.
     */
    public long basePrice;

    public TextView daysView, targetGenderView, messageView, totalPaymentView, targetLocationView;
    public AppCompatSeekBar durationSeekBar;


    public ProgressBar horizontalProgressBar;

    /**
     * Used both as a listener mode number and as the starting value of the horizontal progress
     * bar.
     */
    public static final int ZERO = 0;
    /**
     * Set to this instance in onCreate, and the web client's toasts and the listeners use it. It
     * is null before onCreate runs.
     */
    public ProfilePromote activity;
    public LinearLayout targetHolder;


    /**
     * Drives the horizontal progress bar from page load events and reports load and certificate
     * errors to the user as short toasts.
     */
    public final class PageClient extends WebViewClient {
        public final ProfilePromote outer = ProfilePromote.this;
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            horizontalProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            horizontalProgressBar.setVisibility(View.GONE);
            // targetHolder is only made visible here, once a page finishes loading.
            targetHolder.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The description from the WebView is shown to the user exactly as received.
            HospitalUtils.showShortToast(activity, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // The default WebViewClient handling cancels the load, so the page never proceeds
            // after a certificate error. The switch below only chooses the message text.
            super.onReceivedSslError(view, handler, error);

            // This fallback text stays for primary error codes the switch does not list, such as a
            // date error or a generic invalid certificate.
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
            HospitalUtils.showShortToast(activity, message);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_promote);

        activity = ProfilePromote.this;

        webView = findViewById(R.id.webview);
        // The page relies on JavaScript and DOM storage. Wide viewport with overview mode fits the
        // page to the screen width.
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
        webView.getSettings().setAllowContentAccess(true);

        webView.loadUrl("https://medportal.example/facebook-boost.html");
        webView.setWebViewClient(new PageClient());


        // Default gender code before any gender control is used.
        genderCode = "N";

        bangladeshRadio = findViewById(R.id.bangladesh);
        locationRadio = findViewById(R.id.location);
        daysView = findViewById(R.id.days);

        nameBanglaEdit = findViewById(R.id.name_bangla);

        submitButton = findViewById(R.id.submit);
        totalPaymentView = findViewById(R.id.total_payment);
        locationEdit = findViewById(R.id.location_edit);
        genderGroup = findViewById(R.id.gender_group);
        requestHolder = findViewById(R.id.request_holder);
        reportHolder = findViewById(R.id.report_holder);
        durationReportView = findViewById(R.id.duration_report);
        targetGenderReportView = findViewById(R.id.target_gender_report);
        startTimeView = findViewById(R.id.start);
        endTimeView = findViewById(R.id.end_time);
        postLinkView = findViewById(R.id.post_link);
        targetLocationReportView = findViewById(R.id.target_location_report);


        maleRadio = findViewById(R.id.male);
        femaleRadio = findViewById(R.id.female);
        horizontalProgressBar = findViewById(R.id.horizontalProgressBar);
        allRadio = findViewById(R.id.all);
        targetGenderView = findViewById(R.id.target_gender);
        targetLocationView = findViewById(R.id.target_location);
        progressBar = findViewById(R.id.progress_bar);
        messageView = findViewById(R.id.message);
        targetHolder = findViewById(R.id.targetHolder);

        durationSeekBar = findViewById(R.id.seekBar);
        // This is set before the seek bar listener exists, so daysView is filled by hand below to
        // match the five-day start.
        durationSeekBar.setProgress(5);

        days = "5";
        String showDays = days + " days";
        daysView.setText(showDays);

        SharedPreferences sp = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        // userId is null when no id was saved. It is later passed to document() in onResume and
        // loadPromotions.
        userId = sp.getString("my_ID", null);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // An admin opening this screen for someone else passes superAdmin true plus
            // doctors_ID, which replaces the stored id. A missing doctors_ID keeps the stored id.
            if (bundle.getBoolean("superAdmin")) {
                String requestedId = bundle.getString("doctors_ID");
                if (requestedId != null) {
                    userId = requestedId;
                }
            }
        }

        DocumentReference docRef = FirebaseFirestore.getInstance().
                collection("searchTopic").
                document("i");
        // The listener gets this activity and mode 9. The snapshot arrives asynchronously after
        // onCreate returns.
        OnSuccessListener success = new ChamberPackageSuccessListener(this, 9);
        docRef.get().
                addOnSuccessListener(success);

        // Shows the bar at zero before the first page events arrive. PageClient hides it when
        // loading ends.
        horizontalProgressBar.setProgress(ZERO);
        horizontalProgressBar.setVisibility(View.VISIBLE);

        webView.setWebChromeClient(new PromoteWebChromeClient(this));

        // One listener class can serve several controls through its mode number.
        // PromoteClickListener serves male with 0 and Bangladesh with 1, and
        // ProfilePromoteClickListener serves both All and submit.
        maleRadio.setOnClickListener(new PromoteClickListener(activity, ZERO));
        femaleRadio.setOnClickListener(new ClickHandler(activity, 7));
        allRadio.setOnClickListener(new ProfilePromoteClickListener(activity, ZERO));
        bangladeshRadio.setOnClickListener(new PromoteClickListener(activity, 1));

        locationRadio.setOnCheckedChangeListener(new AnimatedCheckListener(activity, 1));

        submitButton.setOnClickListener(new ProfilePromoteClickListener(activity, 1));

        locationEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (locationEdit.getText() != null) {
                    // Clears an earlier error on the location field once the validator reads a
                    // non-zero amount from it. A zero amount leaves any error in place.
                    if (AmountValidator.getAmount(locationEdit) != 0) {
                        locationEdit.setError(null);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        genderGroup.setOnCheckedChangeListener(new RadioCheckListener(activity, 1));

        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last accepted duration in days, never below five.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // A non-numeric price makes Long.parseLong throw here. While price is null,
                // basePrice keeps its old value and the total view is not touched.
                if (price != null) {
                    basePrice = Long.parseLong(price);
                }
                int fiveDay = 5;
                // Durations under five days are refused. The bar jumps back to five, and that
                // setProgress call reports a change to 5 back to this listener, which then
                // computes the total. For example, price "120" at 7 days gives basePrice 840 and
                // total "840".
                if (progresValue < fiveDay) {
                    progress = fiveDay;
                    seekBar.setProgress(fiveDay);
                } else {
                    progress = progresValue;
                    if (price != null) {
                        basePrice = basePrice * progress;
                        totalPayment = Long.toString(basePrice);
                        totalPaymentView.setText(totalPayment);
                    }
                }
                // days and the label always follow progress, including on the snap-back path.
                days = Integer.toString(progress);
                String seekDays = progress + " days";
                daysView.setText(seekDays);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A cancelable, indeterminate dialog, handed to both the success and the failure handler
        // of the wallet read.
        Dialog progress = ProgressDialog.show(activity, "", "Loading info...", true, true);
        progress.show();

        // Runs on every resume, so the wallet is read again whenever the user returns to this
        // screen.
        DocumentReference docRef = FirebaseFirestore.getInstance().
                collection("wallet").
                document(userId);

        docRef.get().
                addOnSuccessListener(new TaskSuccessHandler(10, activity, progress)).
                addOnFailureListener(new DialogDismissListener(progress, 12));

        // Starts without waiting for the wallet read, so the two reads can finish in either order.
        loadPromotions();
    }

    /**
     * Reads promote/userId and hands the snapshot to SuccessDispatcher with mode 10. No failure
     * listener is added, so a failed read gives no feedback from here.
     */
    public final void loadPromotions() {
        DocumentReference docRef = FirebaseFirestore.getInstance().
                collection("promote").
                document(userId);
        Task<DocumentSnapshot> documentSnapshotTask = docRef.get();
        OnSuccessListener<DocumentSnapshot> success = new SuccessDispatcher(this, 10);
        documentSnapshotTask.addOnSuccessListener(success);
    }

}
