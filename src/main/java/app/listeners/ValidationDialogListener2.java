/*
 * Dialog button handler for doctor validation, chosen by kind; the pressed button index is not
 * read. Kind 0 sets doctor status "D" using the certificate-photo mail subject and message, then
 * texts the same message to the doctor's phone number. Kind 1 records verification with the fixed
 * values "x", "Y", "BM". Any other kind records "V", "Y" with the activity's verifyResult.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

public final class ValidationDialogListener2 implements DialogInterface.OnClickListener {

    public final int kind;
    public final ValidationActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (kind) {

            case 0:

                // The status update is called before the SMS, and both use the same
                // bmdc_cert_photo string.
                activity.updateDoctorStatus("D", activity.getString(R.string.bmdc_mail_subject), activity.getString(R.string.bmdc_cert_photo));
                activity.sendSms(activity.activity, activity.phoneNumber, activity.getString(R.string.bmdc_cert_photo));
                break;

            case 1:

                activity.updateVerification("x", "Y", "BM");
                break;

            default:

                activity.updateVerification("V", "Y", activity.verifyResult);
                break;

        }

    }

    public ValidationDialogListener2 (ValidationActivity activity, int kind) {

        this.kind = kind;
        this.activity = activity;

    }

}
