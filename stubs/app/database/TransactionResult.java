// Stand-in for Firebase Realtime Database's Transaction.Result: commit (or abort) with the new node.
package app.database;

import com.google.firebase.database.snapshot.Node;

public final class TransactionResult {
    public final boolean success;
    public final Node node;

    public TransactionResult(boolean success, Node node) {
        this.success = success;
        this.node = node;
    }
}
