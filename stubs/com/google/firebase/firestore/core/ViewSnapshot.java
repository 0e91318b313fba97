// Stand-in for Cloud Firestore's core ViewSnapshot (named only by a library-internal branch).
package com.google.firebase.firestore.core;

/**
 * Empty here, while Firestore's ViewSnapshot carries the query, the old and new documents and the
 * changes.
 */
public class ViewSnapshot {
}
