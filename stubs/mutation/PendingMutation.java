// Stand-in for Cloud Firestore's internal Mutation, under its renamed name (named only by library-internal branches).
package mutation;

import model.DocKey;

public class PendingMutation {
    public DocKey key;
}
