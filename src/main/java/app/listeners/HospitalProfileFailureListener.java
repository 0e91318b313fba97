/*
 * Shows the message of a failed task's exception as a short toast on the HospitalProfileEdit
 * screen.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.HospitalProfileEdit;

public final class HospitalProfileFailureListener implements OnFailureListener {
    public final HospitalProfileEdit activity;
    public final int mode;


    public HospitalProfileFailureListener(HospitalProfileEdit activity, final int mode) {
        this.mode=mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Both branches show the same toast, so the mode value does not change what happens.
        switch (mode)
        {
            case 0:HospitalUtils.showShortToast(activity.activity, e.getMessage());break;
            default:HospitalUtils.showShortToast(activity.activity, e.getMessage());
        }

    }
}
