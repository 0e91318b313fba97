// Stand-in for Firebase Storage's FirebaseStorage under another name the code calls (see app.tasks.RealtimeDb).
package storage;

import app.tasks.RealtimeDb;

public final class CloudStorage extends RealtimeDb {
    public static CloudStorage getInstance() {
        // New per call, unlike Firebase.
        return new CloudStorage();
    }
}
