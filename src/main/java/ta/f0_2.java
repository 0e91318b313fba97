/*
 * Turns a failed location-settings check in MapActivity into the system prompt that lets the user
 * change the settings. Only resolvable failures lead to a prompt.
 */
package ta;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * MapActivity's location settings check: a resolvable failure shows the settings prompt, whose
 * result MapActivity takes under request code 101.
 */
public final class f0_2 implements OnCompleteListener {
    private final Activity activity;

    public f0_2(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task task) {
        // Success, and any failure that cannot be resolved, end here without any effect.
        if (task.getException() instanceof ResolvableApiException) {
            // The prompt's result returns to the activity under request code 101, which
            // MapActivity must check for.
            try {
                ((ResolvableApiException) task.getException()).startResolutionForResult(activity, 101);
            } catch (IntentSender.SendIntentException e) {
                // no prompt then
            }
        }
    }
}
