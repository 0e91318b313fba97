// Stand-in for Cloud Firestore's internal MutationBatch, under its renamed name (named only by library-internal branches).
package mutation;

import java.util.ArrayList;
import java.util.List;

public class PendingBatch {
    public final List<PendingMutation> mutations = new ArrayList<>();
}
