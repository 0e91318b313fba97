package app.listeners;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.Forum;
import org.telnovel.activity.ValidationActivity;

import app.common.HospitalUtils;

/**
 * Runs on completion whether the task succeeded or failed; only the chamber case inspects the task. Type
 * 0 expects ChatBox, 1 Forum, and any other ValidationActivity. A mismatch throws
 * ClassCastException.
 */
public final class TaskCompleteHandler implements OnCompleteListener {
    public final int type;
    public final Activity activity;
    public final String key;

    @Override
    public final void onComplete(Task task) {
        switch (type) {
            case 0:
                //Delete chat
                ((ChatBox) activity).mfireStore.getReference()
                        .e("C")
                        .e(((ChatBox) activity).ownerId)
                        .e(((ChatBox) activity).partnerId)
                        .e(key)
                        .g();
                break;

            case 1:
                //Delete forum post
                Forum forum = (Forum) activity;
                forum.firebaseFirestore
                        .b("DocForum")
                        .k(key)
                        .e()
                        .addOnSuccessListener(new ActionSuccessListener(3, (Forum) activity, key));
                break;

            default:
                //Deleted chamber
                ValidationActivity validationActivity = (ValidationActivity) activity;
                if (task.isSuccessful()) {
                    HospitalUtils.showShortToast(validationActivity.activity, "Deleted chamber: " + key);
                    // The toast and notification follow only a successful task.
                    validationActivity.sendNotification("DM");
                }
                break;
        }
    }

    public TaskCompleteHandler(final Activity activity, final String key, final int type) {
        this.type = type;
        this.activity = activity;
        this.key = key;
    }
}
