// Stand-in for Firebase Storage's TaskListenerImpl.OnRaise, under the name the storage task's success/cancel dispatcher (app.tasks.TaskDispatcher) implements.
package app.tasks;

public final class CursorUtil {
    private CursorUtil() {
    }

    public interface DatabaseFunction {
        void dispatch(Object listener, StorageUpload.Result result);
    }
}
