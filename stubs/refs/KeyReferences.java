// Stand-in for Cloud Firestore's internal ReferenceSet, under its renamed name (named only by library-internal branches).
package refs;

import com.google.firebase.database.collection.ImmutableSortedSet;

import java.util.Collections;

import target.DocTargetKey;

public class KeyReferences {
    /**
     * Both comparators call every pair equal, unlike ReferenceSet's orderings.
     */
    public ImmutableSortedSet<DocTargetKey> byKey = new ImmutableSortedSet<>(Collections.emptyList(), (a, b) -> 0);
    public ImmutableSortedSet<DocTargetKey> byTarget = new ImmutableSortedSet<>(Collections.emptyList(), (a, b) -> 0);
}
