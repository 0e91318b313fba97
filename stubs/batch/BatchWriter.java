// Stand-in for Cloud Firestore's WriteBatch, under the renamed name BatchWriter (R8 o3.l_2) that the app uses: writes applied together on commit.
package batch;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BatchWriter {
    private final FirebaseFirestore firestore;
    private final List<Object[]> writes = new ArrayList<>();

    public BatchWriter(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    private BatchWriter add(DocumentReference ref, String kind, Object data) {
        writes.add(new Object[]{ref.getPath(), kind, data});
        return this;
    }

    public BatchWriter set(DocumentReference ref, Object data) { return add(ref, "set", encode(data)); }

    public BatchWriter o(DocumentReference ref, Object data) { return update(ref, (Map) data); }

    public BatchWriter set(DocumentReference ref, Object data, SetOptions options) {
        // Only merge() becomes a merge; options from mergeFields write a full set here, where
        // Firestore merges just those fields.
        return add(ref, options == SetOptions.merge() ? "merge" : "set", encode(data));
    }

    public BatchWriter setWithOptions(DocumentReference ref, Object data, SetOptions options) { return set(ref, data, options); }

    public BatchWriter update(DocumentReference ref, Map data) { return add(ref, "update", data); }

    public BatchWriter k(DocumentReference ref, Map data) { return set(ref, data); }

    public BatchWriter update(DocumentReference ref, String field, Object value) {
        return add(ref, "update", Collections.singletonMap(field, value));
    }

    public BatchWriter updateField(DocumentReference ref, String field, Object value) { return update(ref, field, value); }

    public BatchWriter delete(DocumentReference ref) { return add(ref, "delete", null); }

    public Task<Void> commit() {
        // Repeat commits are allowed here, while Firestore's WriteBatch rejects any use after
        // commit.
        return firestore.write(new ArrayList<>(writes));
    }

    public Task<Void> e() { return commit(); }

    private static Object encode(Object data) { return FirebaseFirestore.encodeTop(data); }
}
