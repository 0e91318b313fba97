// Stand-in for Firebase Realtime Database's FirebaseDatabase under its shrunk name (a = getInstance, b = getReference).
package f9;

import com.google.firebase.database.FirebaseDatabase;

import database.DoctorLookupListener;

public final class i_2 extends FirebaseDatabase {
    public static i_2 a() {
        // Makes a new instance on every call, whereas FirebaseDatabase.getInstance() returns one
        // shared instance.
        return new i_2();
    }

    public DoctorLookupListener b() {
        return getReference();
    }
}
