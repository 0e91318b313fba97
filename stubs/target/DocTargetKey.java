// Stand-in for Cloud Firestore's internal DocumentReference (key, target id) pair, under its renamed name.
package target;

import model.DocKey;

public class DocTargetKey {
    /**
     * Keeps neither argument.
     */
    public DocTargetKey(int targetId, DocKey key) { }
}
