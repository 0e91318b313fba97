// Stand-in for Firebase Storage's UploadTask: writes the bytes under the app's cache dir off the main thread, then tells its listeners on the main looper.
package app.tasks;

import android.app.Activity;

import app.upload.BaseTask;
import app.upload.ProgressCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageUpload extends ProfileData {
    private static final ExecutorService UPLOADS = Executors.newSingleThreadExecutor();

    /** Read by a library branch of the app's dispatcher classes; this stand-in keeps nothing in it. */
    public static final HashMap<Integer, HashSet<Integer>> pendingMap = new HashMap<>();

    public final StorageRef reference;
    public final long totalBytes;
    private byte[] bytes;
    private lb.r_2.b_2 snapshot;
    private Exception error;

    /** The listener lists, each under the three names the code uses. */
    public final ListenerQueue successListeners = new ListenerQueue(ListenerQueue.SUCCESS);
    public final ListenerQueue successQueue = successListeners;
    public final ListenerQueue successTask = successListeners;
    public final ListenerQueue progressListeners = new ListenerQueue(ListenerQueue.PROGRESS);
    public final ListenerQueue progressQueue = progressListeners;
    public final ListenerQueue progressTask = progressListeners;
    public final ListenerQueue failureListeners = new ListenerQueue(ListenerQueue.FAILURE);
    public final ListenerQueue failureQueue = failureListeners;
    public final ListenerQueue failureTask = failureListeners;

    StorageUpload(StorageRef reference, byte[] bytes) {
        this.reference = reference;
        this.bytes = bytes;
        this.total = bytes.length;
        this.totalBytes = bytes.length;
    }

    void start() {
        TaskRegistry.instance.register(this);
        UPLOADS.execute(() -> {
            try {
                runUpload();
            } finally {
                cleanup();
            }
        });
    }

    /** Stores the bytes, then posts progress and the outcome to the listeners. */
    public void runUpload() {
        File file = reference.file();
        try {
            File dir = file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException e) {
            error = e;
        }
        StorageRef.MAIN.post(() -> {
            synchronized (this) {
                snapshot = new lb.r_2.b_2(this, error == null ? totalBytes : 0);
            }
            TaskRegistry.instance.unregister(this);
            progressListeners.raiseAll();
            (error == null ? successListeners : failureListeners).raiseAll();
        });
    }

    /** Lets go of the uploaded bytes. */
    public void cleanup() {
        bytes = null;
    }

    public Exception getException() {
        return error;
    }

    /** One of the upload's listener lists; a listener added after the end is told at once. */
    public final class ListenerQueue {
        static final int SUCCESS = 0, PROGRESS = 1, FAILURE = 2;
        private final int kind;
        private final List<Object> listeners = new ArrayList<>();

        ListenerQueue(int kind) {
            this.kind = kind;
        }

        public void addListener(Activity activity, Executor executor, Object listener) {
            synchronized (StorageUpload.this) {
                listeners.add(listener);
                if (snapshot == null) return;
            }
            StorageRef.MAIN.post(() -> raise(listener));
        }

        public void add(Activity activity, Executor executor, Object listener) {
            addListener(activity, executor, listener);
        }

        void raiseAll() {
            List<Object> copy;
            synchronized (StorageUpload.this) {
                copy = new ArrayList<>(listeners);
            }
            for (Object listener : copy) raise(listener);
        }

        private void raise(Object listener) {
            if (kind == SUCCESS && error == null) {
                ((OnSuccessListener) listener).onSuccess(snapshot);
            } else if (kind == FAILURE && error != null) {
                ((OnFailureListener) listener).onFailure(error);
            } else if (kind == PROGRESS) {
                if (listener instanceof ProgressCallback) ((ProgressCallback) listener).onProgress((BaseTask.Snapshot) snapshot);
                if (listener instanceof ProgressListener) {
                    ((ProgressListener) listener).onProgress((Progress) snapshot);
                    ((ProgressListener) listener).onProgressUpdate((Snapshot) snapshot);
                }
            }
        }
    }

    /** The names the code gives UploadTask.TaskSnapshot (lb.r_2.b_2 carries them all). */
    public interface Progress {
    }

    public interface Snapshot {
    }

    public interface Result {
    }

    public interface Callback {
        Exception getException();
    }

    /** A listener handed through a library branch of the app's callback classes. */
    public interface Listener {
    }
}
