/*
 * Serves two confirm buttons: one on the doctor profile that prepares a visiting card, and one in
 * the prescription screen's patient dialog. Each constructor sets id and packs its six extras into
 * shared Object fields, which onClick casts back to that constructor's types. Case 0 fills the
 * session store and opens VisitingCard, and case 1 validates the dialog inputs and copies them
 * into the prescription header.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import java.util.ArrayList;

import app.common.HospitalUtils;
import app.session.DoctorData;
import app.session.GalleryUtils;
import app.session.SessionStore;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Prescription;
import org.telnovel.activity.VisitingCard;
import validation.AmountValidator;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Set to 0 by the doctor profile constructor and 1 by the prescription one. onClick has no
     * default branch.
     */
    public final int id;
    public final Activity host;
    /**
     * Each of these six fields holds a doctor profile value for id 0 and a prescription dialog
     * view for id 1, paired as the field names show.
     */
    public final Object qrTextOrNameInput;
    public final Object doctorNameOrAgeInput;
    public final Object doctorDataOrMaleButton;
    public final Object validityOrAmountInput;
    public final Object categoriesOrFemaleButton;
    public final Object doctorIdOrDialog;


    public MultiClickListener(DoctorProfile host, String qrText, String doctorName, DoctorData doctorData, String validity, ArrayList<String> categories, String doctorId) {
        id = 0;
        this.host = host;
        this.qrTextOrNameInput = qrText;
        this.doctorNameOrAgeInput = doctorName;
        this.doctorDataOrMaleButton = doctorData;
        this.validityOrAmountInput = validity;
        this.categoriesOrFemaleButton = categories;
        this.doctorIdOrDialog = doctorId;
    }

    public MultiClickListener(Prescription host, EditText nameInput, EditText ageInput, RadioButton maleButton, EditText amountInput, RadioButton femaleButton, AlertDialog dialog) {
        id = 1;
        this.host = host;
        this.qrTextOrNameInput = nameInput;
        this.doctorNameOrAgeInput = ageInput;
        this.doctorDataOrMaleButton = maleButton;
        this.validityOrAmountInput = amountInput;
        this.categoriesOrFemaleButton = femaleButton;
        this.doctorIdOrDialog = dialog;
    }

    @Override
    public final void onClick(View v) {

        switch (id) {

            case 0: {

                DoctorProfile temp = (DoctorProfile) host;

                String src = (String) qrTextOrNameInput;
                String doctorName = (String) doctorNameOrAgeInput;
                DoctorData doctorData = (DoctorData) doctorDataOrMaleButton;
                String validity = (String) validityOrAmountInput;
                ArrayList<String> catName = (ArrayList<String>) categoriesOrFemaleButton;
                String docId = (String) doctorIdOrDialog;

                // The QR bitmap is built from src and kept on both the activity and the session.
                // All session fields are filled before startActivity, so they are set when
                // VisitingCard launches.
                temp.sharedBitmap = GalleryUtils.createQrBitmap(temp.activity, src);
                SessionStore.getSession().qrBitmap = temp.sharedBitmap;
                SessionStore.getSession().doctorName = doctorName;
                // `substring(1)` drops the first character, so "xAB" becomes "AB". An empty
                // `bmdcNumber` throws `StringIndexOutOfBoundsException`, and a null one throws
                // `NullPointerException`.
                SessionStore.getSession().bmdcNumber = doctorData.bmdcNumber.substring(1);
                SessionStore.getSession().imageUrl = temp.doctorImageUrl;
                SessionStore.getSession().degree = validity;
                // speciality comes from the activity's bannerCountList, while the categories
                // passed in fill specialityDegree and validity fills degree.
                String banners = HospitalUtils.joinList(temp.bannerCountList);
                SessionStore.getSession().speciality = banners;
                String categories = HospitalUtils.joinList(catName);
                SessionStore.getSession().specialityDegree = categories;
                String num = doctorData.currentWork;
                // A null current work leaves the one already held in the session store unchanged.
                if (num != null) {
                    SessionStore.getSession().currentWork = num;
                }

                temp.startActivity(new Intent(temp.activity, VisitingCard.class)
                        .putExtra("doctors_ID", docId));
                break;
            }

            case 1: {

                Prescription temp = (Prescription) host;

                EditText editText1 = (EditText) qrTextOrNameInput;
                EditText editText2 = (EditText) doctorNameOrAgeInput;
                RadioButton maleButton = (RadioButton) doctorDataOrMaleButton;
                EditText editText3 = (EditText) validityOrAmountInput;
                RadioButton femaleButton = (RadioButton) categoriesOrFemaleButton;
                Dialog dialog = (AlertDialog) doctorIdOrDialog;

                String name = editText1.getText().toString();
                String age = editText2.getText().toString();
                String sex;
                // sex falls back to "Female" whenever male is unchecked, even if neither button is
                // checked. That case fails the check below, so the label is never written.
                if (maleButton.isChecked()) {
                    sex = "Male";
                }
                else {
                    sex = "Female";
                }
                // All four conditions must hold: the amount validator returns non-zero for the
                // third input, name and age are non-empty, and a sex button is checked. On failure
                // a toast appears and the dialog stays open.
                if (AmountValidator.validate(editText3) != 0 && name.length() != 0 &&
                        age.length() != 0 && (maleButton.isChecked() || femaleButton.isChecked())) {
                    // Labels are prefixed, so age 30 shows as "Age: 30".
                    temp.patientName.setText("Name: " + name);
                    temp.patientAge.setText("Age: " + age);
                    temp.patientSex.setText("Sex: " + sex);
                    dialog.dismiss();
                }
                else {
                    HospitalUtils.showShortToast(temp.self, "Information missing");
                }
                break;
            }
        }
    }
}
