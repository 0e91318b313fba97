// Stand-in for Firebase Storage's OnProgressListener, with each callback name the app's listeners use.
package app.tasks;

public interface ProgressListener {
    default void onProgress(StorageUpload.Progress progress) {
    }

    default void onProgressUpdate(StorageUpload.Snapshot snapshot) {
    }
}
