/*
 * Carries out a choice made in a dialog on the validation screen. Mode 0 copies the phone number.
 * Modes 1 and 2 record a status code, PP or SPT, and send an SMS to that same number. Mode 3 calls
 * updateVerification with UBM, and any other mode calls it with the activity's own verifyMode.
 */
package app.listeners;

import android.content.DialogInterface;

import app.common.HospitalUtils;
import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

public final class ValidationDialogListener implements DialogInterface.OnClickListener {

    public final ValidationActivity activity;
    public final int mode;

    public ValidationDialogListener(ValidationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                HospitalUtils.copyToClipboard(activity.activity, activity.phoneNumber);
                break;
            case 1:
                // updateDoctorStatus runs before sendSms. In mode 1 the SMS reuses the status
                // message resource, while mode 2 uses a separate SMS resource.
                activity.updateDoctorStatus("PP", activity.getString(R.string.request_passport_required), activity.getString(R.string.pass_port_message));
                activity.sendSms(activity.activity, activity.phoneNumber, activity.getString(R.string.pass_port_message));
                break;
            case 2:
                activity.updateDoctorStatus("SPT", activity.getString(R.string.speciality_mail_subject), activity.getString(R.string.speciality_document));
                activity.sendSms(activity.activity, activity.phoneNumber, activity.getString(R.string.speciality_document_for_sms));
                break;
            case 3:
                activity.updateVerification("x", "N", "UBM");
                break;
            default:
                activity.updateVerification("V", "N", activity.verifyMode);
        }
    }
}
