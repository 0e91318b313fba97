/*
 * Handles the three click actions of the profile edit screen, chosen by the mode given at
 * construction: a birth date picker, a policy page opened in the Browser activity, and the save
 * action. Saving reads each input of the shared EditProfile, writes accepted values into its
 * profileData map and, for some keys, its profileUpdates map, and marks rejected inputs with
 * setError. A final gate then rereads those errors and selections, so every check must run before
 * it within the same click. When the gate passes, a confirmation dialog or a direct submit
 * follows; otherwise toasts name each missing part.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;

import values.FieldValues;
import validation.AmountValidator;
import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.Browser;
import org.telnovel.activity.EditProfile;
import org.telnovel.auth.GoogleAuth;

/**
 * Holds no form state of its own; everything it reads and writes lives on the EditProfile passed
 * in.
 */
public final class EditProfileClickListener implements View.OnClickListener {

    public final int mode;
    public final EditProfile profile;

    @Override
    public void onClick(View v) {
        // mode 0: birth date picker, mode 1: validate and save profile, otherwise: designation policy page
        if (mode != 0) {if (mode == 1) {if (profile.myId != null) {
            // Saving runs only with a non-null myId; without one the click starts the GoogleAuth
            // activity instead. The phone is accepted only when its trimmed text is exactly 11
            // characters, so a 10-character entry sets the error that later blocks the gate;
            // accepted phones go under key "e" in both maps.
            if (profile.phoneInput.getText() != null && AmountValidator.textLength(profile.phoneInput) != 0) {String phone = profile.phoneInput.getText().toString().trim(); if (phone.length() == 11){
                profile.profileData.put("e", phone); profile.profileUpdates.put("e", phone);
                profile.phoneInput.setError(null); profile.phoneInput.clearFocus();
            } else {profile.phoneInput.setError("Provide valid Phone Number");
                HospitalUtils.showShortToast(profile.activity, "Phone valid Number missing");
            }}
            else {profile.phoneInput.setError("Provide Phone Number"); HospitalUtils.showShortToast(profile.activity, "Phone Number missing");}
            // First and last names are trimmed and stored under "1" and "2" in both maps; an empty
            // field gets its error text from resources, which the gate reads.
            if (profile.firstNameInput.getText() != null && AmountValidator.inputLength(profile.firstNameInput) != 0) {
                String firstName = profile.firstNameInput.getText().toString().trim(); profile.profileData.put("1", firstName); profile.profileUpdates.put("1", firstName);
                profile.firstNameInput.setError(null); profile.firstNameInput.clearFocus();
            }
            else {profile.firstNameInput.setError(profile.getString(R.string.set_name1)); HospitalUtils.showShortToast(profile.activity, profile.getString(R.string.set_name1));}
            if (profile.lastNameInput.getText() != null && AmountValidator.inputLength(profile.lastNameInput) != 0) {String lastName = profile.lastNameInput.getText().toString().trim(); profile.profileData.put("2", lastName); profile.profileUpdates.put("2", lastName);
            profile.lastNameInput.setError(null); profile.lastNameInput.clearFocus();}
            else {profile.lastNameInput.setError(profile.getString(R.string.set_name2)); HospitalUtils.showShortToast(profile.activity, profile.getString(R.string.set_name2));}
            // The stored licence number gets a prefix from the basic degree: "D" when the degree
            // text contains "BDS", otherwise "M", so degree "BDS" with input "1234" yields
            // "D1234". Without a degree only the degree label is marked, and bmdcNumber keeps
            // whatever it held before.
            if (profile.bmdcInput.getText() != null && AmountValidator.inputLength(profile.bmdcInput) != 0) {if (profile.selectedBasicDegree != null) {
                if (profile.selectedBasicDegree.contains("BDS")) {profile.bmdcNumber = "D" + profile.bmdcInput.getText().toString().trim();}
                else {profile.bmdcNumber = "M" + profile.bmdcInput.getText().toString().trim();}
                profile.profileData.put("D", profile.bmdcNumber);}
            else {profile.basicDegreeLabel.setError("Set basic degree");}
                // The licence error is cleared whenever the field has text, even with no degree
                // set; the gate catches that case through selectedBasicDegree instead.
                profile.bmdcInput.setError(null); profile.bmdcInput.clearFocus();
                // R_T becomes "N" for temporary and "Y" for permanent; with neither button checked
                // the key is not written.
                if (profile.temporaryButton.isChecked()) {
                    profile.profileData.put("R_T", "N"); profile.profileUpdates.put("R_T", "N");
                }
                else if (profile.permanentButton.isChecked()) {
                    profile.profileData.put("R_T", "Y"); profile.profileUpdates.put("R_T", "Y");
                }
            }
            else {profile.bmdcInput.setError("Licence/BMDC No. should not be empty"); HospitalUtils.showShortToast(profile.activity, profile.getString(R.string.set_bmdc));}
            // With BCS checked, batch and PDS code become required and their errors feed the gate;
            // unchecking clears both errors so they cannot block saving.
            if (profile.bcsCheckBox.isChecked()) {
                profile.profileData.put("b", "BCS(Health)");
                if (profile.bcsBatchInput.getText() != null && AmountValidator.inputLength(profile.bcsBatchInput) != 0) {
                    profile.profileData.put("bb", profile.bcsBatchInput.getText().toString().trim());
                    profile.bcsBatchInput.setError(null); profile.bcsBatchInput.clearFocus();
                }
                else {profile.bcsBatchInput.setError(profile.getString(R.string.bcs_batch_missing));}
                if (profile.pdsCodeInput.getText() != null && AmountValidator.inputLength(profile.pdsCodeInput) != 0) {
                    profile.profileData.put("PD", profile.pdsCodeInput.getText().toString().trim());
                    profile.pdsCodeInput.setError(null); profile.pdsCodeInput.clearFocus();
                }
                else {profile.pdsCodeInput.setError(profile.getString(R.string.pds_missing));}
            }
            else {profile.bcsBatchInput.setError(null); profile.pdsCodeInput.setError(null); profile.bcsBatchInput.clearFocus();
                // Only when isDirty is set does unchecking BCS write FieldValues.DELETE under
                // "bb", "b" and "PD", and only in profileData.
                if (profile.isDirty) {profile.profileData.put("bb", FieldValues.DELETE); profile.profileData.put("b", FieldValues.DELETE);
                profile.profileData.put("PD", FieldValues.DELETE);}}
            // selectedBloodGroup is assigned only here and only when the label has text; the gate
            // requires it to be non-null.
            if (profile.bloodGroupLabel.getText() != null && profile.bloodGroupLabel.getText().toString().length() != 0) {
                profile.selectedBloodGroup = profile.bloodGroupLabel.getText().toString().trim();
                profile.profileUpdates.put("B", profile.selectedBloodGroup); profile.profileData.put("B", profile.selectedBloodGroup);
                profile.profileUpdates.put("B", profile.bloodGroupLabel.getText().toString());
                profile.profileData.put("B", profile.bloodGroupLabel.getText().toString());
            }
            if (profile.selectedBasicDegree != null) {
                profile.profileData.put("s", profile.selectedBasicDegree);
                // A degree that differs from savedText counts as a change: for users who are not
                // super admins, hasNameChange is set and V becomes "S" in profileData but "N" in
                // profileUpdates. hasNameChange later selects the change_basic dialog message.
                if (profile.savedText != null && !profile.selectedBasicDegree.equals(profile.savedText)) {
                     HospitalUtils.showShortToast(profile.activity, "new basic");
                     if (!profile.isSuperAdmin) {profile.hasNameChange = true;
                     profile.profileData.put("V", "S"); profile.profileUpdates.put("V", "N");}
                }
            }
            if (profile.postgradList.size() != 0) {
                profile.profileData.put("DGR", profile.postgradList);
                if ((profile.extraValues.size() != 0)) {
                    // Postgraduate degrees are compared with extraValues as sets, so order and
                    // duplicates are ignored: [A, B] against [B, A] is no change. No comparison
                    // happens while extraValues is empty.
                    if (!new HashSet<>(profile.extraValues).equals(new HashSet<>(profile.postgradList)) && !profile.isSuperAdmin) {
                        profile.profileData.put("V", "S"); profile.profileUpdates.put("V", "N");
                        profile.hasSearchChange = true;
                    }}
            }
            else {if (profile.isDirty) {profile.profileData.put("DGR", FieldValues.DELETE);}}
            if (profile.birthDate == null) {profile.profileData.put("v", 5);}
            if (profile.verifiedFlag == null) {profile.profileUpdates.put("V", "N");}
            if (profile.selectedSpecialities.size() != 0) {
                profile.profileData.put("SPT", profile.selectedSpecialities);
                // Specialities use the same set comparison against geoIds. hasGeoChange is set for
                // any user when they differ, but V and hasUpdates change only for users who are
                // not super admins.
                if (profile.geoIds.size() != 0){if (!new HashSet<>(profile.geoIds).equals(new HashSet<>(profile.selectedSpecialities))) {
                    profile.hasGeoChange = true;
                    if (!profile.isSuperAdmin) {
                        profile.profileData.put("V", "S"); profile.profileUpdates.put("V", "N");
                        profile.hasUpdates = true;
                    }
                }}
            }
            // Keys come from otherItems and values from locations, paired by position, so with two
            // locations otherItems.get(0) and get(1) become the keys. The loop runs
            // locations.size() times, so otherItems needs at least that many entries.
            profile.profileUpdates.put("o", "Physician"); int index = 0;
            if (profile.locations.size() != 0) {
                if (profile.otherItems.size() != 0) {
                    while (index < profile.locations.size()) {
                        profile.profileData.put((String) profile.otherItems.get(index), profile.locations.get(index)); index++;
                    }
                }
            }
            // index is reset so the second pairing, with otherValues as keys and pendingItems as
            // values, starts at position zero.
            index = 0;
            if (profile.pendingItems.size() != 0) {
                if (profile.otherValues.size() != 0) {
                    while (index < profile.pendingItems.size()) {
                        profile.profileData.put((String) profile.otherValues.get(index), profile.pendingItems.get(index));
                        index++;
                    }
                }
            }
            // Job and qualification texts are stored untrimmed under "j", "P" and "a"; an empty
            // field gets FieldValues.DELETE only when isDirty is set, and is otherwise left out.
            if (profile.currentJobInput.getText() != null && AmountValidator.inputLength(profile.currentJobInput) != 0) {profile.profileData.put("j", profile.currentJobInput.getText().toString());}
            else {if (profile.isDirty) {profile.profileData.put("j", FieldValues.DELETE);}}
            if (profile.previousJobInput.getText() != null && AmountValidator.inputLength(profile.previousJobInput) != 0) {profile.profileData.put("P", profile.previousJobInput.getText().toString());}
            else {if (profile.isDirty) {profile.profileData.put("P", FieldValues.DELETE);}}
            if (profile.additionalQualificationInput.getText() != null && AmountValidator.inputLength(profile.additionalQualificationInput) != 0) {
                profile.profileData.put("a", profile.additionalQualificationInput.getText().toString());}
            else {if (profile.isDirty) {profile.profileData.put("a", FieldValues.DELETE);}}
            // savedValue is assigned only when a gender button is checked. With neither checked,
            // the label gets an error and savedValue keeps any earlier value, which is what the
            // gate reads.
            if (!profile.maleButton.isChecked() && !profile.femaleButton.isChecked()) {
                profile.genderLabel.setError(profile.getString(R.string.set_gender));
            }
            else if (profile.femaleButton.isChecked()) {profile.savedValue = "F";
            profile.profileData.put("G", "F"); profile.profileUpdates.put("G", profile.savedValue); profile.genderLabel.setError(null);}
            else if (profile.maleButton.isChecked()) {profile.savedValue = "M";
            profile.profileData.put("G", "M"); profile.profileUpdates.put("G", profile.savedValue); profile.genderLabel.setError(null);}
            // Either new imageBytes or a fallbackId counts as a picture; the gate repeats this
            // same test.
            if (profile.imageBytes != null || profile.fallbackId != null) {
                profile.editImageLabel.setError(null); profile.editImageLabel.clearFocus();
            }
            // NID text is not trimmed and is accepted only at lengths 10, 13, 14 or 17, so a
            // 12-character entry sets the error and blocks the gate. Valid NIDs go into both maps.
            if (profile.nidInput.getText() != null && AmountValidator.textLength(profile.nidInput) != 0) {
                String nid = profile.nidInput.getText().toString();
                if (nid.length() != 17 && nid.length() != 14 && nid.length() != 10 && nid.length() != 13) {
                    profile.nidInput.setError("Invalid NID number");
                }
                else {profile.profileUpdates.put("NID", nid); profile.profileData.put("NID", nid);
                profile.nidInput.setError(null); profile.nidInput.clearFocus();}
            }
            else {profile.nidInput.setError(profile.getString(R.string.nid_required));}
            if (profile.pendingSpeciality == null) {profile.profileData.put("x", "N");}
            // The job location counts as set when either selectedLocation exists or the locations
            // list has entries.
            if (profile.selectedLocation == null && profile.locations.size() == 0) {
                profile.locationLabel.setError("Set your Job location");
            }
            else {
                profile.locationLabel.setError(null);
            }
            // Passes only when no earlier check in this click left an error and the gender,
            // degree, blood group, picture and at least one speciality are present. Moving any
            // check below this line would let its error go unseen until the next click.
            if (profile.firstNameInput.getError() == null && profile.lastNameInput.getError() == null && profile.phoneInput.getError() == null && profile.bmdcInput.getError() == null && profile.savedValue != null && profile.selectedBasicDegree != null && profile.selectedBloodGroup != null && profile.bcsBatchInput.getError() == null && profile.pdsCodeInput.getError() == null && profile.nidInput.getError() == null && profile.locationLabel.getError() == null && (profile.imageBytes != null || profile.fallbackId != null) && profile.selectedSpecialities.size()!= 0) {
                // Users who are not super admins have their full name, the first and last fields
                // joined by one space, saved under MY_NAME in private preferences before any
                // dialog or submit.
                if (!profile.isSuperAdmin) {String name = profile.firstNameInput.getText().toString()+" "+profile.lastNameInput.getText().toString();
                    profile.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("MY_NAME", name).apply();}
                // Both buttons are set before a message is chosen, so each of the three dialogs
                // offers Proceed, handled by DialogActionListener3 in mode 2, and Cancel.
                profile.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Proceed", new DialogActionListener3(profile, 2));
                profile.alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new ActivityClickDispatcher(17));
                // Only one message shows, by priority: a basic degree change first, then a
                // postgraduate change, then a speciality change.
                if (profile.hasNameChange) {
                    String message = profile.getString(R.string.change_basic);
                    profile.alertDialog.setMessage(message); profile.alertDialog.show();
                }
                else if (profile.hasSearchChange) {
                    String message = profile.getString(R.string.document_for_post_grad);
                    profile.alertDialog.setMessage(message); profile.alertDialog.show();
                }
                else if (profile.hasUpdates) {
                    String message = profile.getString(R.string.document_for_speciality);
                    profile.alertDialog.setMessage(message); profile.alertDialog.show();
                }
                else {profile.isResumed = false;
                profile.submitButton.c();
                profile.firestore.b("doctors").j(profile.bmdcNumber, "D").j("Y", "V").j("Y", "R_T").a(profile.activity, new SnapshotResultHandler(profile, 2));}
            }
            else {
                // Each failing part gets its own toast before the single incomplete-profile dialog
                // is shown.
                if (profile.firstNameInput.getError() != null) {HospitalUtils.showShortToast(profile, "First name empty");}
                if (profile.lastNameInput.getError() != null) {HospitalUtils.showShortToast(profile, "Last name empty");}
                if (profile.phoneInput.getError() != null) {HospitalUtils.showShortToast(profile, "Phone number empty");}
                if (profile.bmdcInput.getError() != null) {HospitalUtils.showShortToast(profile, "BMDC number empty");}
                if (profile.savedValue == null) {HospitalUtils.showShortToast(profile, "Provide gender");}
                if (profile.selectedBasicDegree == null) {HospitalUtils.showShortToast(profile, "Basic degree empty");}
                if (profile.selectedBloodGroup == null) {HospitalUtils.showShortToast(profile, "Blood group empty");}
                if (profile.bcsBatchInput.getError() != null) {HospitalUtils.showShortToast(profile, "BCS batch required");}
                if (profile.pdsCodeInput.getError() != null) {HospitalUtils.showShortToast(profile, "PDS code required");}
                if (profile.locationLabel.getError() != null) {HospitalUtils.showShortToast(profile, "Job location required");}
                if (profile.imageBytes == null && profile.fallbackId == null) {HospitalUtils.showShortToast(profile, "Profile picture required");}
                if (profile.selectedSpecialities.size() == 0) {HospitalUtils.showShortToast(profile, "Speciality missing");}
                profile.alertDialog.setMessage("Your profile is not complete");
                // Setting the positive button again replaces any Proceed button set on an earlier
                // successful click with this OK button.
                profile.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogClickListener3(11));
                profile.alertDialog.show();
            }}
            else {profile.startActivity(new Intent(profile.activity, GoogleAuth.class));}
        }
        else {profile.startActivity(new Intent(profile.activity, Browser.class).putExtra("value", profile.getString(R.string.designation_policy_url)));}}
        else {Calendar calender = Calendar.getInstance(); Locale locale = new Locale("US");
        // The picker opens on today's date from a fresh Calendar. That same Calendar and a US
        // locale go to DatePickerListener in mode 1, which receives the chosen date.
        int year = calender.get(Calendar.YEAR), month = calender.get(Calendar.MONTH), day = calender.get(Calendar.DAY_OF_MONTH);
        DatePickerListener mDateSetListener = new DatePickerListener(profile, calender, locale, 1);
        DatePickerDialog myDatePickerDialog = new DatePickerDialog(profile.activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
        // requireNonNull throws if the dialog has no window. The transparent drawable clears the
        // window background behind the Holo dialog theme.
        Objects.requireNonNull(myDatePickerDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myDatePickerDialog.show();}
    }

    /**
     * profile must be non-null, because every branch of onClick dereferences it.
     */
    public EditProfileClickListener(EditProfile profile, int mode){
        this.mode = mode;
        this.profile = profile;
    }
}
