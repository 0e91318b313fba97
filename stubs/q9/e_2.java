// Stand-in for Firebase Realtime Database's NamedNode under its shrunk name (a = key, b = node).
package q9;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;

import history.HistoryEntry;

public class e_2 extends HistoryEntry {
    public final ChildKey a;
    public final Node b;

    public e_2(ChildKey key, Node node) {
        super(key, node);
        this.a = key;
        this.b = node;
    }
}
