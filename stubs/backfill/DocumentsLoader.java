// Stand-in for Cloud Firestore's internal LocalDocumentsView, under its renamed name (named only by library-internal branches).
package backfill;

import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.model.b_2;

import java.util.Map;
import java.util.Set;

import model.DocKey;

public class DocumentsLoader {
    public RemoteDocuments remoteDocuments;
    public OverlayStore overlayStore;

    public interface RemoteDocuments {
        Map<DocKey, MutableDocument> getAll(String collectionGroup, b_2 offset, int limit);

        MutableDocument get(DocKey key);
    }

    public interface OverlayStore {
        Map getOverlays(int sinceBatchId, int count, String collectionGroup);
    }

    public void populateOverlays(Map overlays, Set<DocKey> keys) { }

    /**
     * Returns null, while Firestore applies the overlays and returns the resulting document views.
     */
    public Object computeViews(Map<DocKey, MutableDocument> docs, Map overlays, Set<DocKey> existenceStateChanged) { return null; }
}
