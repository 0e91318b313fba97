// Stand-in for Cloud Firestore's internal LocalViewChanges, under its renamed name (named only by library-internal branches).
package target;

import com.google.firebase.database.collection.ImmutableSortedSet;

import model.DocKey;

public class ViewChange {
    public int targetId;
    public boolean fromCache;
    public ImmutableSortedSet<DocKey> added;
    public ImmutableSortedSet<DocKey> removed;
}
