// Stand-in for Cloud Firestore's QuerySnapshot (R8 name e_2): the documents a query matched.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.firebase.firestore.core.ViewSnapshot;

public class QuerySnapshot implements Iterable<DocumentSnapshot> {
    private final Query query;
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(Query query, List<DocumentSnapshot> documents) {
        this.query = query;
        this.documents = documents;
    }

    /**
     * The view and firestore arguments are ignored and the query is run again, so this shows the
     * store as it is now; the SDK builds the snapshot from the given view.
     */
    public QuerySnapshot(Query query, ViewSnapshot view, FirebaseFirestore firestore) {
        this(query, query.run().documents);
    }

    public Query getQuery() { return query; }

    public ArrayList<DocumentSnapshot> getDocuments() { return new ArrayList<>(documents); }

    public ArrayList<DocumentSnapshot> a() { return getDocuments(); }

    public boolean isEmpty() { return documents.isEmpty(); }

    public int size() { return documents.size(); }

    @Override
    public Iterator<DocumentSnapshot> iterator() { return getDocuments().iterator(); }
}
