// Stand-in for Firebase Realtime Database's IndexedNode: a node whose children are iterated in key order.
package q9;

import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class c_2 implements Iterable<e_2> {
    public final Node a;

    private c_2(Node node) {
        this.a = node;
    }

    /** IndexedNode.from(node). */
    public static c_2 b(Node node) {
        return new c_2(node);
    }

    @Override
    public Iterator<e_2> iterator() {
        List<e_2> children = new ArrayList<>();
        // Follows the children map's own order; IndexedNode.from orders by priority before key.
        for (Map.Entry<String, Node> e : a.children.entrySet()) {
            children.add(new e_2(new ChildKey(e.getKey()), e.getValue()));
        }
        return children.iterator();
    }
}
