/*
 * Turns a failed Play services task into feedback on whichever screen created the listener, chosen
 * by the mode given at construction. onFailure switches on mode: values 0 to 5 each select one
 * screen, and any other value falls to the validation screen. Each handler casts the stored
 * Activity to its own screen class, so the mode must match the activity passed in, or the cast
 * throws ClassCastException. Most handlers show the exception message in a toast; mode 2 instead
 * stops the submit button's loading state.
 */
package app.listeners;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.ValidationActivity;

public final class ActivityFailureListener implements OnFailureListener {
    /**
     * Selects the handler in onFailure and is fixed for the listener's life.
     */
    public final int mode;
    public final Activity activity;

    public ActivityFailureListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void showAddChamberError(Exception e) {
        AddChamber addChamber = (AddChamber) activity;
        HospitalUtils.showShortToast(addChamber.chamberActivity, e.getMessage());
    }

    private void showChamberError(Exception e) {
        ChamberAppointments chamber = (ChamberAppointments) activity;
        HospitalUtils.showToast(chamber.activity,"Failed: " + e.getMessage());
    }

    /**
     * The exception is not shown here; the failure only ends the button's loading state so the
     * user can submit again.
     */
    private void resetProfileButton(Exception e) {
        CommonProfile actv = (CommonProfile) activity;
        actv.submit.stopLoading();
    }

    private void showTestListError(Exception e) {
        DiagnosticTestList testList = (DiagnosticTestList) activity;
        HospitalUtils.showShortToast(testList.activity, e.getMessage());
    }

    private void showDoctorProfileError(Exception e) {
        DoctorProfile profile = (DoctorProfile) activity;
        HospitalUtils.showShortToast(profile.activity, e.getMessage());
    }

    private void showForumUploadError(Exception exception) {
        Forum forum = (Forum) activity;
        // The user sees a fixed message; the exception text goes only to the debug log below.
        HospitalUtils.showShortToast(forum.forumActivity, "Failed to upload");

        // The message is logged only when the exception carries one.
        if (exception.getMessage() != null) {
            Log.d("addOnFailureListener", exception.getMessage());
        }
    }

    private void showValidationError(Exception e) {
        ValidationActivity valid = (ValidationActivity) activity;
        HospitalUtils.showShortToast(valid.activity, "Online chamber: " + e.getMessage());
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                showAddChamberError(e);
                break;
            case 1:
                showChamberError(e);
                break;
            case 2:
                resetProfileButton(e);
                break;
            case 3:
                showTestListError(e);
                break;
            case 4:
                showDoctorProfileError(e);
                break;
            case 5:
                showForumUploadError(e);
                break;
            // Any mode outside 0 to 5, negatives included, lands here.
            default:
                showValidationError(e);
                break;
        }
    }
}
