/*
 * Completion callback for a GoogleAuth sign-in task. On failure, or when there is no current user,
 * it hides the progress bar and shows a toast. Otherwise it saves the user's e-mail and uid into
 * two private preference files and restarts MainActivity as a fresh task.
 */
package dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import app.auth.FirebaseUser;
import app.common.HospitalUtils;

import org.telnovel.R;
import org.telnovel.activity.MainActivity;
import org.telnovel.auth.GoogleAuth;

/**
 * The step after Firebase sign-in with the Google credential (GoogleAuth mode 3): stores the
 * signed-in user the way every screen reads it, the account e-mail as "my_ID" (the user's
 * commonProfile document) and the Firebase uid as "U", then reopens MainActivity.
 */
public final class SignInCompleteListener implements OnCompleteListener {
    public final GoogleAuth activity;
    public final int mode;

    public SignInCompleteListener(GoogleAuth activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        // Both checks are needed: a successful task with no current user still counts as a
        // failure, and the early return leaves both preference files untouched.
        if (!task.isSuccessful() || user == null) {
            activity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
            HospitalUtils.showShortToast(activity, "Login failed");
            return;
        }
        activity.getSharedPreferences("my_ID", Context.MODE_PRIVATE).edit().putString("my_ID", user.email).apply();
        activity.getSharedPreferences("U", Context.MODE_PRIVATE).edit().putString("U", user.getUid()).apply();
        // NEW_TASK with CLEAR_TASK removes every activity of the old task, so Back from
        // MainActivity cannot return to the sign-in screen.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
