/*
 * Handles two ProfilePromote buttons. Variant 0 sets regionText to "A", and any other variant
 * validates the promotion form and, if it passes, asks for payment confirmation. Validation marks
 * errors on the location text, the gender view and the location view, but the go-ahead is
 * recomputed from the radio states rather than from those errors.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import validation.AmountValidator;
import org.telnovel.activity.ProfilePromote;

public final class ProfilePromoteClickListener implements View.OnClickListener{

    public final ProfilePromote promoteProfile;
    public final int variant;
    public ProfilePromoteClickListener(ProfilePromote promoteProfile, int variant ) {
        this.variant = variant;
        this.promoteProfile = promoteProfile;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {

            case 0:
                promoteProfile.regionText = "A";
                break;
            default:
                ProfilePromote submitPromote = this.promoteProfile;

                // The whole form check is skipped while price is null, so the button does nothing
                // until a price is set.
                if (submitPromote.price != null) {
                    if (submitPromote.locationRadio.isChecked()) {
                        if (submitPromote.locationEdit.getText() != null && AmountValidator.length(submitPromote.locationEdit) != 0) {
                            // extraText is updated only when location text is present; otherwise
                            // it keeps its earlier value.
                            submitPromote.extraText = submitPromote.locationEdit.getText().toString();
                        } else
                            submitPromote.locationEdit.setError("Enter location");
                    }
                    if (!submitPromote.maleRadio.isChecked() && !submitPromote.femaleRadio.isChecked() && !submitPromote.allRadio.isChecked()) {
                        submitPromote.targetGenderView.setError("Select gender");
                    }
                    if (!submitPromote.bangladeshRadio.isChecked() && !submitPromote.locationRadio.isChecked()) {
                        submitPromote.targetLocationView.setError("Select location");
                    }

                    //bangla
                    if (AmountValidator.length(submitPromote.nameBanglaEdit) != 0) {
                        // The Bangla name is optional; empty input stores "No bangla provided" in
                        // priceText instead.
                        submitPromote.priceText = submitPromote.nameBanglaEdit.getText().toString();
                    } else{
                        submitPromote.priceText = "No bangla provided";
                    }
                    // This is true when Bangladesh is chosen, or when a custom location is chosen
                    // with non-empty text, and one of the three gender radios is checked. For
                    // example, the location radio with empty text plus male gives false, so no
                    // dialog appears.
                    boolean checkOK = ((submitPromote.bangladeshRadio.isChecked()|| (submitPromote.locationRadio.isChecked() && AmountValidator.length(submitPromote.locationEdit) != 0) )
                            && (submitPromote.maleRadio.isChecked() || submitPromote.femaleRadio.isChecked() || submitPromote.allRadio.isChecked()));
                    if (checkOK) {
                        String displayAmount = "Payable amount: " + submitPromote.totalPayment + " BDT.";
                        String w_Tag =  submitPromote.genderCode;

                        // Confirming passes totalPayment and genderCode to DialogClickHandler2
                        // variant 3, and the message shows the same totalPayment.
                        new AlertDialog.Builder(submitPromote.activity).setMessage(displayAmount).setPositiveButton("Pay now", new DialogClickHandler2(3, submitPromote, submitPromote.totalPayment, w_Tag)).setNegativeButton("Cancel", new ActivityClickDispatcher(28)).show();

                    }
                }
                break;
        }
    }
}
