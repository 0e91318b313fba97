/*
 * Closes the main screen's second list by reusing the activity's back-key handling, so both paths
 * behave alike.
 */
package clicks;

import android.view.View;

import app.listeners.MenuAnimationListener;

/**
 * The main screen's close button while the second list is open: mode 6 closes it the way the
 * back key does (list hidden, panels back in).
 */
public final class CloseClickListener implements View.OnClickListener {
    public final MenuAnimationListener listener;
    public final int mode;

    public CloseClickListener(MenuAnimationListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 6:
                // Calls onBackPressed directly, so any change there also changes this button.
                listener.mainActivity.onBackPressed();
                break;
        }
    }
}
