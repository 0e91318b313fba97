/*
 * Task completion callback bound to a ValidationActivity and a mode number. Only mode 1 acts,
 * hiding that screen's progress bar whether the task succeeded or failed.
 */
package completion;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.R;
import org.telnovel.activity.ValidationActivity;

/**
 * Completion of a step of the admin's validation screen: mode 1 (the doctor's online-chamber
 * record removed) hides the progress bar, whether or not it succeeded.
 */
public final class CompletionHandler implements OnCompleteListener {
    public final ValidationActivity activity;
    public final int mode;

    public CompletionHandler(ValidationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onComplete(Task task) {
        // Any mode other than 1 falls through the switch and does nothing, so a new mode needs its
        // own case here.
        switch (mode) {
            case 1:
                activity.findViewById(R.id.progress_bar).setVisibility(View.GONE);
                break;
        }
    }
}
