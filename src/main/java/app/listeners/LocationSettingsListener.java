/*
 * Completion callback for MainActivity tasks, chosen by variant. Variant 0 unwraps the task result
 * and, on an ApiException that needs resolution, starts the resolution flow. Any other variant
 * restarts the app once the task completes, whatever its outcome.
 */
package app.listeners;

import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.MainActivity;

public final class LocationSettingsListener implements OnCompleteListener {
    public final MainActivity mainActivity;
    public final int variant;
    public LocationSettingsListener(MainActivity activity, int variant) {
        this.variant = variant;
        this.mainActivity = activity;
    }

    @Override
    public void onComplete(Task task) {
        switch (variant) {
            case 0:
                try {
                    if (task.isSuccessful()) {
                        // getResult(ApiException.class) rethrows an ApiException cause instead of
                        // wrapping it, so such an exception reaches the catch below.
                        e6.o_2 settingsStates = ((e6.n_2) ((e6.m_2) ((Task<?>) task).getResult(ApiException.class)).a).b;
                    }
                } catch (ApiException exception) {
                    // Only RESOLUTION_REQUIRED is acted on; other status codes end here with no
                    // feedback.
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            // The failure can be resolved by showing the user a dialog.
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Request code 101 sends the user's choice back to
                                // onActivityResult of mainActivity.context. A failure to send, or
                                // an exception that is not resolvable, is swallowed.
                                resolvable.startResolutionForResult(mainActivity.context, 101);
                            } catch (IntentSender.SendIntentException | ClassCastException e) {
                                // Ignore
                            }
                            break;
                    }
                }
                break;
            default:
                mainActivity.restartApp();
        }
    }
}
