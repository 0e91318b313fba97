// Stand-in for Firebase Realtime Database's DataSnapshot under its shrunk name (a = child, b = getKey, c = getValue).
package f9;

import app.realtime.MessageData;

import com.google.firebase.database.DatabaseReference;

public class b_2 extends MessageData {
    public b_2(DatabaseReference reference, q9.c_2 node) {
        super(reference, node);
    }
}
