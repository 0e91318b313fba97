// Stand-in for Firebase Storage's OnProgressListener (one of the names the code gives it).
package app.upload;

public interface ProgressCallback {
    void onProgress(BaseTask.Snapshot snapshot);
}
