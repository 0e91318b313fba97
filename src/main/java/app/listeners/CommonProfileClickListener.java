/*
 * Handles three CommonProfile buttons chosen by mode: mode 0 opens the NID screen, mode 1 opens a
 * date picker preset to today, and any other mode validates and saves the profile form. Saving
 * needs a network connection and a non-null userId; without a user it opens GoogleAuth instead.
 * The form step stores each valid field in the value1 map and marks invalid ones with view errors.
 * A single gate then reads those errors and the required values. With a new picture in thumb, the
 * work passes to the upload's listeners; otherwise the profile document request runs directly.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.common.HospitalUtils;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;
import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.CommonProfile;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.auth.NID;

public final class CommonProfileClickListener implements View.OnClickListener {

    public CommonProfileClickListener(CommonProfile profile, int caseNumber) {
        mode = caseNumber;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:
                CommonProfile commonProfile = this.profile;
                int formatCode = CommonProfile.NONE;
                commonProfile.getClass();
                // Opens the NID screen from activity1 with no extras.
                commonProfile.startActivity(new Intent(commonProfile.activity1, NID.class));
                break;

            case 1:
                CommonProfile commonProfile2 = this.profile;
                int payment = CommonProfile.NONE;
                commonProfile2.getClass();
                Calendar currentDate = Calendar.getInstance();
                Locale location = new Locale("US");
                // Calendar fields 1, 2 and 5 are year, zero-based month and day of month.
                // DatePickerDialog also takes a zero-based month, so the values pass straight
                // through.
                int year = currentDate.get(1);
                int month = currentDate.get(2);
                int dayOfMonth = currentDate.get(5);
                // The picked date goes to DatePickerListener in mode 0, which also gets the same
                // Calendar and a US locale.
                DatePickerListener datePickerListener = new DatePickerListener(commonProfile2, currentDate, location, 0);
                DatePickerDialog datePickerDialog = new DatePickerDialog(commonProfile2.activity1, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerListener, year, month, dayOfMonth);
                Window window = datePickerDialog.getWindow();
                Objects.requireNonNull(window);
                // Colour 0 is fully transparent, so only the Holo dialog content shows.
                // requireNonNull throws if the dialog has no window.
                window.setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
                break;

            default:
                CommonProfile commonProfile3 = this.profile;
                if (HospitalUtils.isNetworkConnected(commonProfile3.activity1)) {
                    if (commonProfile3.userId != null) {
                        // Each check either stores the field in value1 under its key or sets an
                        // error on the view, and the final gate reads those errors.
                        if (commonProfile3.userName.getText() == null || AmountValidator.validate(commonProfile3.userName) == 0) {
                            commonProfile3.userName.setError("First name should not be empty");
                        } else {
                            commonProfile3.value1.put("1", commonProfile3.userName.getText().toString());
                            commonProfile3.userName.setError(null);
                            commonProfile3.userName.clearFocus();
                        }
                        if (commonProfile3.userLastName.getText() == null || AmountValidator.validate(commonProfile3.userLastName) == 0) {
                            commonProfile3.userLastName.setError("Second name should not be empty");
                        } else {
                            commonProfile3.value1.put("2", commonProfile3.userLastName.getText().toString());
                            commonProfile3.userLastName.setError(null);
                            commonProfile3.userLastName.clearFocus();
                        }
                        // Both checkboxes are always written, as "Y" or "N".
                        if (commonProfile3.donor.isChecked()) {
                            commonProfile3.value1.put("d", "Y");
                        } else {
                            commonProfile3.value1.put("d", "N");
                        }
                        if (commonProfile3.readyToDonate.isChecked()) {
                            commonProfile3.value1.put("r", "Y");
                        } else {
                            commonProfile3.value1.put("r", "N");
                        }
                        // A missing blood group shows a toast rather than a field error, and the
                        // gate checks preferredBlood itself.
                        String str = commonProfile3.preferredBlood;
                        if (str != null) {
                            commonProfile3.value1.put("B", str);
                        } else {
                            HospitalUtils.showShortToast(commonProfile3.activity1, "Blood group required");
                        }
                        // Height, weight and profession are optional. Filled ones are stored as
                        // text; empty ones store FieldValues.a only when isOk is set, and
                        // otherwise the key is not written. Height checks text length, while
                        // weight and profession use validateDecimal.
                        if (commonProfile3.height.getText() == null || commonProfile3.height.getText().toString().length() == 0) {
                            if (commonProfile3.isOk) {
                                commonProfile3.value1.put("h", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.value1.put("h", commonProfile3.height.getText().toString());
                        }
                        if (commonProfile3.weight.getText() == null || AmountValidator.validateDecimal(commonProfile3.weight) == 0) {
                            if (commonProfile3.isOk) {
                                commonProfile3.value1.put("w", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.value1.put("w", commonProfile3.weight.getText().toString());
                        }
                        // The view named email holds the phone number, which is required and
                        // stored under "e".
                        if (commonProfile3.email.getText() == null || AmountValidator.validate(commonProfile3.email) == 0) {
                            HospitalUtils.showShortToast(commonProfile3, "phone number required");
                            commonProfile3.email.setError("phone number required");
                        } else {
                            String phone = commonProfile3.email.getText().toString();
                            commonProfile3.value1.put("e", phone);
                            commonProfile3.email.setError(null);
                        }
                        if (commonProfile3.profession.getText() == null || AmountValidator.validateDecimal(commonProfile3.profession) == 0) {
                            if (commonProfile3.isOk) {
                                commonProfile3.value1.put("o", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.value1.put("o", commonProfile3.profession.getText().toString());
                        }
                        String userPref = commonProfile3.userPref;
                        if (userPref != null) {
                            commonProfile3.value1.put("U", userPref);
                        }
                        // With no value, "V" is written as "N".
                        String princpleId = commonProfile3.value;
                        if (princpleId != null) {
                            commonProfile3.value1.put("V", princpleId);
                        } else {
                            commonProfile3.value1.put("V", "N");
                        }
                        // With neither radio button checked, an error is set; female is checked
                        // before male.
                        if (!commonProfile3.maleRadioButton.isChecked() && !commonProfile3.femaleRadioButton.isChecked()) {
                            commonProfile3.userGender.setError("Select Gender");
                        } else if (commonProfile3.femaleRadioButton.isChecked()) {
                            commonProfile3.value1.put("G", "F");
                            commonProfile3.userGender.setError(null);
                        } else if (commonProfile3.maleRadioButton.isChecked()) {
                            commonProfile3.value1.put("G", "M");
                            commonProfile3.userGender.setError(null);
                        }
                        // The birth date error is set here, but the gate checks min directly.
                        if (commonProfile3.min == null) {
                            commonProfile3.userBirthDate.setError("date of birth missing");
                        }
                        com.google.firebase.firestore.GeoPoint coordinates = commonProfile3.location;
                        if (coordinates != null) {
                            commonProfile3.value1.put("geo", coordinates);
                        }
                        // A picture counts if a new thumb exists or pendingId is set.
                        if (commonProfile3.thumb == null && commonProfile3.pendingId == null) {
                            commonProfile3.touch.setError("Profile picture required");
                        } else {
                            commonProfile3.touch.setError(null);
                            commonProfile3.touch.clearFocus();
                        }
                        // Saving goes ahead only when first name, last name, gender and phone have
                        // no errors and a blood group, a picture source and a birth date are
                        // present. Height, weight and profession never block it.
                        if (commonProfile3.userName.getError() == null && commonProfile3.userLastName.getError() == null && commonProfile3.userGender.getError() == null && commonProfile3.email.getError() == null && commonProfile3.preferredBlood != null && (commonProfile3.thumb != null || commonProfile3.pendingId != null) && commonProfile3.min != null) {
                            commonProfile3.submit.c();
                            StorageRef storageReference = RealtimeDb.getStorage().getRef("image/");
                            // A new thumb is uploaded under image/ with userId as the child name.
                            // TaskSuccessHandler in mode 2, ProgressUpdateListener in mode 0 and
                            // ActivityFailureListener in mode 2 are attached to its success,
                            // progress and failure tasks.
                            if (commonProfile3.thumb != null) {
                                StorageUpload uploadTask = storageReference.child(commonProfile3.userId).upload(commonProfile3.thumb);
                                TaskSuccessHandler successTask = new TaskSuccessHandler(2, commonProfile3, storageReference);
                                uploadTask.successTask.addListener(null, null, successTask);
                                ProgressUpdateListener progressHandler = new ProgressUpdateListener(commonProfile3, 0);
                                uploadTask.progressTask.addListener(null, null, progressHandler);
                                ActivityFailureListener failureHandler = new ActivityFailureListener(commonProfile3, 2);
                                uploadTask.failureTask.addListener(null, null, failureHandler);
                            } else {
                                // Without a new thumb, a request on the commonProfile document for
                                // userId runs, with TaggedSuccessListener in mode 2 on success.
                                commonProfile3.db.b("commonProfile").k(commonProfile3.userId).g().addOnSuccessListener(new TaggedSuccessListener(commonProfile3, 2));
                            }
                        } else {
                            // The incomplete-profile notice reuses the shared dialog field, and
                            // its OK button is handled by ActivityConstantDialogClickListener in
                            // mode 10.
                            commonProfile3.dialog.setMessage("Your profile is not complete");
                            commonProfile3.dialog.setButton(-1, "OK", new ActivityConstantDialogClickListener(10));
                            commonProfile3.dialog.show();
                        }
                    } else {
                        // Not signed in: opens GoogleAuth instead of saving.
                        commonProfile3.startActivity(new Intent(commonProfile3.activity1, GoogleAuth.class));
                    }
                } else {
                    // Offline: shows a snackbar on the edit profile scroll view, and nothing is
                    // validated.
                    HospitalUtils.showOfflineSnackbar(commonProfile3.activity1, commonProfile3.findViewById(R.id.edit_profile_scrollview));
                }
        }
    }


    public final CommonProfile profile;
    public final int mode;
}
