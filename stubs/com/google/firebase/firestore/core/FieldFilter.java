// Stand-in for Cloud Firestore's core FieldFilter (its operators).
package com.google.firebase.firestore.core;

public class FieldFilter {
    /**
     * Only four operators here; Firestore's Operator also has <=, >=, !=, in, not-in and
     * array-contains-any.
     */
    public enum Operator { LESS_THAN, EQUAL, GREATER_THAN, ARRAY_CONTAINS }
}
