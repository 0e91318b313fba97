// Stand-in for Cloud Firestore's internal FirestoreClient (named only by library-internal branches).
package com.google.firebase.firestore.core;

public class FirestoreClient {
    public SyncEngine syncEngine;
    public EventManager eventManager;
}
