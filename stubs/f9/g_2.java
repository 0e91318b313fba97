// Stand-in for Firebase Realtime Database's DatabaseReference under another name the code calls (see com.google.firebase.database.DatabaseReference).
package f9;

import com.google.firebase.database.DatabaseReference;

public class g_2 extends DatabaseReference {
}
