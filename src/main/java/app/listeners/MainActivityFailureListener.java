/*
 * Handles a failed task for MainActivity. Mode 1 restarts the app through the activity's
 * restartApp(). Mode 0 and every other mode show the exception's message as a short toast on the
 * activity's context.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;
import org.telnovel.activity.MainActivity;

public final class MainActivityFailureListener implements OnFailureListener {

    public final int mode;
    public final MainActivity activity;

    public MainActivityFailureListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 0:
                HospitalUtils.showShortToast(activity.context, e.getMessage());
                break;
            case 1:
                activity.restartApp();
                break;
            default:
                HospitalUtils.showShortToast(activity.context, e.getMessage());
        }
    }
}
