// Stand-in for Firebase Realtime Database's DatabaseReference under another name the code calls (see com.google.firebase.database.DatabaseReference).
package database;

public final class DoctorLookupListener extends ListenerRegistration {
}
