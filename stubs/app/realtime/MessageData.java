// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable node of the in-memory tree and its reference.
package app.realtime;

import app.path.NodePath;

import com.google.firebase.database.DatabaseReference;

public class MessageData {
    public final DatabaseReference reference;
    public final q9.c_2 entries;
    /** The same reference and node under their shrunk names. */
    public final DatabaseReference b;
    public final q9.c_2 a;

    public MessageData(DatabaseReference reference, q9.c_2 node) {
        this.reference = reference;
        this.entries = node;
        this.b = reference;
        this.a = node;
    }

    public f9.b_2 child(String path) {
        return new f9.b_2(reference.child(path), q9.c_2.b(a.a.o0(NodePath.of(path))));
    }

    public f9.b_2 get(String path) {
        return child(path);
    }

    public f9.b_2 a(String path) {
        return child(path);
    }

    public boolean exists() {
        return !a.a.isEmpty();
    }

    public String getKey() {
        return reference.getKey();
    }

    public String b() {
        return getKey();
    }

    public Object getValue() {
        return a.a.getValue();
    }

    /** The value as type: numbers are converted between Long, Integer and Double; anything else must match. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        Object value = getValue();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class) return (T) (Long) n.longValue();
            if (type == Double.class) return (T) (Double) n.doubleValue();
            // A Long outside int range wraps here, where Firebase's mapper throws
            // DatabaseException.
            if (type == Integer.class) return (T) (Integer) n.intValue();
        }
        // Unlike Firebase, no map-to-POJO conversion is done: a mismatched value throws
        // ClassCastException.
        return type.cast(value);
    }

    public <T> T value(Class<T> type) {
        return getValue(type);
    }

    public <T> T c(Class<T> type) {
        return getValue(type);
    }
}
