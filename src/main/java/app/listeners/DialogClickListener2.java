/*
 * Handles clicks on four dialog actions, chosen by mode, from one listener class. The generic
 * Object fields hold different types depending on which constructor was used. Mode 0 starts
 * ChamberOnlineCall_Bkash from ChamberAppointments, and mode 1 starts BkashActivity from
 * DoctorProfile, each passing the caller, doctor and amount details as extras. Mode 2 runs a
 * doctor search from MainActivity. Every other mode writes a promotion document for PromoteAdmin.
 * The casts in onClick assume the constructor matched the mode; a mismatch throws
 * ClassCastException.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import java.util.HashMap;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;

import validation.AmountValidator;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Activity activity;
    /**
     * In mode 2 this holds a RadioButton, in modes 0 and 1 a String, and in mode 3 the sex string.
     */
    public final Object option1;
    public final Object option2;
    public final Object input;
    public final AlertDialog dialog;
    public final String value;
    public final int mode;

    /**
     * Mode 2 is fixed: two radio buttons pick the query letter, and the EditText supplies the
     * search text.
     */
    public DialogClickListener2(final MainActivity activity, final RadioButton studyRadio,
                                final RadioButton diseaseRadio, final EditText styleEditText,
                                final String sex, final AlertDialog dialog) {
        this.activity = activity;
        this.option1 = studyRadio;
        this.option2 = diseaseRadio;
        this.input = styleEditText;
        this.value = sex;
        this.dialog = dialog;
        mode = 2;
    }

    /**
     * Only 0 and 1 have branches that read these String arguments. The activity must be a
     * ChamberAppointments for mode 0 or a DoctorProfile for mode 1. Any other value reaches the
     * default branch, which casts to PromoteAdmin.
     */
    public DialogClickListener2(final Activity activity, final String daysToRepeat, final String startFormatted,
                                final String endTime, final String callType,
                                final AlertDialog alertDialog, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = daysToRepeat;
        this.option1 = startFormatted;
        this.option2 = endTime;
        this.input = callType;
        this.dialog = alertDialog;
    }

    /**
     * Mode 3 stores the fields in a different layout from the other constructors: the EditText
     * goes in option2, the button in input and sex in option1. The default branch reads them back
     * in that same layout.
     */
    public DialogClickListener2(final PromoteAdmin activity, final EditText styleEditText, final CircularProgressButton promote,
                                final String doctorsUid, final String sex, final AlertDialog dialog) {
        this.activity = activity;
        this.option2 = styleEditText;
        this.input = promote;
        this.value = doctorsUid;
        this.option1 = sex;
        this.dialog = dialog;
        mode = 3;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                ChamberAppointments chamberAppointments = (ChamberAppointments) activity;
                // The locals are named differently from the extras they fill. value goes out as
                // AMOUNT, option1 as ACTUAL_AMOUNT, option2 as ACCOUNT and input as CALL_TYPE.
                final String date = value;
                final String actual = (String) option1;
                final String account = (String) option2;
                final String callType = (String) input;
                Dialog dialog = (Dialog) this.dialog;

                int defaultZero = ChamberAppointments.defaultZero;
                chamberAppointments.startActivity(new Intent(chamberAppointments.activity, ChamberOnlineCall_Bkash.class)
                        .putExtra("CALLER_UID", chamberAppointments.userId)
                        .putExtra("RECIPIENT_UID", chamberAppointments.doctorDegree)
                        .putExtra("verification_status", chamberAppointments.verificationStatus)
                        .putExtra("doctors_ID", chamberAppointments.doctorId)
                        .putExtra("e", chamberAppointments.qualification)
                        .putExtra("DOCTORS_IMAGE_URL", chamberAppointments.proPicUrl)
                        .putExtra("DOCTORS_NAME", chamberAppointments.fullDisplayName)
                        .putExtra("i", chamberAppointments.ownerUid)
                        .putExtra("n", chamberAppointments.fullPatientName)
                        .putExtra("MY_PHONE", chamberAppointments.defaultPatientName)
                        .putExtra("chamber_ID", chamberAppointments.chamberId)
                        .putExtra("AMOUNT", date)
                        .putExtra("ACTUAL_AMOUNT", actual)
                        .putExtra("ACCOUNT", account)

                        .putExtra("CALL_TYPE", callType));
                // The dialog is dismissed only after the payment screen has been started.
                dialog.dismiss();
                break;
            case 1:

                final DoctorProfile doctorProfile = (DoctorProfile) activity;
                final String eD = value;
                final String type = (String) option1;
                final String callerUid = (String) option2;
                final String callAmount = (String) input;
                Dialog dialog1 = (Dialog) this.dialog;

                int defaultFlag = DoctorProfile.DEFAULT_FLAG;

                doctorProfile.startActivity(new Intent(doctorProfile.activity, BkashActivity.class)
                        .putExtra("CALLER_UID", doctorProfile.myUid)
                        .putExtra("RECIPIENT_UID", doctorProfile.recipientUid)
                        .putExtra("verification_status", doctorProfile.verificationStatus)
                        .putExtra("doctors_ID", doctorProfile.doctorId)
                        .putExtra("e", doctorProfile.emergencyFlag)
                        .putExtra("DOCTORS_IMAGE_URL", doctorProfile.doctorImageUrl)
                        .putExtra("DOCTORS_NAME", doctorProfile.doctorDisplayName)
                        .putExtra("i", doctorProfile.iconUrl)
                        .putExtra("n", doctorProfile.myName)
                        .putExtra("MY_PHONE", doctorProfile.gotMyNumber)
                        .putExtra("ED", doctorProfile.extraText)
                        .putExtra("AMOUNT", eD)
                        .putExtra("ACTUAL_AMOUNT", type)
                        .putExtra("ACCOUNT", callerUid)
                        .putExtra("CALL_TYPE", callAmount));
                dialog1.dismiss();
                break;

            case 2:
                final MainActivity activity2 = (MainActivity) activity;
                final RadioButton studyRadioButton = (RadioButton) option1;
                final RadioButton diseaseRadioButton = (RadioButton) option2;
                final EditText searchEditText = (EditText) input;
                final String rup = value;
                AlertDialog dialog2 = (AlertDialog) this.dialog;

                int mainDefaultZero = MainActivity.DEFAULT_ZERO;
                // If neither radio is checked, lastQuery keeps whatever value it held before.
                if (studyRadioButton.isChecked()) {
                    activity2.lastQuery = "M";
                } else if (diseaseRadioButton.isChecked()) {
                    activity2.lastQuery = "D";
                }
                // With empty input, nothing is searched and the dialog stays open.
                if (searchEditText.getText() != null && AmountValidator.textLength(searchEditText) != 0) {
                    final String txt = searchEditText.getText().toString();
                    final String final_ = activity2.lastQuery + txt;

                    // Only when value is "D" does the search text get the query letter in front.
                    // For example, lastQuery "M" with text "fever" searches "Mfever"; any other
                    // value searches "fever" as it stands.
                    if (rup.equals("D")) {
                        activity2.searchDoctors(rup, final_);
                    } else {
                        activity2.searchDoctors(rup, txt);
                    }
                    dialog2.dismiss();
                }
                break;

            default:
                final PromoteAdmin promoteAdmin = (PromoteAdmin) activity;
                final EditText styleEditText = (EditText) option2;
                final CircularProgressButton promote = (CircularProgressButton) input;
                final String doctorsUid = value;
                final String sex = (String) option1;
                final AlertDialog dialog3 = (AlertDialog) this.dialog;

                final int ZERO = PromoteAdmin.ZERO;

                // An empty link writes nothing and leaves the dialog open.
                if (styleEditText.getText() != null && AmountValidator.textLength(styleEditText) != 0) {
                    promote.c();
                    final String facebookLink = styleEditText.getText().toString();
                    final String facebookPromoMessage = "Your Healwell profile boost is live on Facebook. " +
                            "Check out this link\n" + facebookLink + "\n\n" +
                            "If any correction needed, message us at https://www.facebook.com/healwell\n" +
                            "Healwell Group";
                    final HashMap<Object, Object> promoData = android.support.v4.media.c_2.z("F", facebookLink);
                    // The "S" entry is the current epoch time in milliseconds, written as a
                    // decimal string.
                    promoData.put("S", android.support.v4.media.c_2.t("").append(System.currentTimeMillis()).toString());
                    // The document is keyed by doctorsUid. Only success is handled here:
                    // PromoteSuccessListener receives the message, the sex string, the button and
                    // the dialog.
                    promoteAdmin.firestore.b("promote").k(doctorsUid).k(promoData)
                            .addOnSuccessListener(new PromoteSuccessListener(promoteAdmin, facebookPromoMessage, sex, promote, dialog3));
                }
                break;
        }
    }
}
