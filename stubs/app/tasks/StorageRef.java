// Stand-in for Firebase Storage's StorageReference: an object path whose bytes live in a file under the app's files dir.
package app.tasks;

import android.app.ActivityThread;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageRef implements Comparable<StorageRef> {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The object's path below the bucket root, e.g. "image/abc". */
    public final String path;

    protected StorageRef(String path) {
        this.path = path;
    }

    /** The one class that carries every name of this type (see lb.h_2). */
    public static lb.h_2 at(String path) {
        StringBuilder clean = new StringBuilder();
        for (String key : path.split("/")) {
            if (key.isEmpty()) continue;
            if (clean.length() > 0) clean.append('/');
            clean.append(key);
        }
        return new lb.h_2(clean.toString());
    }

    public lb.h_2 child(String childPath) {
        return at(path + "/" + childPath);
    }

    public lb.h_2 d(String childPath) {
        return child(childPath);
    }

    public lb.h_2 ref(String childPath) {
        return child(childPath);
    }

    /** Where this object's bytes are kept in this process. */
    public File file() {
        return new File(new File(ActivityThread.currentApplication().getFilesDir(), "storage"), path);
    }

    public StorageUpload putBytes(byte[] bytes) {
        StorageUpload upload = new StorageUpload(this, bytes);
        // Writes the file synchronously on the calling thread before returning, where Firebase
        // uploads in the background.
        upload.start();
        return upload;
    }

    public StorageUpload upload(byte[] bytes) {
        return putBytes(bytes);
    }

    /** A file:// Uri from which Glide or BitmapFactory read the stored bytes. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        return complete(file.isFile() ? Uri.fromFile(file) : null, file.isFile() ? null : notFound());
    }

    public Task<Uri> fetch() {
        return getDownloadUrl();
    }

    public Task<Uri> f() {
        return getDownloadUrl();
    }

    public Task<Void> delete() {
        return complete(null, file().delete() ? null : notFound());
    }

    public Task<Void> removeValue() {
        return delete();
    }

    public Task<Void> e() {
        return delete();
    }

    @Override
    public int compareTo(StorageRef other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageRef && ((StorageRef) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    private FileNotFoundException notFound() {
        // Real Storage fails with StorageException (ERROR_OBJECT_NOT_FOUND); callers checking for
        // that type get FileNotFoundException here.
        return new FileNotFoundException("Object does not exist at location " + path);
    }

    private static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        MAIN.post(() -> {
            if (error == null) source.setResult(result);
            else source.setException(error);
        });
        return source.getTask();
    }
}
