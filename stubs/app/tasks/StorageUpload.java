// Stand-in for Firebase Storage's UploadTask: writes the bytes under the app's files dir when it starts, then tells its listeners on the main looper.
package app.tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

public class StorageUpload extends ProfileData {
    /** Read by a library branch of the app's dispatcher classes; this stand-in keeps nothing in it. */
    public static final HashMap<Integer, HashSet<Integer>> pendingMap = new HashMap<>();

    public final StorageRef reference;
    public final long totalBytes;
    public final Object lock = new Object();
    private byte[] bytes;
    lb.r_2.b_2 snapshot;
    Exception error;

    /** The listener lists, each under the three names the code uses. */
    public final ListenerRegistry successListeners = new ListenerRegistry(this, ListenerRegistry.SUCCESS);
    public final ListenerRegistry successQueue = successListeners;
    public final ListenerRegistry successTask = successListeners;
    public final ListenerRegistry progressListeners = new ListenerRegistry(this, ListenerRegistry.PROGRESS);
    public final ListenerRegistry progressQueue = progressListeners;
    public final ListenerRegistry progressTask = progressListeners;
    public final ListenerRegistry failureListeners = new ListenerRegistry(this, ListenerRegistry.FAILURE);
    public final ListenerRegistry failureQueue = failureListeners;
    public final ListenerRegistry failureTask = failureListeners;

    StorageUpload(StorageRef reference, byte[] bytes) {
        this.reference = reference;
        this.bytes = bytes;
        this.total = bytes.length;
        this.totalBytes = bytes.length;
    }

    void start() {
        TaskRegistry.instance.register(this);
        try {
            runUpload();
        } finally {
            cleanup();
        }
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
            // The raw IOException becomes the task's exception; Firebase wraps failures in
            // StorageException.
            error = e;
        }
        StorageRef.MAIN.post(() -> {
            synchronized (lock) {
                snapshot = new lb.r_2.b_2(this, error == null ? totalBytes : 0);
            }
            TaskRegistry.instance.unregister(this);
            // Progress listeners hear once, after the write, with the final count; Firebase
            // reports progress repeatedly as chunks go up.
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
