// Stand-in for a Firebase Storage internal reached only from a library branch of the app's dispatcher classes.
package app.tasks;

public final class UploadTrackers {
    public static final UploadTrackers INSTANCE = new UploadTrackers();

    /** The upload leaves the running set, as it does when its listeners are told. */
    public void track(StorageUpload upload) {
        TaskRegistry.instance.unregister(upload);
    }
}
