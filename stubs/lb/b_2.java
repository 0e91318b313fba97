// Stand-in for Firebase Storage's FirebaseStorage under its shrunk name (c = getInstance, e = getReference).
package lb;

import app.tasks.RealtimeDb;
import app.tasks.StorageRef;

public final class b_2 extends RealtimeDb {
    /**
     * This gives a new instance on each call; Firebase's getInstance returns one shared instance
     * per app.
     */
    public static b_2 c() {
        return new b_2();
    }

    public StorageRef e(String path) {
        return getReference(path);
    }
}
