// Stand-in for Firebase Storage's FirebaseStorage (the code calls it RealtimeDb): files are kept under the app's files dir.
package app.tasks;

public class RealtimeDb {
    protected RealtimeDb() {
    }

    public static RealtimeDb getInstance() {
        // Fresh instance per call; FirebaseStorage.getInstance caches one per app.
        return new RealtimeDb();
    }

    public static RealtimeDb getStorage() {
        return getInstance();
    }

    public StorageRef getReference(String path) {
        return StorageRef.at(path);
    }

    public StorageRef getRef(String path) {
        return getReference(path);
    }

    public StorageRef child(String path) {
        return getReference(path);
    }
}
