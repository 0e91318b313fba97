/*
 * Performs a read-modify-write on one counter node inside a Realtime Database transaction, so
 * concurrent updates from other clients are retried against the latest value rather than lost.
 * doTransaction may run more than once for a single update, so it must depend only on the
 * mutableData it is given.
 */
package app.common;

import com.google.firebase.database.MutableData;
import com.google.firebase.database.snapshot.Node;

import app.database.TransactionHandler;
import app.database.TransactionResult;
import app.holder.NodeHolder;
import app.path.NodePath;

/**
 * Counts one statistic under S up or down by one in a Realtime Database transaction. A missing or
 * non-numeric node counts from 0.
 */
public final class StatTransactionHandler implements TransactionHandler {
    public final boolean increment;

    public StatTransactionHandler(boolean increment) {
        this.increment = increment;
    }

    @Override
    public final TransactionResult doTransaction(MutableData mutableData) {
        long value = 0;
        // Worked example: a stored 4 becomes 5 when increment is set and 3 otherwise, while a null
        // or string value counts as 0 and gives 1 or -1.
        if (mutableData.getValue() instanceof Number) {
            value = ((Number) mutableData.getValue()).longValue();
        }
        mutableData.setValue(increment ? value + 1 : value - 1);
        NodeHolder holder = mutableData.holder;
        NodePath path = mutableData.path;
        Node node = ((Node) holder.root).o0(path);
        return new TransactionResult(true, node);
    }

    @Override
    public final void onComplete() {
    }
}
