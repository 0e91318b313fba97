/*
 * Starts Google sign-in from GoogleAuth's button: it shows the progress bar and launches the
 * client's sign-in intent for a result.
 */
package ui;

import android.view.View;

import org.telnovel.R;
import org.telnovel.auth.GoogleAuth;

/**
 * GoogleAuth's sign-in button (mode 13): opens Google's account picker; the account comes back
 * in GoogleAuth.onActivityResult.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final GoogleAuth activity;
    public final int mode;

    public ViewClickHandler(GoogleAuth activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // mode is not checked, so every instance behaves the same. The bar is shown before launch,
        // for the time until the result returns.
        activity.findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        // googleRequestCode lets GoogleAuth.onActivityResult tell this result apart from other
        // results.
        activity.startActivityForResult(activity.signInClient.getSignInIntent(), GoogleAuth.googleRequestCode);
    }
}
