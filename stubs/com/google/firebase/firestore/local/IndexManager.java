// Stand-in for Cloud Firestore's internal IndexManager (named only by library-internal branches).
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.b_2;

public interface IndexManager {
    /** getNextCollectionGroupToUpdate. */
    String e();

    /** getMinOffset(collectionGroup). */
    b_2 h(String collectionGroup);

    /** updateIndexEntries(documents). */
    void b(Object documents);

    /** updateCollectionGroup(collectionGroup, offset). */
    void a(String collectionGroup, b_2 offset);
}
