// Stand-in for Firebase Realtime Database's DatabaseReference under another name the code calls (see com.google.firebase.database.DatabaseReference).
package database;

import f9.g_2;

public class FirestoreFieldPath extends g_2 {
}
