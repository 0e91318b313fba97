// Stand-in for Cloud Firestore's internal MutableDocument (named only by library-internal branches).
package com.google.firebase.firestore.model;

public class MutableDocument {
    /** newInvalidDocument(key). */
    public static MutableDocument p(Object key) { return new MutableDocument(); }
}
