// Stand-in for Cloud Firestore's Query: filters, order and limit over one collection of the in-memory store.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.firestore.FieldKeys;
import app.firestore.SnapshotCallback;
import com.google.firebase.firestore.core.FieldFilter;
import registration.ListenerHandle;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    /** What to match. */
    public final com.google.firebase.firestore.core.Query a;
    /** The database it runs on. */
    public final FirebaseFirestore b;

    public Query(com.google.firebase.firestore.core.Query query, FirebaseFirestore firestore) {
        this.a = query;
        this.b = firestore;
    }

    /** whereEqualTo(field, value); R8 left the value first. */
    public Query j(Object value, String field) {
        return new Query(a.with(new com.google.firebase.firestore.b_2.a_2(FieldKeys.of(field), FieldFilter.Operator.EQUAL, value)), b);
    }

    /** whereArrayContains on the doctors' speciality list "SPT" (R8 folded the field name in). */
    public Query i(String value) {
        return new Query(a.with(new com.google.firebase.firestore.b_2.a_2(FieldKeys.of("SPT"), FieldFilter.Operator.ARRAY_CONTAINS, value)), b);
    }

    /** where(filter). */
    public Query h(com.google.firebase.firestore.b_2.a_2 filter) {
        return new Query(a.with(filter), b);
    }

    /** orderBy(field, direction). */
    public Query d(FieldKeys field, Direction direction) {
        return new Query(a.orderBy(field.toString(), direction == Direction.DESCENDING), b);
    }

    public Task<QuerySnapshot> get() {
        b.c();
        return FirebaseFirestore.later(run());
    }

    public Task<QuerySnapshot> c() { return get(); }

    public ListenerHandle addSnapshotListener(Activity activity, SnapshotCallback<QuerySnapshot> listener) {
        return b.listen(null, this, activity, listener);
    }

    public ListenerHandle a(Activity activity, SnapshotCallback<QuerySnapshot> listener) {
        return addSnapshotListener(activity, listener);
    }

    /** addSnapshotListener with an executor and listen options; callbacks still arrive on the main thread. */
    public ListenerHandle b(Executor executor, com.google.firebase.firestore.core.f.a_2 options, Activity activity, SnapshotCallback<QuerySnapshot> listener) {
        return addSnapshotListener(activity, listener);
    }

    /** The documents that match now. */
    QuerySnapshot run() {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (String path : b.children(a.path)) {
            Map<String, Object> data = b.read(path);
            if (a.matches(data)) out.add(new DocumentSnapshot(b, path, data));
        }
        a.sort(out);
        return new QuerySnapshot(this, out);
    }
}
