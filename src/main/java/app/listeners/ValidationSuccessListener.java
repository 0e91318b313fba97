/*
 * Shows feedback on the validation screen after a successful task, chosen by mode. Modes 0 and 2
 * show the same green "Update success" toast at the bottom, and mode 1 shows a short name-update
 * toast. Any other mode hides the progress bar and reports the doctor profile as deleted.
 */
package app.listeners;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

import app.common.HospitalUtils;

public final class ValidationSuccessListener implements OnSuccessListener
{
    public final int mode;
    public final ValidationActivity activity;

    public ValidationSuccessListener(ValidationActivity activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object)
    {
        switch (mode)
        {
            case 0:
                HospitalUtils.showCustomToast(activity.activity, "Update success", Color.GREEN, Gravity.BOTTOM);
                break;
            case 1:
                HospitalUtils.showShortToast(activity.activity, "Success name update");
                break;
            case 2:
                HospitalUtils.showCustomToast(activity.activity, "Update success", Color.GREEN, Gravity.BOTTOM);
                break;
            default:
                activity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                // This toast uses the screen itself as context, while the other modes use its
                // activity field.
                HospitalUtils.showShortToast(activity, "Doctor profile deleted");
                break;
        }
    }
}
