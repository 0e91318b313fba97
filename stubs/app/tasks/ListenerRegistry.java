// Stand-in for Firebase Storage's TaskListenerImpl: one of an upload's listener lists; a listener added after the end is told at once.
package app.tasks;

import android.app.Activity;

import app.upload.BaseTask;
import app.upload.ProgressCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ListenerRegistry {
    static final int SUCCESS = 0, PROGRESS = 1, FAILURE = 2;

    public final StorageUpload owner;
    /** Every listener added, and those not yet told of the upload's end. */
    public final List<Object> listeners = new ArrayList<>();
    public final List<Object> pendingListeners = new ArrayList<>();
    private final int kind;

    ListenerRegistry(StorageUpload owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void addListener(Activity activity, Executor executor, Object listener) {
        synchronized (owner.lock) {
            listeners.add(listener);
            if (owner.snapshot == null) {
                pendingListeners.add(listener);
                return;
            }
        }
        // Activity and executor are ignored: this always posts to the main looper, while
        // Firebase's TaskListenerImpl uses the given executor and unhooks the listener when the
        // activity stops.
        StorageRef.MAIN.post(() -> raise(listener));
    }

    public void add(Activity activity, Executor executor, Object listener) {
        addListener(activity, executor, listener);
    }

    void raiseAll() {
        List<Object> pending;
        synchronized (owner.lock) {
            pending = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        // Pending listeners likewise run on the calling thread, the main looper, whatever executor
        // was given.
        for (Object listener : pending) raise(listener);
    }

    private void raise(Object listener) {
        lb.r_2.b_2 snapshot = owner.snapshot;
        if (kind == SUCCESS && owner.error == null) {
            ((OnSuccessListener) listener).onSuccess(snapshot);
        } else if (kind == FAILURE && owner.error != null) {
            ((OnFailureListener) listener).onFailure(owner.error);
        } else if (kind == PROGRESS) {
            if (listener instanceof ProgressCallback) ((ProgressCallback) listener).onProgress((BaseTask.Snapshot) snapshot);
            if (listener instanceof ProgressListener) {
                ((ProgressListener) listener).onProgress((StorageUpload.Progress) snapshot);
                ((ProgressListener) listener).onProgressUpdate((StorageUpload.Snapshot) snapshot);
            }
        }
    }

    /** OnRaise for failure listeners, implemented by a library branch of the app's dispatcher classes. */
    public interface DatabaseFunction {
        void handleFailure(Object listener, StorageUpload.Callback snapshot);
    }

    /** Implemented by a library branch of the app's callback classes. */
    public interface Dispatcher {
        void addListener(Object target, StorageUpload.Listener listener);
    }
}
