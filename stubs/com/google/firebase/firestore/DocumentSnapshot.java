// Stand-in for Cloud Firestore's DocumentSnapshot: one document's fields as read from the in-memory store.
package com.google.firebase.firestore;

import java.util.Map;

import app.firestore.FieldKeys;

public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() { return data != null; }

    public boolean a() { return exists(); }

    public String getId() { return path.substring(path.lastIndexOf('/') + 1); }

    public String h() { return getId(); }

    public DocumentReference getReference() { return new DocumentReference(path, firestore); }

    /**
     * Server timestamps come back as java.util.Date here; the SDK returns Timestamp objects by
     * default.
     */
    public Map<String, Object> getData() { return data == null ? null : FirebaseFirestore.copy(data); }

    public Map<String, Object> e() { return getData(); }

    /** The value at a dotted field path, or null. */
    public Object get(String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    public Object get(FieldKeys field) { return get(field.toString()); }

    public Object c(String field) { return get(field); }

    public Object b(FieldKeys field) { return get(field.toString()); }

    /**
     * A field stored as null counts as absent here; the SDK reports it as contained.
     */
    public boolean contains(String field) { return get(field) != null; }

    private <T> T typed(String field, Class<T> type) {
        Object v = get(field);
        if (v != null && !type.isInstance(v)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(v);
    }

    public String getString(String field) { return typed(field, String.class); }

    public String j(String field) { return getString(field); }

    public Long getLong(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.longValue();
    }

    public Long i(String field) { return getLong(field); }

    public Double getDouble(String field) {
        Number n = typed(field, Number.class);
        return n == null ? null : n.doubleValue();
    }

    public Double f(String field) { return getDouble(field); }

    public Boolean getBoolean(String field) { return typed(field, Boolean.class); }

    public GeoPoint getGeoPoint(String field) { return typed(field, GeoPoint.class); }

    public GeoPoint g(String field) { return getGeoPoint(field); }
}
