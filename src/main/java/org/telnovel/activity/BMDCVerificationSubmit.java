/*
 * Collects a doctor's verification details and a scanned certificate image. onCreate binds the
 * views, fills a month spinner, and starts a college spinner with a single "Loading ..." row. It
 * then starts the "college"/"names" and "verify"/myId lookups and builds the upload prompt from
 * the intent's "SPT" and "DGR" lists. The crop result comes back in onActivityResult, which shows
 * the image and keeps a JPEG copy in certificateBytes. The spinner listeners store the chosen
 * college and month in public fields, and the submit button hands the whole activity to
 * SubmitClickListener.
 */
package org.telnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.a_2;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.ChamberPackageSuccessListener;
import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.listeners.ActivityClickDispatcher;
import app.listeners.DialogClickListener3;
import app.listeners.FirestoreSuccessListener;
import app.listeners.SuccessIgnoreListener;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;

import adapters.StringSpinnerAdapter;

import org.telnovel.R;

@SuppressLint("Registered")
public class BMDCVerificationSubmit extends Activity {
    public static final int NO_FLAG = 0;

    public FirebaseFirestore firestore;
    /**
     * Read together with collegeKeys by spinner position: collegeNames.get(i) is the label for row
     * i and collegeKeys.get(i) is the key kept when that row is picked. Both lists start with a
     * placeholder at index 0.
     */
    public ArrayList<String> collegeNames;
    public ArrayList<String> collegeKeys;
    /**
     * Raw map seeded in onCreate with the "U" preference under the key "U".
     */
    public HashMap userData;
    public String myId;
    public StringSpinnerAdapter collegeAdapter;
    public ImageView certificateImage;
    /**
     * Index 0 holds the "Month" placeholder, so positions 1 to 12 map to Jan to Dec.
     */
    public ArrayList<String> months;
    public EditText batchField;
    public EditText sessionField;
    public EditText passingYearField;
    public Spinner collegeSpinner;
    public TextView collegeNameView;
    /**
     * Holds the collegeKeys entry of the last picked college row.
     */
    public String selectedSubject;
    /**
     * Display name of the last picked college, always trimmed and first passed through
     * HospitalUtils.decodeKey when it contains an underscore.
     */
    public String selectedCollege;
    public String selectedBatch;
    public String selectedSession;
    public String selectedMonth;
    /**
     * Null until a real month is picked, then one of the three-letter month names.
     */
    public String selectedPassingYear;
    public Button scanCopyButton;
    public Spinner monthSpinner;
    public BMDCVerificationSubmit activity;
    /**
     * JPEG bytes at quality 50 of the last decoded crop; null until a crop decodes, and a later
     * decoding failure keeps the previous bytes.
     */
    public byte[] certificateBytes;
    public CircularProgressButton submitButton;
    public String selectedCollegeName;
    public Map<String, Object> submitData;
    /**
     * Reference obtained from RealtimeDb for the path "verify/" in onCreate.
     */
    public StorageRef certificateUploader;
    public String userKey;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 203) {
            CropImageView.CropResult result = com.canhub.cropper.c_2.b(data);
            if (result != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri;
                    resultUri = result.getUriContent();
                    certificateImage.setImageURI(resultUri);
                    try {
                        // Decodes the whole cropped image into memory; an IOException is only
                        // printed, so certificateBytes keeps whatever it held before.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), resultUri);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Quality 50 shrinks the byte array; only these bytes are kept, not the
                        // bitmap.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        certificateBytes = stream.toByteArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Load the cropped image into the certificate preview
                    RequestManager requestManager = Glide.with(this.getApplicationContext());
                    RequestBuilder requestBuilder = requestManager.load(resultUri).transition(a_2.b());
                    requestBuilder.into(certificateImage);

                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    // getMessage can be null, so it is checked before contains; only the "Failed
                    // to load sampled" case gets a dialog, and every other error is dropped
                    // silently.
                    if (error.getMessage() != null) {
                        if (error.getMessage().contains("Failed to load sampled")) {
                            AlertDialog errorDialog = new AlertDialog.Builder(activity).
                                    setMessage("Take picture, then select it from gallery").
                                    setPositiveButton("Ok", new DialogClickListener3(0)).
                                    create();
                            errorDialog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmdcverification_submit);

        activity = this;
        firestore = FirebaseFirestore.d();

        CircularProgressButton circularButton0 = findViewById(R.id.btn_id);
        submitButton = circularButton0;
        circularButton0.setText(getString(R.string.submit));
        collegeSpinner = findViewById(R.id.medical_college_spinner);
        monthSpinner = findViewById(R.id.months);
        batchField = findViewById(R.id.batch);
        sessionField = findViewById(R.id.session);
        passingYearField = findViewById(R.id.passing_year);
        collegeNameView = findViewById(R.id.college_name);
        scanCopyButton = findViewById(R.id.provide_scan_copy);
        certificateImage = findViewById(R.id.bmdc_certificate);

        // kalpurush.ttf must exist in assets; createFromAsset throws if it cannot be found.
        Typeface kalpurush = Typeface.createFromAsset(this.getAssets(), "kalpurush.ttf");
        userData = new HashMap();
        collegeNames = new ArrayList<>();
        // Placeholder for row 0; the college listener ignores position 0, so this entry can never
        // be chosen.
        collegeNames.add("Loading ...");
        collegeKeys = new ArrayList<>();
        collegeKeys.add("select");
        months = new ArrayList<>();
        Collections.addAll(months, "Month", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");
        StringSpinnerAdapter monthAdapter = new StringSpinnerAdapter(this, months, kalpurush, 0, 1);
        monthSpinner.setAdapter(monthAdapter);
        collegeAdapter = new StringSpinnerAdapter(this, collegeNames, kalpurush, 0, 1);

        // Either id is null when nothing was stored; myId is later used as the key for the
        // "verify" lookups.
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userKey = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);
        certificateUploader = RealtimeDb.getInstance().getReference("verify/");
        userData.put("U", userKey);

        // ProgressDialog.show already displays an indeterminate, cancelable dialog; the same
        // dialog is later given to the college lookup's listener.
        @SuppressLint("InflateParams") Dialog baseDialog = ProgressDialog.show(activity, "", "Processing fee...", true, true);

        // Offline only adds a snackbar anchored to collegeNameView; the college lookup below
        // starts either way.
        if (!HospitalUtils.isNetworkConnected(activity)) {
            HospitalUtils.showOfflineSnackbar(activity, collegeNameView);
        } else {
            baseDialog.show();
        }

        // FirestoreSuccessListener is built with 2, this activity and the progress dialog.
        firestore.b("college").k("names").g().addOnSuccessListener(activity,
                new FirestoreSuccessListener(2, this, baseDialog));

        if (getIntent().getExtras() != null) {
            String verification_status = getIntent().getExtras().getString("verification_status");
            // Neither list is null-checked, so any caller that passes extras must include both
            // "SPT" and "DGR", or size() throws.
            ArrayList<String> postGraduateSubjects = getIntent().getExtras().getStringArrayList("SPT");
            ArrayList<String> degreeInCardiology = getIntent().getExtras().getStringArrayList("DGR");

            String scanCopyText;

            // A lone GP, Dentist or Dental Surgeon entry counts as no post-graduation, so the
            // prompt asks for the DGR certificates or, if there are none, for BMDC. Any other lone
            // subject asks for a post-graduation certificate. For example, SPT [Dentist] with an
            // empty DGR gives the BMDC prompt.
            if (postGraduateSubjects.size() == 1) {
                if (postGraduateSubjects.contains("General Practitioner (GP)") || postGraduateSubjects.contains("Dentist") || postGraduateSubjects.contains("Dental Surgeon")) {
                    if (degreeInCardiology.size() > 0) {
                        scanCopyText = "Click to upload scan copy of <font color=#FFD500>" +
                                HospitalUtils.joinList(degreeInCardiology) + "</font> certificate";
                    } else {
                        scanCopyText = "Click to upload scan copy of <font color=#FFD500>BMDC</font> certificate";
                    }
                } else {
                    if (degreeInCardiology.size() > 0) {
                        scanCopyText = "Click to upload scan copy of post-graduation certificate for " +
                                "(<font color=#FFD500>" + HospitalUtils.joinList(postGraduateSubjects) +
                                ", " + HospitalUtils.joinList(degreeInCardiology) + "</font>)";
                    } else {
                        scanCopyText = "Click to upload scan copy of post-graduation certificate for " +
                                "(<font color=#FFD500>" + HospitalUtils.joinList(postGraduateSubjects) + "</font>)";
                    }
                }
            } else {
                // With several subjects, the three general entries are removed first. For example,
                // [GP, Surgery] keeps Surgery and asks for a post-graduation certificate, while
                // [GP, Dentist] becomes empty and falls back to the DGR or BMDC prompt.
                postGraduateSubjects.remove("General Practitioner (GP)");
                postGraduateSubjects.remove("Dentist");
                postGraduateSubjects.remove("Dental Surgeon");
                if (postGraduateSubjects.size() != 0) {
                    if (degreeInCardiology.size() > 0) {
                        scanCopyText = "Click to upload scan copy of post-graduation certificate for " +
                                "<font color=#FFD500>" + HospitalUtils.joinList(postGraduateSubjects) +
                                ", " + HospitalUtils.joinList(degreeInCardiology) + "</font>";
                    } else {
                        scanCopyText = "Click to upload scan copy of post-graduation certificate for " +
                                "<font color=#FFD500>" + HospitalUtils.joinList(postGraduateSubjects) + "</font>";
                    }
                } else {
                    if (degreeInCardiology.size() > 0) {
                        scanCopyText = "Click to upload scan copy of <font color=#FFD500>" +
                                HospitalUtils.joinList(degreeInCardiology) + "</font> certificate";
                    } else {
                        scanCopyText = "Click to upload scan copy of <font color=#FFD500>BMDC</font> certificate";
                    }
                }
            }

            // The font tags in the string become yellow spans on the button text.
            scanCopyButton.setText(Html.fromHtml(scanCopyText), TextView.BufferType.SPANNABLE);

            // Only "pending" shows a dialog; any other status, or none, leaves the screen as it
            // is.
            if (verification_status != null) {
                if (verification_status.equals("pending")) {
                    AlertDialog verificationPendingDialog = new AlertDialog.Builder(this).create();
                    verificationPendingDialog.setMessage(getString(R.string.verification_under_process));
                    verificationPendingDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new ActivityClickDispatcher(1));
                    verificationPendingDialog.show();
                }
            }
        }

        // Each listener is attached to the result of its own call chain on "verify" and myId; the
        // first gets this activity with 4.
        firestore.b("verify").k(myId).g().addOnSuccessListener(new ChamberPackageSuccessListener(this, 4));
        firestore.b("verify").k(myId).g().addOnSuccessListener(new SuccessIgnoreListener(0));

        scanCopyButton.setOnClickListener(new ActionClickListener2(this, 1));

        collegeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Row 0 is the placeholder, and the spinner is reset to it after every pick. As a
                // result, choosing the same college twice still fires this callback, and the
                // reset's own callback is ignored.
                if (i != 0) {
                    if (!collegeNames.isEmpty()) {
                        selectedSubject = collegeKeys.get(i);
                        if (collegeNames.get(i).contains("_")) {
                            selectedCollege = HospitalUtils.decodeKey(collegeNames.get(i)).trim();
                        } else {
                            selectedCollege = collegeNames.get(i).trim();
                        }
                        // The chosen name is shown in collegeNameView because the spinner itself
                        // goes back to the placeholder.
                        collegeNameView.setText(selectedCollege);
                        collegeNameView.setVisibility(View.VISIBLE);
                        collegeSpinner.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Month" placeholder; for example, position 3 stores "Mar".
                if (i != 0) {
                    if (!collegeNames.isEmpty()) {
                        selectedMonth = months.get(i);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // SubmitClickListener receives this activity, so the selections, certificateBytes and
        // views are reachable to it through the public fields.
        submitButton.setOnClickListener(new actions.SubmitClickListener(this, 1));
    }

}
