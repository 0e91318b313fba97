// Stand-in for Firebase Realtime Database's Transaction.Handler.
package app.database;

import com.google.firebase.database.MutableData;

public interface TransactionHandler {
    TransactionResult doTransaction(MutableData currentData);

    /**
     * The real onComplete gets the error, a committed flag and a snapshot.
     */
    void onComplete();
}
