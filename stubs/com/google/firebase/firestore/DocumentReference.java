// Stand-in for Cloud Firestore's DocumentReference (R8 name a_2): reads, writes and listens to one document of the in-memory store.
package com.google.firebase.firestore;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.firestore.SnapshotCallback;
import registration.ListenerHandle;

public class DocumentReference {
    final String path;
    final FirebaseFirestore firestore;

    DocumentReference(String path, FirebaseFirestore firestore) {
        this.path = path;
        this.firestore = firestore;
    }

    /** forPath(ResourcePath, FirebaseFirestore). */
    public static DocumentReference f(ga.j_2 path, FirebaseFirestore firestore) {
        return new DocumentReference(path.toString(), firestore);
    }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String getPath() { return path; }

    public CollectionReference collection(String id) { return new CollectionReference(path + "/" + id, firestore); }

    public CollectionReference d(String id) { return collection(id); }

    DocumentSnapshot snapshot() { return new DocumentSnapshot(firestore, path, firestore.read(path)); }

    /**
     * Reads come straight from memory and never fail here; the SDK's get can fail when offline
     * with no cached copy.
     */
    public Task<DocumentSnapshot> get() {
        firestore.c();
        return FirebaseFirestore.later(snapshot());
    }

    public Task<DocumentSnapshot> g() { return get(); }

    private Task<Void> write(String kind, Object data) {
        return firestore.write(Collections.singletonList(new Object[]{path, kind, data}));
    }

    public Task<Void> set(Object data) { return write("set", FirebaseFirestore.encodeTop(data)); }

    public Task<Void> h(Object data) { return set(data); }

    public Task<Void> set(Object data, SetOptions options) { return write(options.merge ? "merge" : "set", FirebaseFirestore.encodeTop(data)); }

    public Task<Void> u(Object data, SetOptions options) { return set(data, options); }

    public Task<Void> update(Map<String, Object> data) { return write("update", data); }

    public Task<Void> k(Map data) { return update(data); }

    public Task<Void> update(String field, Object value) { return write("update", Collections.singletonMap(field, value)); }

    /** update(field, value); R8 left the value first. */
    public Task<Void> j(Object value, String field) { return update(field, value); }

    public Task<Void> delete() { return write("delete", null); }

    public Task<Void> e() { return delete(); }

    /**
     * Here the listener is dropped only when a snapshot is delivered after the activity is
     * destroyed; the SDK removes it when the activity stops.
     */
    public ListenerHandle addSnapshotListener(Activity activity, SnapshotCallback<DocumentSnapshot> listener) {
        return firestore.listen(this, null, activity, listener);
    }

    public ListenerHandle a(Activity activity, SnapshotCallback<DocumentSnapshot> listener) { return addSnapshotListener(activity, listener); }

    public ListenerHandle addSnapshotListener(SnapshotCallback<DocumentSnapshot> listener) { return firestore.listen(this, null, null, listener); }

    public ListenerHandle b(SnapshotCallback<DocumentSnapshot> listener) { return addSnapshotListener(listener); }

    /**
     * Equality here looks at the path only; the SDK also requires the same FirebaseFirestore
     * instance.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() { return path.hashCode(); }
}
