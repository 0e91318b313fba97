// Stand-in for Firebase Realtime Database's transaction run: the handler gets the current value and its result is committed.
package app.database;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.MutableData;

public final class TransactionWrapper implements Runnable {
    public final DatabaseReference reference;
    public final TransactionHandler handler;

    public TransactionWrapper(DatabaseReference reference, TransactionHandler handler) {
        this.reference = reference;
        this.handler = handler;
    }

    /** Run by Repo.scheduleNow on the main looper, so no other write comes between read and commit. */
    @Override
    public void run() {
        // One local run with no retry, unlike the real runTransaction.
        TransactionResult result = handler.doTransaction(new MutableData(reference.repo.getNode(reference.path)));
        if (result.success) reference.repo.setValue(reference.path, result.node);
        handler.onComplete();
    }
}
