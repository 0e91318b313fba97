// Stand-in for Firebase Realtime Database's ValueEventRegistration and ChildEventRegistration: one listener on one path of the in-memory tree.
package registrations;

import android.os.Handler;

import app.realtime.MessageListener;

import chat.ChatCallback;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.snapshot.Node;

import java.util.Map;

import specs.QuerySpec;

public final class ValueListenerRegistration {
    public final Repo repo;
    public final Object listener;
    public final QuerySpec spec;
    public volatile boolean active = true;
    private Node last;

    public ValueListenerRegistration(Repo repo, Object listener, QuerySpec spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    /** Posts the value at this path to the listener when it differs from the one last posted (to a child listener, the new children). */
    public void raise(Node node, Handler mainHandler) {
        if (node.equals(last)) return;
        Node before = last == null ? Node.EMPTY : last;
        last = node;
        mainHandler.post(() -> {
            if (active && listener instanceof MessageListener) {
                MessageListener.dispatch((MessageListener) listener,
                        new f9.b_2(DatabaseReference.at(repo, spec.path), q9.c_2.b(node)));
            } else if (active && listener instanceof ChatCallback) {
                // Child listeners get only onChildAdded, for keys absent from the last node, never
                // changed, removed or moved events.
                String previous = null;
                for (Map.Entry<String, Node> child : node.children.entrySet()) {
                    if (!before.children.containsKey(child.getKey())) {
                        ((ChatCallback) listener).onChildAdded(new f9.b_2(DatabaseReference.at(repo, spec.path.child(child.getKey())),
                                q9.c_2.b(child.getValue())), previous);
                    }
                    previous = child.getKey();
                }
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        // Matches on listener identity and path alone; the database also compares repo and query
        // spec.
        return o instanceof ValueListenerRegistration && ((ValueListenerRegistration) o).listener == listener
                && ((ValueListenerRegistration) o).spec.path.equals(spec.path);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + spec.path.hashCode();
    }
}
