// Stand-in for Cloud Firestore's FirebaseFirestore: a small in-memory document database in this process.
package com.google.firebase.firestore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.firestore.SnapshotCallback;
import batch.BatchWriter;
import registration.ListenerHandle;
import values.FieldValues;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Lock guarding the settings (the app writes {@code h} under it). */
    public final Object b = new Object();
    /** The settings in force. */
    public FirebaseFirestoreSettings h = new FirebaseFirestoreSettings.Builder().a();
    /** The client; set once the instance has been used. */
    public Object i;

    /** Every stored document: path ("coll/doc/sub/doc") to its fields. */
    private final Map<String, Map<String, Object>> docs = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public static FirebaseFirestore d() { return getInstance(); }

    public CollectionReference collection(String path) {
        c();
        return new CollectionReference(path, this);
    }

    public CollectionReference b(String path) { return collection(path); }

    public BatchWriter batch() {
        c();
        return new BatchWriter(this);
    }

    public BatchWriter a() { return batch(); }

    /** Marks the instance as started, after which its settings can no longer change. */
    public Object c() {
        synchronized (b) {
            if (i == null) i = this;
            return i;
        }
    }

    // ---- the store ----

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> d = docs.get(path);
        return d == null ? null : copy(d);
    }

    /** Document paths directly under a collection path. */
    synchronized List<String> children(String collection) {
        List<String> out = new ArrayList<>();
        for (String p : docs.keySet()) {
            int cut = p.lastIndexOf('/');
            if (cut > 0 && p.substring(0, cut).equals(collection)) out.add(p);
        }
        return out;
    }

    /** Applies writes at once: each is {path, kind, data}; kind is "set", "merge", "update" or "delete". */
    synchronized void apply(List<Object[]> writes) throws FirebaseFirestoreException {
        for (Object[] w : writes) {
            if ("update".equals(w[1]) && !docs.containsKey((String) w[0])) {
                throw new FirebaseFirestoreException("No document to update: " + w[0], FirebaseFirestoreException.Code.NOT_FOUND);
            }
        }
        for (Object[] w : writes) {
            String path = (String) w[0];
            String kind = (String) w[1];
            if (kind.equals("delete")) {
                docs.remove(path);
                continue;
            }
            Map<String, Object> doc = kind.equals("set") || !docs.containsKey(path) ? new LinkedHashMap<>() : docs.get(path);
            Map<?, ?> data = (Map<?, ?>) w[2];
            for (Map.Entry<?, ?> e : data.entrySet()) {
                String key = String.valueOf(e.getKey());
                if (kind.equals("update")) {
                    String[] parts = key.split("\\.");
                    Map<String, Object> parent = doc;
                    for (int n = 0; n < parts.length - 1; n++) {
                        Object child = parent.get(parts[n]);
                        if (!(child instanceof Map)) {
                            child = new LinkedHashMap<String, Object>();
                            parent.put(parts[n], child);
                        }
                        parent = cast(child);
                    }
                    put(parent, parts[parts.length - 1], e.getValue(), false);
                } else {
                    put(doc, key, e.getValue(), true);
                }
            }
            docs.put(path, doc);
        }
        for (Registration r : new ArrayList<>(registrations)) r.fire();
    }

    /** Writes one field, resolving FieldValue sentinels against the value already there. */
    private static void put(Map<String, Object> into, String key, Object value, boolean mergeMaps) {
        Object old = into.get(key);
        if (value instanceof FieldValues) {
            FieldValues f = (FieldValues) value;
            if (f instanceof FieldValues.c_2) {
                into.remove(key);
            } else if (f instanceof FieldValues.NumberValue) {
                Number by = ((FieldValues.NumberValue) f).by;
                // Long sums wrap on overflow here; the SDK's increment saturates at Long.MAX_VALUE
                // or Long.MIN_VALUE.
                if (old instanceof Long && by instanceof Long) into.put(key, (Long) old + (Long) by);
                else if (old instanceof Number) into.put(key, ((Number) old).doubleValue() + by.doubleValue());
                else into.put(key, by);
            } else if (f instanceof FieldValues.b_2 || f instanceof FieldValues.a_2) {
                boolean union = f instanceof FieldValues.b_2;
                List<Object> list = old instanceof List ? new ArrayList<>((List<?>) old) : new ArrayList<>();
                for (Object x : f instanceof FieldValues.b_2 ? ((FieldValues.b_2) f).elements : ((FieldValues.a_2) f).elements) {
                    Object v = encode(x);
                    if (union) {
                        if (indexOf(list, v) < 0) list.add(v);
                    } else {
                        for (int n; (n = indexOf(list, v)) >= 0; ) list.remove(n);
                    }
                }
                into.put(key, list);
            } else {
                into.put(key, new Date());
            }
        } else if (mergeMaps && value instanceof Map) {
            Map<String, Object> child = old instanceof Map ? cast(old) : new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) put(child, String.valueOf(e.getKey()), e.getValue(), true);
            into.put(key, child);
        } else {
            into.put(key, encode(value));
        }
    }

    private static int indexOf(List<Object> list, Object v) {
        for (int n = 0; n < list.size(); n++) if (same(list.get(n), v)) return n;
        return -1;
    }

    /** Equality as Firestore sees it: 1 and 1.0 are the same number. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return a == null ? b == null : a.equals(b);
    }

    /** Turns a value into what the SDK stores: Long, Double, String, Boolean, maps, lists, or an object's properties. */
    static Object encode(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double
                || v instanceof GeoPoint || v instanceof Date || v instanceof byte[] || v instanceof DocumentReference) return v;
        if (v instanceof Float) return ((Float) v).doubleValue();
        if (v instanceof Number) return ((Number) v).longValue();
        // Characters are stored as strings here, though the SDK's mapper rejects them; enums are
        // stored by toString(), where the SDK uses the constant's name.
        if (v instanceof Character || v instanceof Enum) return v.toString();
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!(e.getValue() instanceof FieldValues)) m.put(String.valueOf(e.getKey()), encode(e.getValue()));
            }
            return m;
        }
        if (v instanceof Collection) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Collection<?>) v) l.add(encode(x));
            return l;
        }
        // Object arrays become lists here; the SDK's mapper refuses arrays and asks for lists
        // instead.
        if (v instanceof Object[]) {
            List<Object> l = new ArrayList<>();
            for (Object x : (Object[]) v) l.add(encode(x));
            return l;
        }
        // Objects map to public fields and any getX or isX method, with no annotation handling,
        // and a class with none gives an empty map; the SDK honours @Exclude and @PropertyName and
        // throws when it finds no properties to serialize.
        Map<String, Object> m = new LinkedHashMap<>();
        for (Field f : v.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try { m.put(f.getName(), encode(f.get(v))); } catch (IllegalAccessException ignored) { }
        }
        for (Method g : v.getClass().getMethods()) {
            String n = g.getName();
            if (g.getParameterCount() != 0 || Modifier.isStatic(g.getModifiers()) || n.equals("getClass")) continue;
            String p = n.startsWith("get") && n.length() > 3 ? n.substring(3) : n.startsWith("is") && n.length() > 2 ? n.substring(2) : null;
            if (p == null) continue;
            try { m.put(Character.toLowerCase(p.charAt(0)) + p.substring(1), encode(g.invoke(v))); } catch (ReflectiveOperationException ignored) { }
        }
        return m;
    }

    /** The data of a set: a map as given (its sentinels are resolved on write), or an object's properties. */
    public static Map<?, ?> encodeTop(Object data) {
        return data instanceof Map ? (Map<?, ?>) data : (Map<?, ?>) encode(data);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }

    static Map<String, Object> copy(Map<String, Object> d) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : d.entrySet()) out.put(e.getKey(), copyValue(e.getValue()));
        return out;
    }

    private static Object copyValue(Object v) {
        if (v instanceof Map) return copy(cast(v));
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) v) l.add(copyValue(x));
            return l;
        }
        return v;
    }

    // ---- tasks and listeners ----

    /** Runs a write and completes its task on the main looper, as the SDK does. */
    public Task<Void> write(List<Object[]> writes) {
        c();
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        try {
            apply(writes);
            main(() -> done.setResult(null));
        } catch (FirebaseFirestoreException e) {
            main(() -> done.setException(e));
        }
        return done.getTask();
    }

    /** Runs a callback on the main looper, where the SDK delivers its results. */
    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> Task<T> later(T value) {
        TaskCompletionSource<T> done = new TaskCompletionSource<>();
        main(() -> done.setResult(value));
        return done.getTask();
    }

    /** Registers a listener for a document (doc set) or a query; it hears the current state and every change after. */
    ListenerHandle listen(DocumentReference doc, Query query, Activity activity, SnapshotCallback listener) {
        c();
        Registration r = new Registration(doc, query, activity, listener);
        synchronized (this) {
            registrations.add(r);
        }
        r.fire();
        return r;
    }

    private final class Registration implements ListenerHandle {
        final DocumentReference doc;
        final Query query;
        final Activity activity;
        final SnapshotCallback listener;
        boolean removed;

        Registration(DocumentReference doc, Query query, Activity activity, SnapshotCallback listener) {
            this.doc = doc;
            this.query = query;
            this.activity = activity;
            this.listener = listener;
        }

        /** What the listener heard last, so that it hears only changes. */
        Object last = this;

        @SuppressWarnings("unchecked")
        void fire() {
            Object snapshot;
            Object seen;
            if (doc != null) {
                DocumentSnapshot d = doc.snapshot();
                snapshot = d;
                seen = d.getData();
            } else {
                QuerySnapshot q = query.run();
                List<Object> state = new ArrayList<>();
                for (DocumentSnapshot d : q) {
                    state.add(d.getId());
                    state.add(d.getData());
                }
                snapshot = q;
                seen = state;
            }
            if (last != this && java.util.Objects.equals(last, seen)) return;
            last = seen;
            main(() -> {
                // The SDK removes an activity-scoped listener when the activity stops; here it is
                // removed only once a snapshot is delivered after the activity is destroyed.
                if (activity != null && activity.isDestroyed()) remove();
                // Listeners here are never handed an error; the SDK can pass a
                // FirebaseFirestoreException, such as PERMISSION_DENIED, with a null snapshot.
                if (!removed) listener.onEvent(snapshot, null);
            });
        }

        @Override
        public void remove() {
            synchronized (FirebaseFirestore.this) {
                removed = true;
                for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) if (it.next() == this) it.remove();
            }
        }
    }
}
