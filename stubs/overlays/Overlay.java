// Stand-in for Cloud Firestore's internal Overlay, under its renamed name (named only by library-internal branches).
package overlays;

import model.DocKey;

public interface Overlay {
    DocKey getKey();

    Object getMutation();

    int getLargestBatchId();
}
