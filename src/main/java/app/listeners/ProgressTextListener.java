/*
 * Shows upload progress as a percentage on a submit button of one of four screens, chosen by kind:
 * BMDCVerificationSubmit, a CircularProgressButton that is itself the target, NewFeatureSetUp, or
 * ProductAdd for any other kind. Every branch casts the progress to ProfileData.ProfileEntry and
 * divides its bytes by the total held in its profileData. The target and progress types must
 * therefore match the kind, or the casts throw.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import app.tasks.ProfileData;
import app.tasks.ProgressListener;
import app.tasks.StorageUpload;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ProductAdd;

public final class ProgressTextListener implements ProgressListener
{
    public final int kind;
    public final KeyEvent.Callback target;

    public ProgressTextListener(KeyEvent.Callback target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onProgress(StorageUpload.Progress progress)
    {
        switch(kind)
        {
            case 0:
            {
                BMDCVerificationSubmit activity = (BMDCVerificationSubmit) target;
                ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry) progress;
                int $;
                $ = BMDCVerificationSubmit.NO_FLAG;
                // Bytes times 100 over the total gives the percentage, so 512 of 2048 bytes yields
                // 25. The 100L factor makes the product at least long, so large byte counts do not
                // overflow int before the division.
                String percentLeft = (entry.bytes * 100L / entry.profileData.total) + "%";
                activity.submitButton.setText(percentLeft);
            }
            break;

            case 1:
            {
                // In this branch the target itself is the button, cast to CircularProgressButton
                // and used as a TextView.
                TextView button = (CircularProgressButton) target;
                ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry) progress;
                int $;
                $ = HospitalProfileEdit.DEFAULT_FLAG;
                button.setText((entry.bytes * 100L / entry.profileData.total) + "%");
            }
            break;

            case 2:
            {
                NewFeatureSetUp activity = (NewFeatureSetUp) target;
                ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry) progress;
                int $;
                $ = NewFeatureSetUp.INITIAL_VALUE;
                String percentLeft = (entry.bytes * 100L / entry.profileData.total) + "%";
                activity.submitButton.setText(percentLeft);
            }
            break;

            default:
            {
                ProductAdd activity = (ProductAdd) target;
                ProfileData.ProfileEntry entry = (ProfileData.ProfileEntry) progress;
                int $;
                $ = ProductAdd.UNSET;
                String percentLeft = (entry.bytes * 100L / entry.profileData.total) + "%";
                activity.submitButton.setText(percentLeft);
            }
        }
    }
}
