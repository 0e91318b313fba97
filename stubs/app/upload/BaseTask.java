// Stand-in for Firebase Storage's StorageTask and its snapshot type (see app.tasks.StorageUpload).
package app.upload;

public final class BaseTask {
    private BaseTask() {
    }

    public interface Snapshot {
    }
}
