// Stand-in for Cloud Firestore's internal QueryListener (named only by library-internal branches).
package com.google.firebase.firestore.core;

public class QueryListener {
    public Query query;
}
