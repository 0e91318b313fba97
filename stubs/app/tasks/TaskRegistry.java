// Stand-in for Firebase Storage's StorageTaskManager: the uploads still in progress.
package app.tasks;

import java.util.HashSet;
import java.util.Set;

public final class TaskRegistry {
    public static final TaskRegistry instance = new TaskRegistry();

    private final Set<StorageUpload> running = new HashSet<>();

    public synchronized void register(StorageUpload upload) {
        running.add(upload);
    }

    public synchronized void unregister(StorageUpload upload) {
        running.remove(upload);
    }
}
