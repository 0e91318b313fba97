// Stand-in for Firebase Realtime Database's SnapshotHolder: the root node a transaction edits.
package app.holder;

import com.google.firebase.database.snapshot.Node;

public final class NodeHolder {
    public Node root;

    public NodeHolder(Node root) {
        this.root = root;
    }
}
