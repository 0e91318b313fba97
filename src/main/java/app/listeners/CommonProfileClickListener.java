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

/**
 * Mode 0 opens the NID screen, mode 1 a birth-date picker, and any other mode validates and saves
 * the profile.
 */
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
                commonProfile.startActivity(new Intent(commonProfile.activityContext, NID.class));
                break;

            case 1:
                CommonProfile commonProfile2 = this.profile;
                int payment = CommonProfile.NONE;
                commonProfile2.getClass();
                // The picker opens on today's date. DatePickerListener gets the same Calendar and
                // locale.
                Calendar currentDate = Calendar.getInstance();
                Locale location = new Locale("US");
                int year = currentDate.get(1);
                int month = currentDate.get(2);
                int dayOfMonth = currentDate.get(5);
                DatePickerListener datePickerListener = new DatePickerListener(commonProfile2, currentDate, location, 0);
                DatePickerDialog datePickerDialog = new DatePickerDialog(commonProfile2.activityContext, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerListener, year, month, dayOfMonth);
                Window window = datePickerDialog.getWindow();
                // Throws if the dialog has no window, before the background is made transparent.
                Objects.requireNonNull(window);
                window.setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
                break;

            default:
                CommonProfile commonProfile3 = this.profile;
                // When offline, a snackbar shows and nothing is validated. A user with no userId
                // is sent to GoogleAuth.
                if (HospitalUtils.isNetworkConnected(commonProfile3.activityContext)) {
                    if (commonProfile3.userId != null) {
                        // Each field is checked on its own, so every error shows at once. Valid
                        // values go into values, which keeps entries from earlier clicks.
                        if (commonProfile3.firstNameField.getText() == null || AmountValidator.validate(commonProfile3.firstNameField) == 0) {
                            commonProfile3.firstNameField.setError("First name should not be empty");
                        } else {
                            commonProfile3.values.put("1", commonProfile3.firstNameField.getText().toString());
                            commonProfile3.firstNameField.setError(null);
                            commonProfile3.firstNameField.clearFocus();
                        }
                        if (commonProfile3.lastNameField.getText() == null || AmountValidator.validate(commonProfile3.lastNameField) == 0) {
                            commonProfile3.lastNameField.setError("Second name should not be empty");
                        } else {
                            commonProfile3.values.put("2", commonProfile3.lastNameField.getText().toString());
                            commonProfile3.lastNameField.setError(null);
                            commonProfile3.lastNameField.clearFocus();
                        }
                        if (commonProfile3.donorCheckBox.isChecked()) {
                            commonProfile3.values.put("d", "Y");
                        } else {
                            commonProfile3.values.put("d", "N");
                        }
                        if (commonProfile3.readyCheckBox.isChecked()) {
                            commonProfile3.values.put("r", "Y");
                        } else {
                            commonProfile3.values.put("r", "N");
                        }
                        // A missing blood group only shows a toast. The final check below still
                        // blocks saving.
                        String str = commonProfile3.selectedBloodGroup;
                        if (str != null) {
                            commonProfile3.values.put("B", str);
                        } else {
                            HospitalUtils.showShortToast(commonProfile3.activityContext, "Blood group required");
                        }
                        // On an initialized profile, an empty height, weight or occupation is
                        // written as ba.i_2.a. On a new profile it is left out.
                        if (commonProfile3.heightView.getText() == null || commonProfile3.heightView.getText().toString().length() == 0) {
                            if (commonProfile3.initialized) {
                                commonProfile3.values.put("h", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.values.put("h", commonProfile3.heightView.getText().toString());
                        }
                        // Weight and occupation are checked with validateDecimal, while the names
                        // and phone use validate.
                        if (commonProfile3.weightField.getText() == null || AmountValidator.validateDecimal(commonProfile3.weightField) == 0) {
                            if (commonProfile3.initialized) {
                                commonProfile3.values.put("w", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.values.put("w", commonProfile3.weightField.getText().toString());
                        }
                        if (commonProfile3.phoneField.getText() == null || AmountValidator.validate(commonProfile3.phoneField) == 0) {
                            HospitalUtils.showShortToast(commonProfile3, "phone number required");
                            commonProfile3.phoneField.setError("phone number required");
                        } else {
                            String phone = commonProfile3.phoneField.getText().toString();
                            commonProfile3.values.put("e", phone);
                            commonProfile3.phoneField.setError(null);
                        }
                        if (commonProfile3.occupationField.getText() == null || AmountValidator.validateDecimal(commonProfile3.occupationField) == 0) {
                            if (commonProfile3.initialized) {
                                commonProfile3.values.put("o", values.FieldValues.a);
                            }
                        } else {
                            commonProfile3.values.put("o", commonProfile3.occupationField.getText().toString());
                        }
                        String userPref = commonProfile3.userPref;
                        if (userPref != null) {
                            commonProfile3.values.put("U", userPref);
                        }
                        // "V" is always written, as "N" when pendingValue is null.
                        String princpleId = commonProfile3.pendingValue;
                        if (princpleId != null) {
                            commonProfile3.values.put("V", princpleId);
                        } else {
                            commonProfile3.values.put("V", "N");
                        }
                        // Female is checked before male, so it wins if both report checked.
                        if (!commonProfile3.maleButton.isChecked() && !commonProfile3.femaleButton.isChecked()) {
                            commonProfile3.genderView.setError("Select Gender");
                        } else if (commonProfile3.femaleButton.isChecked()) {
                            commonProfile3.values.put("G", "F");
                            commonProfile3.genderView.setError(null);
                        } else if (commonProfile3.maleButton.isChecked()) {
                            commonProfile3.values.put("G", "M");
                            commonProfile3.genderView.setError(null);
                        }
                        // The error only marks the view. The final check reads birthDateMillis
                        // itself.
                        if (commonProfile3.birthDateMillis == null) {
                            commonProfile3.birthDateView.setError("date of birth missing");
                        }
                        com.google.firebase.firestore.GeoPoint coordinates = commonProfile3.coordinates;
                        if (coordinates != null) {
                            commonProfile3.values.put("geo", coordinates);
                        }
                        // Either new photo bytes or an existing pendingId meets the picture
                        // requirement.
                        if (commonProfile3.photoBytes == null && commonProfile3.pendingId == null) {
                            commonProfile3.editImageView.setError("Profile picture required");
                        } else {
                            commonProfile3.editImageView.setError(null);
                            commonProfile3.editImageView.clearFocus();
                        }
                        // Saving needs no error on the names, gender or phone, plus a blood group,
                        // a picture source and a birth date. Otherwise the incomplete-profile
                        // dialog shows.
                        if (commonProfile3.firstNameField.getError() == null && commonProfile3.lastNameField.getError() == null && commonProfile3.genderView.getError() == null && commonProfile3.phoneField.getError() == null && commonProfile3.selectedBloodGroup != null && (commonProfile3.photoBytes != null || commonProfile3.pendingId != null) && commonProfile3.birthDateMillis != null) {
                            commonProfile3.submitButton.c();
                            StorageRef storageReference = RealtimeDb.getStorage().getRef("image/");
                            // New photo bytes upload to image/<userId> with success (mode 2),
                            // progress and failure handlers. Without new bytes, only the
                            // commonProfile document for userId is used.
                            if (commonProfile3.photoBytes != null) {
                                StorageUpload uploadTask = storageReference.child(commonProfile3.userId).upload(commonProfile3.photoBytes);
                                TaskSuccessHandler successTask = new TaskSuccessHandler(2, commonProfile3, storageReference);
                                uploadTask.successTask.addListener(null, null, successTask);
                                ProgressUpdateListener progressHandler = new ProgressUpdateListener(commonProfile3, 0);
                                uploadTask.progressTask.addListener(null, null, progressHandler);
                                ActivityFailureListener failureHandler = new ActivityFailureListener(commonProfile3, 2);
                                uploadTask.failureTask.addListener(null, null, failureHandler);
                            } else {
                                commonProfile3.firestore.b("commonProfile").k(commonProfile3.userId).g().addOnSuccessListener(new TaggedSuccessListener(commonProfile3, 2));
                            }
                        } else {
                            commonProfile3.dialog.setMessage("Your profile is not complete");
                            commonProfile3.dialog.setButton(-1, "OK", new ActivityConstantDialogClickListener(10));
                            commonProfile3.dialog.show();
                        }
                    } else {
                        commonProfile3.startActivity(new Intent(commonProfile3.activityContext, GoogleAuth.class));
                    }
                } else {
                    HospitalUtils.showOfflineSnackbar(commonProfile3.activityContext, commonProfile3.findViewById(R.id.edit_profile_scrollview));
                }
        }
    }


    public final CommonProfile profile;
    public final int mode;
}
