/*
 * Hosts the screen for editing a doctor profile kept in the doctors and commonProfile documents,
 * both keyed by myId. onCreate reads the ids from shared preferences, builds the spinners and
 * lists, and starts the profile and degree loads. Spinner callbacks, click listeners and
 * onActivityResult then fill the profileData and profileUpdates maps and the selection fields. A
 * finished crop leaves JPEG bytes in imageBytes. submitProfile uploads those bytes when present
 * and otherwise calls saveProfile at once with fallbackId. saveProfile queues geo and
 * search-counter writes on one batch and passes it on after reading the doctors document.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.media.c_2;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.HospitalUtils;
import app.compat.PermissionRequester;

import startup.ActivityUtils;

import values.FieldValues;
import com.google.firebase.firestore.GeoPoint;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import upload.UploadErrorListener;

import validation.AmountValidator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;

import batch.BatchWriter;

import app.listeners.ActionClickListener2;
import app.listeners.DialogActionHandler;
import app.listeners.DialogClickListener3;
import app.listeners.EditProfileClickListener;
import app.listeners.EditProfileClickListener2;
import app.listeners.EditProfileListener;
import app.listeners.MultiSuccessListener;
import app.listeners.ProfileLoadListener;
import app.listeners.ProgressListener;
import app.listeners.TaggedSuccessListener;

import widgets.CheckedChangeListener;

import adapters.DegreeAdapter;
import adapters.StringSpinnerAdapter;

import org.telnovel.R;

public class EditProfile extends Activity {

    public static final int DEFAULT_CODE = 0;
    /**
     * myId names the doctors and commonProfile documents and the image path that submitProfile
     * uploads to. userId is stored under key "U" in both profile maps and is the key that
     * saveProfile sets in each docGeo document.
     */
    public String birthDateMillis, myId, doctorsId, userId, selectedBasicDegree, nid, verifiedFlag, fallbackId;
    public FirebaseFirestore firestore;
    public ArrayList<String> basicDegreeOptions, postgradList, degreeOptions, subjectOptions, selectedSpecialities, specialityOptions,
            otherItems, otherValues, pendingItems, bloodGroupNames, geoIds, extraValues;
    public StringSpinnerAdapter degreeAdapter, subjectAdapter, basicDegreeAdapter, specialityAdapter;
    public RadioButton maleButton, femaleButton, permanentButton, temporaryButton;
    /**
     * selectedDegree and selectedSubject carry a half-built postgraduate entry between the degree
     * and subject spinner callbacks, and both are cleared once the entry is added to postgradList.
     */
    public String selectedDegree, selectedSubject, selectedBloodGroup, savedValue, savedText, pendingText, pendingName, extraValue, bmdcNumber, pendingSpeciality;
    public EditProfile activity;
    /**
     * Accumulates the counter changes that saveProfile merges into the searchTopic document "i".
     * The map is a field, so its keys persist across repeated saves.
     */
    public HashMap searchUpdates;
    public TextInputEditText currentJobInput, previousJobInput, additionalQualificationInput,
            bcsBatchInput, pdsCodeInput, firstNameInput, lastNameInput, bmdcInput;
    public AlertDialog alertDialog;
    public StorageRef storageRef;
    /**
     * Holds the JPEG bytes of the last successful crop. When it is non-null, submitProfile uploads
     * it before saving; when it is null, saveProfile runs directly with fallbackId.
     */
    public byte[] imageBytes;
    public Uri imageUri;
    public TextView bloodGroupLabel, designationLabel, descriptionLabel, editImageLabel, drLabel,
            genderLabel, missingDegreeLabel, missingSpecialityLabel,
            basicDegreeLabel, birthDateLabel, selectBirthDateLabel, locationLabel;
    public Spinner basicDegreeSpinner, degreeSpinner, subjectSpinner, specialitySpinner, bloodGroupSpinner;
    public Typeface latoTypeface, sansTypeface;
    public TextInputLayout firstNameLayout, lastNameLayout, bmdcLayout, currentJobLayout,
            previousJobLayout, additionalQualificationLayout;
    public DegreeAdapter postgradAdapter, specialityListAdapter;
    public ImageView chooseImageView, profileImage;
    public EditText nidInput, phoneInput, adminIdInput, uidInput;
    public CheckBox bcsCheckBox;
    /**
     * hasGeoChange, hasUpdates, hasSearchChange and hasNameChange decide which extra writes
     * saveProfile queues. isSuperAdmin is set in onCreate and stops onResume from overwriting ids
     * chosen through the admin inputs.
     */
    public boolean isSuperAdmin, isResumed, hasSearchChange, hasNameChange, hasUpdates, hasGeoChange, isDirty;
    public RecyclerView postgradRecycler, specialityRecycler;
    public Long birthDate;
    public CircularProgressButton submitButton;
    public Map<String, Object> pendingData;
    /**
     * Both maps receive "i", "U", "A" and "NID" together. "geo_job" and "SPT" are put only into
     * profileData.
     */
    public HashMap profileData, profileUpdates;
    public GeoPoint selectedLocation;
    public ArrayList<GeoPoint> locations;

    /**
     * Builds the display date from a millisecond timestamp in the default time zone, using a
     * formatter whose pattern also includes the time. A null timestamp throws NullPointerException
     * on unboxing.
     */
    public static String formatDate(Long timestamp) {
        Locale DHAKA = new Locale("US");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy h:mm a", DHAKA);

        String dateTxt = dateFormat.format(timestamp);
        // The first 11 characters are the ten-character date plus the space that follows it. For
        // example, "05-03-2021 4:07 PM" becomes "05-03-2021 " with a trailing space.
        return dateTxt.substring(0, 11);
    }

    /**
     * Counts whole elapsed years, using a fixed 365-day year of 31,536,000,000 ms and integer
     * division that truncates toward zero.
     */
    public static String formatAge(Long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // For example, a timestamp 10,950 days and 200 days back gives 11,150 days, which
        // truncates to "30 years". A timestamp in the future gives a negative difference, and
        // anything less than one year ahead prints "0 years".
        long ageYears = (diff / (1000L * 60 * 60 * 24 * 365));
        return ageYears + " years";
    }

    /**
     * Opens the crop screen through the activity field, so it must only run after onCreate has
     * assigned that field. The source URI passed in the bundle is null.
     */
    public final void startCropActivity() {
        Uri cropImage = null;

        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;
        // Together with the lines that follow, these options lock the crop to a square and request
        // an output of exactly 600 by 600 pixels with auto-zoom turned off.
        cropImageOptions.aspectRatioX = 1;
        cropImageOptions.aspectRatioY = 1;
        cropImageOptions.fixAspectRatio = true;
        cropImageOptions.outputRequestWidth = 600;
        cropImageOptions.outputRequestHeight = 600;
        cropImageOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
        cropImageOptions.autoZoomEnabled = false;

        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", cropImage);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // Request code 203 must match the first branch of onActivityResult, which turns the
        // cropped result into imageBytes.
        activity.startActivityForResult(intent, 203);
    }

    /**
     * Reads the commonProfile entry for the given id and hands the result to EditProfileListener
     * variant 1. onCreate always pairs this call with loadDoctorProfile for the same id.
     */
    public final void loadCommonProfile(String guardianId) {
        c_2.g(firestore, "commonProfile", guardianId).addOnSuccessListener(new EditProfileListener(this, 1));
    }

    /**
     * Loads the doctors document for the given id. The result is handled by TaggedSuccessListener.
     */
    public final void loadDoctorProfile(final String uId) {
        c_2.g(firestore, "doctors", uId).addOnSuccessListener(new TaggedSuccessListener(this, 3));
    }

    /**
     * Only API levels 23 to 28 ask for READ_EXTERNAL_STORAGE at runtime here; every other level
     * returns true straight away.
     */
    public final boolean checkStoragePermission() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            if ((sdkVersion >= Build.VERSION_CODES.M && sdkVersion <= Build.VERSION_CODES.P)) {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                    // A return of false means a request is now pending, and its answer arrives in
                    // onRequestPermissionsResult, which starts the crop on grant.
                    return false;
                } else {
                    return true;
                }
            }
        }
        // Below API 23 permissions are granted at install time, and above API 28 this method asks
        // for nothing, so callers may proceed.
        return true;
    }

    /**
     * Queues the geo and search-counter writes on one batch, then reads the doctors document for
     * myId. The batch and the doctors and commonProfile references go to MultiSuccessListener, and
     * nothing in this method commits the batch.
     */
    public final void saveProfile(String imageId) {
        // imageId is either the id produced by the upload path or fallbackId when no new image was
        // cropped.
        profileData.put("i", imageId);
        profileUpdates.put("i", imageId);

        final BatchWriter batch = firestore.a();
        final DocumentReference doctor, doctorPrivate, searchTopic;
        final Map<String, Object> geoUpdates = new HashMap<>();

        // When either flag is set, each id in geoIds gets a merged write. The entry keyed by
        // userId is set to FieldValues.deleteValue, and other keys in those documents are left as
        // they are.
        if (hasGeoChange || hasUpdates) {
            for (final String Id : geoIds) {
                final DocumentReference geoDocument = firestore.b("docGeo").k(Id);
                // One map is reused for every geo document, and since it only ever holds the
                // userId entry, every document receives the same content.
                geoUpdates.put(userId, FieldValues.deleteValue);
                batch.set(geoDocument, geoUpdates, SetOptions.merge());
            }
        }


        doctor = firestore.b("doctors").k(myId);
        doctorPrivate = firestore.b("commonProfile").k(myId);
        searchTopic = firestore.b("searchTopic").k("i");
        // Any search, name or general update adds 1 to totalReq. When verifiedFlag is "Y",
        // verifiedDoc is also lowered by 1, and both changes are merged so that other fields stay
        // untouched.
        if (hasSearchChange || hasUpdates || hasNameChange) {
            searchUpdates.put("totalReq", FieldValues.increment(1L));
            if (verifiedFlag != null && verifiedFlag.equals("Y")) {
                searchUpdates.put("verifiedDoc", FieldValues.increment(-1L));
            }
            batch.set(searchTopic, searchUpdates, SetOptions.merge());
        }
        // This read runs after the batch entries are queued, so the listener receives a batch that
        // already holds the geo and search writes.
        firestore.b("doctors").k(myId).g().addOnSuccessListener(new MultiSuccessListener(this, batch, doctor, doctorPrivate, 1));
    }

    /**
     * Chooses between uploading the cropped image first or saving at once with fallbackId. myId
     * must be non-null by this point because it names the upload path.
     */
    public final void submitProfile() {
        if (isSuperAdmin) {
            // In super-admin mode, non-empty admin and uid inputs replace myId and userId, so the
            // save targets another profile. onResume keeps these overrides because it skips
            // rereading preferences in this mode.
            if (adminIdInput.getText() != null && AmountValidator.length(adminIdInput) != 0) {
                myId = adminIdInput.getText().toString();
            }
            if (uidInput.getText() != null && AmountValidator.length(uidInput) != 0) {
                userId = uidInput.getText().toString();
                profileData.put("U", userId);
                profileUpdates.put("U", userId);
            }
        }
        // The reference is rebuilt on every submit, so the path used is always "image/" followed
        // by the current myId.
        storageRef = RealtimeDb.getInstance().getReference("image/");

        if (imageBytes != null) {
            // Success, progress and failure each get their own listener, and any follow-up save is
            // left to the success listener.
            final StorageUpload uploadTask = storageRef.child(myId).putBytes(imageBytes);
            uploadTask.successListeners.addListener(null, null, new EditProfileListener(this, 0));
            uploadTask.progressListeners.addListener(null, null, new ProgressListener(this, 1));
            uploadTask.failureListeners.addListener(null, null, new UploadErrorListener(this, 9));
        } else {
            // No crop in this session leaves imageBytes null, so the profile is saved directly
            // with fallbackId as the image id.
            saveProfile(fallbackId);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the image crop screen
        if (requestCode == 203) {
            // A null result, for example when no crop data came back, skips both the success
            // branch and the error branch.
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
            if (result != null) {
                if (resultCode == RESULT_OK) {
                    // show the cropped image and keep a compressed copy for upload
                    imageUri = result.getUriContent();
                    // The view shows the new URI before the bytes are made, so if the decode fails
                    // below, the picture on screen and imageBytes no longer match.
                    profileImage.setImageURI(imageUri);

                    try {
                        final Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // Recompresses the already resized 600 by 600 crop as JPEG at quality 50,
                        // and these are the bytes submitProfile uploads.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        imageBytes = stream.toByteArray();
                    } catch (final IOException e) {
                        // On a read failure imageBytes keeps its earlier value, which is either
                        // null or the bytes from a previous crop.
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {

                    // The branch for result code 204 reads the crop error from the result.
                    final Throwable error = result.getError();
                    if (error.getMessage() != null) {
                        // Only this specific message triggers advice to the user; any other error,
                        // or a null message, is passed over without feedback.
                        if (error.getMessage().contains("Failed to load sampled")) {
                            new AlertDialog.Builder(activity)
                                    .setMessage("Take picture, then select it from gallery")
                                    .setPositiveButton("Ok", new DialogClickListener3(10))
                                    .show();
                        }
                    }
                }
            }
        } else if (requestCode == 1100 && resultCode == RESULT_OK && data.getExtras() != null) {
            // Handles the result of ScanNid, which the NID field starts with request code 1100.
            // The extras keys "NID", "1", "2" and "A" carry the NID, the first name, the last name
            // and the birth date.
            final Bundle bundle = data.getExtras();
            nid = bundle.getString("NID");
            final String firstname = bundle.getString("1");
            final String lastname = bundle.getString("2");
            // The birth date arrives as a string of epoch milliseconds, and a non-numeric value
            // makes Long.parseLong throw NumberFormatException.
            birthDateMillis = bundle.getString("A");

            if (birthDateMillis != null) {
                // The same value fills both labels, with the date shown on birthDateLabel and the
                // age in years shown on selectBirthDateLabel.
                birthDateLabel.setText(formatDate(Long.parseLong(birthDateMillis)));
                selectBirthDateLabel.setText(formatAge(Long.parseLong(birthDateMillis)));
                profileUpdates.put("A", birthDateMillis);
                profileData.put("A", birthDateMillis);
            }

            if (nid != null) {
                nidInput.setText(nid);
                profileUpdates.put("NID", nid);
                profileData.put("NID", nid);
            }
            // The names are written into the inputs only and are not put into either profile map
            // here.
            firstNameInput.setText(firstname);
            lastNameInput.setText(lastname);
        } else if (requestCode == 0 && resultCode == RESULT_OK && data.getExtras() != null) {
            // Handles the location picker result under request code 0, where the extras keys "la"
            // and "lo" hold latitude and longitude as strings.
            final Bundle bundle = data.getExtras();
            final String lat, lng;
            lat = bundle.getString("la");
            lng = bundle.getString("lo");
            if (lat != null && lng != null) {
                // Both strings must parse as doubles. GeoPoint also rejects a latitude outside -90
                // to 90 or a longitude outside -180 to 180.
                selectedLocation = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lng));
                locationLabel.setText(HospitalUtils.getAddressFromLocation(activity, selectedLocation));
                locationLabel.setError(null);
                locationLabel.setTextColor(Color.parseColor("#04b401"));
                // The green text and the cleared error mark the location as set, and the point is
                // stored only in profileData under "geo_job".
                profileData.put("geo_job", selectedLocation);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_doctor_profile);
        // Many listeners and the crop and dialog calls use this field, so it must be assigned
        // before any of them run.
        activity = this;
        ActivityUtils.initialize(this);
        firestore = FirebaseFirestore.d();

        bcsCheckBox = findViewById(R.id.bcs);
        pendingData = new HashMap<>();
        maleButton = findViewById(R.id.male);
        femaleButton = findViewById(R.id.female);
        nidInput = findViewById(R.id.nid_number);
        firstNameInput = findViewById(R.id.firstname);
        lastNameInput = findViewById(R.id.last_name);
        bmdcInput = findViewById(R.id.bmdc);
        uidInput = findViewById(R.id.uid);
        locationLabel = findViewById(R.id.location_selector);
        permanentButton = findViewById(R.id.permanent);
        temporaryButton = findViewById(R.id.temporary);
        // The temporary option starts checked, which leaves one of the two radio buttons selected
        // from the start.
        temporaryButton.setChecked(true);
        currentJobInput = findViewById(R.id.current_job);
        previousJobInput = findViewById(R.id.previous_job);
        additionalQualificationInput = findViewById(R.id.additional_qualification);
        bcsBatchInput = findViewById(R.id.bcs_batch);
        pdsCodeInput = findViewById(R.id.pds_code);
        designationLabel = findViewById(R.id.designation_policy);
        adminIdInput = findViewById(R.id.admin);
        firstNameLayout = findViewById(R.id.firstnameHolder);
        lastNameLayout = findViewById(R.id.secondnameHolder);
        bmdcLayout = findViewById(R.id.bmdcHolder);
        currentJobLayout = findViewById(R.id.current_job_holder);
        previousJobLayout = findViewById(R.id.previous_job_holder);
        additionalQualificationLayout = findViewById(R.id.additional_qualification_holder);
        phoneInput = findViewById(R.id.user_phone);
        bloodGroupLabel = findViewById(R.id.selected_blood_group);
        postgradRecycler = findViewById(R.id.postgrad);
        postgradRecycler.setNestedScrollingEnabled(false);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and nested scrolling is off because the
        // lists sit inside the page's own scrolling.
        postgradRecycler.setLayoutManager(new LinearLayoutManager(postgradRecycler.getContext(), 1, false));
        specialityRecycler = findViewById(R.id.added_speciality);
        specialityRecycler.setNestedScrollingEnabled(false);
        specialityRecycler.setLayoutManager(new LinearLayoutManager(specialityRecycler.getContext(), 1, false));
        basicDegreeOptions = new ArrayList<>();
        postgradList = new ArrayList<>();
        degreeOptions = new ArrayList<>();
        subjectOptions = new ArrayList<>();
        selectedSpecialities = new ArrayList<>();
        specialityOptions = new ArrayList<>();
        otherItems = new ArrayList<>();
        otherValues = new ArrayList<>();
        pendingItems = new ArrayList<>();
        locations = new ArrayList<>();
        bloodGroupNames = new ArrayList<>();
        geoIds = new ArrayList<>();
        extraValues = new ArrayList<>();
        new HashMap<>();
        profileData = new HashMap<>();
        profileUpdates = new HashMap<>();
        searchUpdates = new HashMap<>();
        submitButton = findViewById(R.id.submit);
        editImageLabel = findViewById(R.id.editImage);
        drLabel = findViewById(R.id.dr);
        descriptionLabel = findViewById(R.id.description);
        genderLabel = findViewById(R.id.genderSelector);
        missingDegreeLabel = findViewById(R.id.misssingDegree);
        missingSpecialityLabel = findViewById(R.id.misssingSpeciality);
        basicDegreeLabel = findViewById(R.id.preseleced_bsic_degree);
        birthDateLabel = findViewById(R.id.birthDate);
        selectBirthDateLabel = findViewById(R.id.selectBirthDate);
        chooseImageView = findViewById(R.id.choose_profile_image);
        profileImage = findViewById(R.id.profile);
        basicDegreeSpinner = findViewById(R.id.basc_degree_spinner);
        specialitySpinner = findViewById(R.id.speciality);
        degreeSpinner = findViewById(R.id.degree_name);
        subjectSpinner = findViewById(R.id.degree_subject);
        // The subject spinner stays disabled until a degree other than the placeholder is picked.
        subjectSpinner.setEnabled(false);
        bloodGroupSpinner = findViewById(R.id.spinnerBloodGroup);
        // Both adapters wrap the live lists, so later additions to postgradList or
        // selectedSpecialities show once the adapter is set or notified.
        postgradAdapter = new DegreeAdapter(1, activity, postgradList);
        specialityListAdapter = new DegreeAdapter(1, activity, selectedSpecialities);
        latoTypeface = Typeface.createFromAsset(getAssets(), "Lato-Light.ttf");
        sansTypeface = Typeface.SANS_SERIF;

        // An id passed in by the caller is used only in super-admin mode, to open someone else's
        // profile.
        if (getIntent().getExtras() != null) {
            doctorsId = getIntent().getExtras().getString("doctors_ID");
        }

        final SharedPreferences ids = getSharedPreferences("my_ID", MODE_PRIVATE);
        myId = ids.getString("my_ID", null);

        final SharedPreferences uId = getSharedPreferences("U", MODE_PRIVATE);
        userId = uId.getString("U", null);

        // userId goes into both maps right away, so every later save carries "U" even when the
        // user edits nothing else.
        if (userId != null) {
            profileData.put("U", userId);
            profileUpdates.put("U", userId);
        }

        // imageUri is still null on a fresh instance, so this branch runs whenever myId is stored.
        // Without a stored myId, a delayed task is posted instead.
        if (myId != null) {
            if (imageUri == null) {
                final SharedPreferences preferences = getSharedPreferences("superAdmin", MODE_PRIVATE);
                final String superAdmin = preferences.getString("superAdmin", "N");
                // The preference defaults to "N", so super-admin mode turns on only with an
                // explicit "Y". The mode then shows the id inputs and loads the passed profile, or
                // the user's own when none was passed.
                if (superAdmin != null && superAdmin.equals("Y")) {
                    adminIdInput.setVisibility(View.VISIBLE);
                    uidInput.setVisibility(View.VISIBLE);
                    isSuperAdmin = true;
                    if (doctorsId != null) {
                        adminIdInput.setText(doctorsId);
                        loadDoctorProfile(doctorsId);
                        loadCommonProfile(doctorsId);
                    } else if (myId != null) {
                        loadDoctorProfile(myId);
                        loadCommonProfile(myId);
                    }
                } else {
                    // For a regular user the admin input is hidden and the profile loaded is
                    // always the user's own myId.
                    adminIdInput.setVisibility(View.INVISIBLE);
                    isSuperAdmin = false;
                    loadDoctorProfile(myId);
                    loadCommonProfile(myId);
                }
            }
        } else {
            // Posts the task to the main looper after 200 ms instead of loading a profile.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new androidx.activity.h_2(this, 21), 200L);
        }
        alertDialog = new AlertDialog.Builder(activity).create();
        bcsCheckBox.setTypeface(sansTypeface, Typeface.BOLD);
        firstNameInput.setTypeface(sansTypeface);
        lastNameInput.setTypeface(sansTypeface);
        bmdcInput.setTypeface(sansTypeface, Typeface.BOLD);
        editImageLabel.setTypeface(sansTypeface, Typeface.BOLD);
        drLabel.setTypeface(sansTypeface);
        previousJobInput.setTypeface(latoTypeface, Typeface.BOLD);
        currentJobInput.setTypeface(latoTypeface, Typeface.BOLD);
        additionalQualificationInput.setTypeface(latoTypeface, Typeface.BOLD);
        submitButton.setTypeface(sansTypeface, Typeface.BOLD);
        descriptionLabel.setTypeface(sansTypeface, Typeface.BOLD);
        genderLabel.setTypeface(sansTypeface);
        missingSpecialityLabel.setTypeface(sansTypeface, Typeface.BOLD);
        missingDegreeLabel.setTypeface(sansTypeface, Typeface.BOLD);
        basicDegreeLabel.setTypeface(sansTypeface);
        firstNameLayout.setTypeface(sansTypeface);
        lastNameLayout.setTypeface(sansTypeface);
        bmdcLayout.setTypeface(sansTypeface);
        currentJobLayout.setTypeface(sansTypeface);
        previousJobLayout.setTypeface(sansTypeface);
        additionalQualificationLayout.setTypeface(sansTypeface);
        maleButton.setTypeface(sansTypeface);
        femaleButton.setTypeface(sansTypeface);

        // Each spinner adapter is built over a list that is empty or filled later. The item
        // listeners treat position 0 as a placeholder and ignore it.
        degreeAdapter = new StringSpinnerAdapter(activity, degreeOptions, latoTypeface, Typeface.BOLD, 1);

        subjectAdapter = new StringSpinnerAdapter(activity, subjectOptions, latoTypeface, Typeface.BOLD, 1);

        basicDegreeAdapter = new StringSpinnerAdapter(activity, basicDegreeOptions, latoTypeface, Typeface.BOLD, 1);

        specialityAdapter = new StringSpinnerAdapter(activity, specialityOptions, latoTypeface, Typeface.BOLD, 1);

        // Blood group names come from the string array resource, and index 0 is skipped by the
        // selection listener below.
        String[] bloods = getResources().getStringArray(R.array.bloodGroupNames);
        Collections.addAll(bloodGroupNames, bloods);
        StringSpinnerAdapter bloodAdapter = new StringSpinnerAdapter(activity, bloodGroupNames, latoTypeface, Typeface.BOLD, 1);

        specialitySpinner.setAdapter(specialityAdapter);
        degreeSpinner.setAdapter(degreeAdapter);
        subjectSpinner.setAdapter(subjectAdapter);
        basicDegreeSpinner.setAdapter(basicDegreeAdapter);
        bloodGroupSpinner.setAdapter(bloodAdapter);

        // The degree data loads in the background, and ProfileLoadListener variant 0 receives the
        // result that fills the spinner lists.
        firestore.b("degrees").c().addOnSuccessListener(new ProfileLoadListener(this, 0));

        birthDateLabel.setOnClickListener(new EditProfileClickListener(this, 0));
        // Request code 1100 matches the ScanNid branch of onActivityResult.
        nidInput.setOnClickListener(v -> startActivityForResult(new Intent(activity, ScanNid.class), 1100));

        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // A phone number needs exactly 11 as measured by AmountValidator.length. For
                // example, 10 shows "Enter a valid phone number", 12 shows "Remove extra digit",
                // and 11 clears the error.
                if (phoneInput.getText() != null && AmountValidator.length(phoneInput) < 11) {
                    phoneInput.setError("Enter a valid phone number");
                } else if (phoneInput.getText() != null && AmountValidator.length(phoneInput) > 11) {
                    phoneInput.setError("Remove extra digit");
                } else phoneInput.setError(null);
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        chooseImageView.setOnClickListener(new EditProfileClickListener2(this, 0));

        profileImage.setOnClickListener(new ActionClickListener2(this, 4));

        submitButton.setOnClickListener(new EditProfileClickListener(this, 1));

        specialitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Each pick appends to selectedSpecialities without checking for duplicates, so
                // choosing the same entry twice lists it twice.
                if (position != 0) {
                    selectedSpecialities.add(specialityOptions.get(position));
                    specialityRecycler.setAdapter(specialityListAdapter);
                    specialityListAdapter.notifyDataSetChanged();
                    // The map holds the list itself, so specialities added later are visible under
                    // "SPT" without putting the key again.
                    profileData.put("SPT", selectedSpecialities);
                    // Resetting to the placeholder lets the same entry be chosen again. The
                    // callback it triggers with position 0 is ignored by the guard above.
                    specialitySpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (position != 0) {
                    subjectSpinner.setEnabled(true);
                    subjectSpinner.setPressed(true);
                    // The degree waits for a subject before it forms a postgraduate entry, except
                    // for "MPH", which is completed at once.
                    selectedDegree = degreeOptions.get(position);
                    // For example, "MPH" is added as "MPH (Public Health)", both spinners reset,
                    // and the subject spinner is disabled again.
                    if (selectedDegree.equals("MPH")) {
                        postgradList.add(selectedDegree + " (Public Health)");
                        postgradRecycler.setAdapter(postgradAdapter);
                        degreeSpinner.setSelection(0);
                        subjectSpinner.setSelection(0);
                        subjectSpinner.setEnabled(false);
                        selectedDegree = null;
                        selectedSubject = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (position != 0) {
                    subjectSpinner.setEnabled(false);
                    // For example, degree "X" with subject "Y" becomes the entry "X (Y)". If no
                    // degree is pending, the subject is kept and the spinner stays disabled.
                    selectedSubject = " (" + subjectOptions.get(position) + ")";
                    if (selectedDegree != null) {
                        postgradList.add(selectedDegree + selectedSubject);
                        postgradRecycler.setAdapter(postgradAdapter);
                        degreeSpinner.setSelection(0);
                        subjectSpinner.setSelection(0);
                        selectedDegree = null;
                        selectedSubject = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        basicDegreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The size check prevents reading from the list before the degree data has
                // arrived.
                if (position != 0 && basicDegreeOptions.size() != 0) {
                    basicDegreeLabel.setText(basicDegreeOptions.get(position));
                    basicDegreeLabel.setVisibility(View.VISIBLE);
                    selectedBasicDegree = basicDegreeOptions.get(position);
                    basicDegreeSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        // Both "missing" labels share a single listener, so either one starts the same flow.
        final EditProfileClickListener2 addToPendingList = new EditProfileClickListener2(this, 1);
        missingSpecialityLabel.setOnClickListener(addToPendingList);
        missingDegreeLabel.setOnClickListener(addToPendingList);

        bloodGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen group is shown on its label and kept in selectedBloodGroup, and the
                // spinner then returns to its placeholder.
                if (i != 0 && bloodGroupNames.size() != 0) {
                    bloodGroupLabel.setVisibility(View.VISIBLE);
                    selectedBloodGroup = bloodGroupNames.get(i);
                    bloodGroupLabel.setText(selectedBloodGroup);
                    bloodGroupSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Checked-state changes go to CheckedChangeListener variant 2, and the designation and
        // location labels get their own click listeners below.
        bcsCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));

        designationLabel.setOnClickListener(new EditProfileClickListener(this, 2));

        locationLabel.setOnClickListener(new EditProfileClickListener2(this, 2));
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, for example from an interrupted request, leaves the screen
        // unchanged.
        if (grantResults.length == 0) {
            return;
        }

        // Only the first result is checked. A denial shows a dialog that cannot be dismissed by
        // cancelling, and its button is handled by DialogActionHandler variant 4.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage(getString(R.string.permission_message));
            dialog.setCancelable(false);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Allow permission", new DialogActionHandler(this, 4));
            dialog.show();
        } else {
            // Once the permission is granted, the crop screen that was waiting on it opens
            // straight away.
            startCropActivity();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // The ids are read again from preferences on every resume, except in super-admin mode,
        // so that an admin override of myId or userId made in submitProfile is kept.
        if (!isSuperAdmin) {
            final SharedPreferences ids = getSharedPreferences("my_ID", MODE_PRIVATE);
            myId = ids.getString("my_ID", null);

            final SharedPreferences uId = getSharedPreferences("U", MODE_PRIVATE);
            userId = uId.getString("U", null);
        }
    }
}
