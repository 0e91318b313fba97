/*
 * Reports a failed task on the NewFeatureSetUp screen, with the response chosen by mode. Mode 0
 * only stops the submit button's loading state so it can be pressed again; any other mode shows
 * the exception message in a short toast.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.NewFeatureSetUp;

public final class SetupFailureListener implements OnFailureListener {
    public final int mode;
    public final NewFeatureSetUp setup;

    public SetupFailureListener(NewFeatureSetUp setup, int mode) {
        this.mode = mode;
        this.setup = setup;
    }

    private void resetSubmitButton(Exception e) {
        NewFeatureSetUp setup = this.setup;
        setup.submitButton.stopLoading();
    }

    private void showError(Exception exc) {
        NewFeatureSetUp setup = this.setup;
        HospitalUtils.showShortToast(setup.activity, exc.getMessage());
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                resetSubmitButton(e);
                break;
            default:
                showError(e);
                break;
        }
    }
}
