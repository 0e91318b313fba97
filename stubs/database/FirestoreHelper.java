// Stand-in for Firebase Realtime Database's FirebaseDatabase under another name the code calls (see com.google.firebase.database.FirebaseDatabase).
package database;

import com.google.firebase.database.FirebaseDatabase;

public final class FirestoreHelper extends FirebaseDatabase {
    public static FirestoreHelper getInstance() {
        // Makes a new instance on every call, whereas FirebaseDatabase.getInstance() returns one
        // shared instance.
        return new FirestoreHelper();
    }

    public DoctorLookupListener getRoot() {
        return getReference();
    }
}
