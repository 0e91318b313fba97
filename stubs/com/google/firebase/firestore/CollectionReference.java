// Stand-in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore;

import java.util.UUID;

public class CollectionReference extends Query {
    CollectionReference(String path, FirebaseFirestore firestore) {
        super(new com.google.firebase.firestore.core.Query(path), firestore);
    }

    public String getId() {
        return a.path.substring(a.path.lastIndexOf('/') + 1);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(a.path + "/" + id, b);
    }

    public DocumentReference k(String id) { return document(id); }

    public DocumentReference document() {
        // Ids here are hex only; the SDK's 20-character ids use letters and digits.
        return document(UUID.randomUUID().toString().replace("-", "").substring(0, 20));
    }
}
