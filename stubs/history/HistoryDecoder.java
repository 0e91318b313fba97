// Stand-in for Firebase Realtime Database's IndexedNode.from, under the name the code calls.
package history;

import com.google.firebase.database.snapshot.Node;

public final class HistoryDecoder {
    private HistoryDecoder() {
    }

    public static q9.c_2 decode(Node node) {
        return q9.c_2.b(node);
    }
}
