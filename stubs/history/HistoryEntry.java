// Stand-in for Firebase Realtime Database's NamedNode: a child key and the child's node.
package history;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;

public class HistoryEntry {
    public final ChildKey key;
    public final Node node;

    public HistoryEntry(ChildKey key, Node node) {
        this.key = key;
        this.node = node;
    }
}
