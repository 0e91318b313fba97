// Stand-in for Cloud Firestore's internal DocumentKey, under its renamed name (named only by library-internal branches).
package model;

import com.google.firebase.database.collection.ImmutableSortedSet;

import java.util.Collections;

public class DocKey {
    /**
     * Keys are ordered by hash code here; Firestore orders document keys by their path.
     */
    public static final ImmutableSortedSet<DocKey> EMPTY_SET =
            new ImmutableSortedSet<>(Collections.emptyList(), (a, b) -> Integer.compare(a.hashCode(), b.hashCode()));
}
