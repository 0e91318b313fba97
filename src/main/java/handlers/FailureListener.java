/*
 * Failure callback shared by several screens and chosen by kind. Kind 10 assumes the activity is a
 * MainActivity and hides its progress bar before toasting the exception's message. Kind 13 only
 * toasts, and any other kind does nothing.
 */
package handlers;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.MainActivity;

import app.common.HospitalUtils;

/**
 * Failure side of the main screen's reads: 10 a doctors query of the map search (the spinner
 * stops), 13 the refresh of the signed-in user on any screen. Both show the reason.
 */
public final class FailureListener implements OnFailureListener {
    public final Activity activity;
    public final int kind;

    public FailureListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 10:
                ((MainActivity) activity).progressBar.setVisibility(View.INVISIBLE);
                HospitalUtils.showShortToast(activity, e.getMessage());
                break;
            case 13:
                HospitalUtils.showShortToast(activity, e.getMessage());
                break;
        }
    }
}
