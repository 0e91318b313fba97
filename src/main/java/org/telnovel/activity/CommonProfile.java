/*
 * Lets a user view and edit a profile with names, birth date and age, gender, blood group, donor
 * flags, height, weight, occupation, phone and a square picture. onCreate binds the views and
 * resolves the profile key, where a doctors_ID extra overrides the stored my_ID. When a key exists
 * it calls loadData, whose result goes to ProfileSuccessListener. Names and birth date come back
 * from ScanNid under request 1100, and the cropped picture under request 203, both in
 * onActivityResult, which leaves the new state in min, value1 and thumb. The picture path runs ga,
 * then onRequestPermissionsResult when asking is needed, then selectImage.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import utils.ActivityUtils;

import com.google.firebase.firestore.GeoPoint;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImageOptions;
import com.google.android.material.datepicker.c_2;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import validation.AmountValidator;

import app.listeners.ActivityClickDispatcher;
import app.listeners.CommonProfileClickListener;
import app.listeners.DialogActionListener3;
import app.listeners.ProfileSuccessListener;

import adapters.StringSpinnerAdapter;

import org.telnovel.R;

public class CommonProfile extends Activity {
    public CircularProgressButton submit;
    public FirebaseFirestore db;
    public String userPref;
    public AlertDialog dialog;
    public TextView userEmail;
    public EditText userName;
    /**
     * Key of the profile to load: read from preferences "my_ID" and replaced by token whenever
     * token is set, in onCreate, onRestart and onResume alike.
     */
    public String userId;
    public EditText userLastName;
    public Spinner spinnerView;
    public ArrayList<String> bloodGroup;
    public Typeface fontFamily;
    public GeoPoint location;
    /**
     * preferredBlood is the last group picked in the spinner; min is the birth date as an
     * epoch-millisecond string.
     */
    public String preferredBlood, min;
    public String value, uid;
    public TextView userBloodGroup, userGender, userBirthDate, patientID,
            userAge;
    public RadioButton maleRadioButton, femaleRadioButton;
    public org.telnovel.activity.CommonProfile activity1;
    public CheckBox donor, readyToDonate;
    public ImageView profilePosture, profileImageEdit, previewProfileImage;
    public c_2 datePicker;
    public TextView address, loginDate, touch;
    public TextInputEditText feet, inch;
    /**
     * Centimetre parts of the height, at 30.48 cm per foot and 2.54 cm per inch; heightInCm is
     * their sum, and each watcher recomputes it from the latest value of the other part.
     */
    public double feetInCm = 0.0, inchInCm = 0.0, heightInCm = 0.0;
    public TextInputEditText weight;
    public TextInputEditText profession;
    /**
     * Untyped map of values gathered on this screen; the ScanNid result stores the birth-date
     * string under "A".
     */
    public HashMap value1;
    public TextView height;
    /**
     * The doctors_ID extra from the starting intent, or null; when set it is used as userId.
     */
    public String token;
    /**
     * Null when no cropped picture is pending; onRestart reloads only while it is null, and
     * finishProgressButton sets it back to null.
     */
    public byte[] thumb;
    public boolean isOk;
    public EditText email;
    /** Mode constant the merged listeners read for this screen. */
    public static final int NONE = 0;
    /** The stored profile picture's URL ("i"); a profile needs it or a newly picked picture. */
    public String pendingId;

    /**
     * Returns whole years elapsed since the epoch-millisecond value, counting a year as
     * 31536000000 ms (365 days) and truncating. Example: a value 9,500 days ago gives 9500/365 =
     * 26.03, so "26 years". A value one day in the future truncates to "0 years".
     */
    public static String customFormat(Long value) {
        final long date = System.currentTimeMillis() - value;

        final long counter = date / 31536000000L;

        return counter + " years";
    }

    /**
     * Clears thumb, which lets onRestart reload again, then gives submit the color and ok drawable
     * and calls submit.c 500 ms later on the main thread; the profile is reloaded at once and
     * initializeTextWatcher runs after 700 ms.
     */
    public final void finishProgressButton() {
        {
            thumb = null;
            submit.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(getResources(), R.drawable.ok));
            new Handler(Looper.getMainLooper()).postDelayed(() -> submit.c(), 500L);

        }loadData();
        new Handler(Looper.getMainLooper()).postDelayed(this::initializeTextWatcher,700);

    }

    /** Asks before the picture is chosen; the button checks the storage permission, then picks. */
    public final void showOptions() {
        new AlertDialog.Builder(this).setMessage("Choose a profile picture")
                .setPositiveButton("Choose", new DialogActionListener3(this, 1))
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Opens the crop screen with guidelines, a fixed 1:1 ratio, auto zoom off and RESIZE_EXACT at
     * 300 by 300, so any crop, say 1200 by 1200 or 500 by 500, comes back as a 300-by-300 image.
     */
    public final void selectImage() {
        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        cropImageOptions.aspectRatioX = 1;
        cropImageOptions.aspectRatioY = 1;
        cropImageOptions.fixAspectRatio = true;
        CropImageView.RequestSizeOptions request = CropImageView.RequestSizeOptions.RESIZE_EXACT;

        cropImageOptions.outputRequestWidth = 300;
        cropImageOptions.outputRequestHeight = 300;
        cropImageOptions.outputRequestSizeOptions = request;
        cropImageOptions.autoZoomEnabled = false;


        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        // The options travel inside a Bundle under CROP_IMAGE_EXTRA_BUNDLE, and request code 203
        // is what onActivityResult matches for the result.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 203);

    }
    /**
     * Builds a request on db from "commonProfile" and userId and registers ProfileSuccessListener
     * in mode 0 for its success result; userId must already be resolved, since it is read when the
     * request is built.
     */
    public final void loadData() {

        db
                .b("commonProfile")
                .k(userId)
                .g()
                .addOnSuccessListener(new ProfileSuccessListener(this, 0));

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile);
        // activity1 is this same instance, kept for listeners and dialogs that need the activity.
        activity1 = this;
        ActivityUtils.init(this);

        db = FirebaseFirestore.d();
        value1 = new HashMap();

        maleRadioButton = findViewById(R.id.male);
        femaleRadioButton = findViewById(R.id.female);

        donor = findViewById(R.id.donor);
        readyToDonate = findViewById(R.id.ready_to_donate);
        feet = findViewById(R.id.ft);
        inch = findViewById(R.id.inch);
        userName = findViewById(R.id.firstname);
        touch = findViewById(R.id.editImage);
        userLastName = findViewById(R.id.last_name);
        address = findViewById(R.id.location);
        loginDate = findViewById(R.id.last_login);
        height = findViewById(R.id.height);
        weight = findViewById(R.id.weight);
        profession = findViewById(R.id.occupation);
        patientID = findViewById(R.id.patient_ID);
        email = findViewById(R.id.user_phone);
        userEmail = findViewById(R.id.email);
        userBloodGroup = findViewById(R.id.preseleced_bloodGroup);
        bloodGroup = new ArrayList<>();
        submit = findViewById(R.id.submit);
        profilePosture = findViewById(R.id.profile);
        previewProfileImage = findViewById(R.id.preview);
        userGender = findViewById(R.id.genderSelector);
        userBirthDate = findViewById(R.id.birthDate);
        userAge = findViewById(R.id.selectBirthDate);
        profileImageEdit = findViewById(R.id.choose_profile_image);
        spinnerView = findViewById(R.id.spinnerBloodGroup);
        fontFamily = Typeface.createFromAsset(getAssets(), "Lato-Light.ttf");
        // Both coordinates must already be stored as strings in preferences "MG"; they are parsed
        // once here into location.
        SharedPreferences lat = getSharedPreferences("MG", Context.MODE_PRIVATE);
        String latt = lat.getString("LAT", null);
        SharedPreferences lon = getSharedPreferences("MG", Context.MODE_PRIVATE);
        String lonn = lon.getString("LON", null);
        location = new GeoPoint(Double.parseDouble(latt), Double.parseDouble(lonn));
        // Set only when the screen was started with extras; a doctors_ID value makes this screen
        // show that profile instead of the user's own.
        if (getIntent().getExtras()!=null) {
           token = getIntent().getExtras().getString("doctors_ID");
        }
        // The spinner listener ignores position 0, so the array's first entry is never applied as
        // a group.
        Collections.addAll(bloodGroup, getResources().getStringArray(R.array.bloodGroupNames));
        StringSpinnerAdapter adapter = new StringSpinnerAdapter(activity1, bloodGroup, fontFamily, 1, 1);
        spinnerView.setAdapter(adapter);

        dialog = new AlertDialog.Builder(CommonProfile.this).create();
        SharedPreferences userPreferences = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        userId = userPreferences.getString("my_ID", null);
        SharedPreferences userPre = getSharedPreferences("U", Context.MODE_PRIVATE);
        userPref = userPre.getString("U", null);
        // The patient ID row is shown only when preference "U" holds a value; otherwise it keeps
        // its layout visibility.
        if (userPref != null) {
            patientID.setVisibility(View.VISIBLE);
            patientID.setText(userPref);
        }
        // token takes precedence over the stored my_ID.
        if (token!=null){
            userId = token;
        }
        // Loads only when a key exists and uid is still null; with no key, only the delayed
        // initializeTextWatcher call runs.
        if (userId != null) {
            if (uid == null) {
                loadData();
            }
        } else {

            new Handler(Looper.getMainLooper()).postDelayed(() -> {
               initializeTextWatcher();
            }, 200);
        }
        findViewById(R.id.nid).setOnClickListener(new CommonProfileClickListener(this, 0));

        // The two boxes are linked one way: checking either checks the other, and unchecking one
        // leaves the other alone. The second setChecked finds the box already checked, so the
        // chain stops there.
        donor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                readyToDonate.setChecked(true);
            }
        });
        readyToDonate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                donor.setChecked(true);
            }
        });
        // Tapping the birth date opens ScanNid under request 1100; its result fills the names and
        // birth date in onActivityResult.
        userBirthDate.setOnClickListener(v -> {
            Intent intent = new Intent(CommonProfile.this, org.telnovel.activity.ScanNid.class);
            startActivityForResult(intent, 1100);
        });
        profileImageEdit.setOnClickListener(v -> ga());
        profilePosture.setOnClickListener(v -> {
            Intent intent = new Intent(CommonProfile.this, ImageViewer.class);
            // Passes the stored picture URL, which may still be null before the profile is loaded.
            intent.putExtra("i", pendingId);
            startActivity(intent);
        });

        submit.setOnClickListener(new CommonProfileClickListener(this, 2));
        spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored; any other pick is copied to userBloodGroup and
                // preferredBlood and the spinner is reset to 0. The reset fires this listener
                // again with 0, which does nothing, and lets the same group be picked again later.
                // Example: picking position 3 shows bloodGroup.get(3) and returns the spinner to
                // position 0.
                if (position != 0) {
                    if (!bloodGroup.isEmpty()) {
                        userBloodGroup.setText(bloodGroup.get(position));
                        userBloodGroup.setVisibility(View.VISIBLE);
                        preferredBlood = bloodGroup.get(position);
                        spinnerView.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        previewProfileImage.setOnClickListener(v -> {
            Intent intent = new Intent(CommonProfile.this, org.telnovel.activity.ImageViewer.class);
            startActivity(intent);
        });
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 digits clears the error: 10 digits shows "Enter a valid phone number"
                // and 12 shows "Remove extra digit".
                if (email.getText() != null && AmountValidator.digitCount(email) < 11) {
                    email.setError("Enter a valid phone number");
                } else if (email.getText() != null && AmountValidator.digitCount(email) > 11) {
                    email.setError("Remove extra digit");
                }else {
                    email.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        feet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs only for non-empty text, so clearing the field keeps the previous feetInCm
                // and height. Example: 5 ft and 7 in give 152.4 + 17.78 = 170.18 cm. The else
                // branch gives the same result, since adding a zero inch part changes nothing.
                if (feet.getText() != null && AmountValidator.inputLength(feet) != 0) {
                    String value = feet.getText().toString();
                    feetInCm = Integer.parseInt(value)*30.48;
                if (inchInCm!=0.0) {
                    heightInCm = feetInCm+inchInCm;
                }else {
                    heightInCm =feetInCm;
                }

                    // Two decimals in the device locale, so some locales show a comma, as in
                    // 170,18.
                    String format = String.format(Locale.getDefault(), "%.02f", heightInCm);
                   height.setText(format);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        inch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the feet watcher: 7 in alone gives 17.78 cm, and with 5 ft already
                // entered the total is 170.18.
                if (inch.getText() != null && AmountValidator.inputLength(inch) != 0) {
                    String value = inch.getText().toString();
                    inchInCm = Integer.parseInt(value)*2.54;
                if (feetInCm!=0.0) {
                    heightInCm = feetInCm+inchInCm;
                }else {
                    heightInCm = inchInCm;
                }
                    String format = String.format(Locale.getDefault(), "%.02f", heightInCm);
                height.setText(format);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Tapping the patient ID copies its text to the clipboard as plain text and confirms with
        // a toast.
        patientID.setOnClickListener(v -> {
            ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", patientID.getText());
            manager.setPrimaryClip(clipData);
            Toast.makeText(CommonProfile.this, "patient ID copied", Toast.LENGTH_SHORT).show();
        });


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of selectImage. On success the preview shows the crop and thumb gets the JPEG
        // bytes, which the next save uploads. If reading the bitmap fails,
        // thumb keeps its earlier value.
        if (requestCode == 203) {
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);

            if (result != null) {
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUriContent();
                    profilePosture.setImageURI(resultUri);
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        byte[] imgByte = baos.toByteArray();
                        thumb = imgByte;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    if (error.getMessage() != null) {
                        if (error.getMessage().contains("Failed to load sampled")) {
                            new AlertDialog.Builder(activity1)
                                    .setMessage("Take picture, then select it from gallery")
                                    .setPositiveButton("Ok", new ActivityClickDispatcher(11))
                                    .show();
                        }
                    }
                }
            }
        }
        // Result of ScanNid. Extras "1" and "2" hold the names, and "A" holds the birth date
        // in epoch milliseconds.
        if (requestCode == 1100){
            if (resultCode == RESULT_OK) {

                if (data.getExtras()!=null) {

                    String firstName = data.getExtras().getString("1");
                    String lname = data.getExtras().getString("2");
                     // min is set here or from the loaded profile's "A"; saving needs it.
                     min = data.getExtras().getString("A");
                    if (min !=null) {
                        // Formats as day-month-year with a US locale, so the digits do not follow
                        // the device locale; the age line runs customFormat on the same value.
                        userBirthDate.setText(new SimpleDateFormat("dd-MM-yyyy", new Locale("US")).format(Long.parseLong(min)));
                        userAge.setText(customFormat(Long.parseLong(min)));
                        // value1 gets the birth date only when one was returned; the names are
                        // just written into the fields.
                        value1.put("A",min);
                    }
                    userName.setText(firstName);
                    userLastName.setText(lname);


                }
            }
        }

    }



    private void ga() {
        if (Build.VERSION.SDK_INT >= 23) {
            int readStoragePermissionCondition = ContextCompat.checkSelfPermission(CommonProfile.this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int readStoragePermissionCondition2 = ContextCompat.checkSelfPermission(CommonProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If either storage permission is missing, both are requested under code 3 and the
            // outcome comes back in onRequestPermissionsResult; when both are granted the crop
            // screen opens at once.
            if (readStoragePermissionCondition != PackageManager.PERMISSION_GRANTED || readStoragePermissionCondition2 != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(CommonProfile.this, Manifest.permission.READ_EXTERNAL_STORAGE)||ActivityCompat.shouldShowRequestPermissionRationale(CommonProfile.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
            else {
               selectImage();
            }

        }
        else {
            // Below API 23 permissions are granted at install, so the crop screen opens directly.
            selectImage();
        }
    }

    /**
     * Opens ScanNid without asking for a result, so nothing it returns reaches onActivityResult;
     * the birth-date click uses request 1100 instead.
     */
    public void CardID() {
        Intent intent = new Intent(CommonProfile.this, ScanNid.class);
        startActivity(intent);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        SharedPreferences userPreferences = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        userId = userPreferences.getString("my_ID", null);
        if (token!=null){
            userId = token;
        }
        if (userId != null && thumb == null) {
            loadData();
        }


    }

    @Override
    public final void onResume() {
        // Refreshes userId and userPref on every resume with the same token precedence and shows
        // the resolved userId in the userEmail view; it does not reload the profile.
        super.onResume();
        SharedPreferences userPreferences = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        userId = userPreferences.getString("my_ID", null);
        SharedPreferences userPre = getSharedPreferences("U", Context.MODE_PRIVATE);
        userPref = userPre.getString("U", null);
        if (token!=null){
            userId = token;
        }
        userEmail.setText(userId);

    }


    private void initializeTextWatcher() {

    }

        ///////  Runtime Permission
        @Override
        public final void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An empty result, as when the request is interrupted, is ignored.
            if (grantResults.length == 0) return;
            // Only the first grant, for READ_EXTERNAL_STORAGE, decides. On denial a dialog that
            // back and outside taps cannot close offers to run ga again; on grant the crop screen
            // opens.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                AlertDialog dialog = new AlertDialog.Builder(activity1).create();
                dialog.setMessage(getString(R.string.permission_message));
                dialog.setCancelable(false);
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Allow permission",
                        (dialog1, which) -> ga());
                dialog.show();

            } else {
                selectImage();
            }
        }

    }
