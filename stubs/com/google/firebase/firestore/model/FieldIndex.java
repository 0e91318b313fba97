// Stand-in for Cloud Firestore's internal FieldIndex (named only by library-internal branches).
package com.google.firebase.firestore.model;

public class FieldIndex {
    /** IndexOffset factory. */
    public static class a_2 {
        /** fromDocument. */
        public static b_2 e(Object document) { return null; }
    }
}
