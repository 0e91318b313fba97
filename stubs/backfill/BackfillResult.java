// Stand-in for Cloud Firestore's internal LocalDocumentsResult, under its renamed name (named only by library-internal branches).
package backfill;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import docs.DocEntry;
import model.DocKey;

public class BackfillResult {
    public final int largestBatchId;
    public final Set<Map.Entry<DocKey, DocEntry>> documents;

    private BackfillResult(int largestBatchId, Set<Map.Entry<DocKey, DocEntry>> documents) {
        this.largestBatchId = largestBatchId;
        this.documents = documents;
    }

    public static BackfillResult of(int largestBatchId, Object documents) {
        // The documents are ignored and none are kept, while Firestore's result holds the given
        // documents.
        return new BackfillResult(largestBatchId, Collections.emptySet());
    }
}
