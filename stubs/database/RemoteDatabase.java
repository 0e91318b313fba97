// Stand-in for Firebase Realtime Database's FirebaseDatabase under another name the code calls (see com.google.firebase.database.FirebaseDatabase).
package database;

import com.google.firebase.database.FirebaseDatabase;

public final class RemoteDatabase extends FirebaseDatabase {
    public static RemoteDatabase getInstance() {
        // Makes a new instance on every call, whereas FirebaseDatabase.getInstance() returns one
        // shared instance.
        return new RemoteDatabase();
    }
}
