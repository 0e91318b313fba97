// Stand-in for Play services Tasks internal completion listener types, named only by merged library branches of app/dispatch/DispatchRunnable and app/dispatch2/DispatchRunnable.
package app.work;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskCompletion {
    private TaskCompletion() {
    }

    public interface TaskCompletionListener {
    }

    public static final class AsyncResultCallback implements TaskCompletionListener {
        public final TaskCompletionSource<Object> outer;

        public AsyncResultCallback(TaskCompletionSource<Object> outer) {
            this.outer = outer;
        }
    }
}
