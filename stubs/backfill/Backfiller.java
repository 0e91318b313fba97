// Stand-in for Cloud Firestore's internal IndexBackfiller state, under its renamed name (named only by library-internal branches).
package backfill;

import com.google.firebase.firestore.local.IndexManager;

import java.util.function.Supplier;

public class Backfiller {
    public Supplier<IndexManager> indexManagerSupplier;
    public Supplier<DocumentsLoader> documentsLoaderSupplier;
    public int maxDocuments;
}
