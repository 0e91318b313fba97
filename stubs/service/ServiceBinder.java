// Stand-in for Firebase Cloud Messaging's WithinAppServiceBinder: a bind request is an intent and the task it completes.
package service;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class ServiceBinder {
    public static class BindRequest {
        public final Intent intent;
        public final TaskCompletionSource<Void> taskSource = new TaskCompletionSource<>();

        public BindRequest(Intent intent) {
            this.intent = intent;
        }
    }
}
