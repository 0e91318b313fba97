// Stand-in for Cloud Firestore's FieldValue, under the renamed name FieldValues (R8 ba.i_2) that the app uses: sentinels resolved when a write is applied.
package values;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldValues {
    FieldValues() { }

    /** The names R8 and the renaming gave to the delete sentinel's type. */
    public interface ArrayOp { }
    public interface Sentinel { }
    public interface DeleteValue { }

    /** delete(): removes the field. */
    public static final class c_2 extends FieldValues implements ArrayOp, Sentinel, DeleteValue {
        private c_2() { }
    }

    /** arrayRemove(elements). */
    public static class a_2 extends FieldValues {
        public final List<Object> elements;

        public a_2(List<Object> elements) { this.elements = new ArrayList<>(elements); }
    }

    public static class ArrayValue extends a_2 {
        public ArrayValue(List<Object> elements) { super(elements); }
    }

    public static class ArrayOperation extends a_2 {
        public ArrayOperation(List<Object> elements) { super(elements); }
    }

    /** arrayUnion(elements). */
    public static class b_2 extends FieldValues {
        public final List<Object> elements;

        public b_2(List<Object> elements) { this.elements = new ArrayList<>(elements); }
    }

    public static class ArrayUpdate extends b_2 {
        public ArrayUpdate(List<Object> elements) { super(elements); }
    }

    /** increment(n). */
    public static class NumberValue extends FieldValues {
        public final Number by;

        public NumberValue(double by) { this.by = by; }

        NumberValue(long by) { this.by = by; }
    }

    /** serverTimestamp(): the time the write is applied. */
    static final class ServerTimestamp extends FieldValues { }

    public static final c_2 a = new c_2();
    public static final c_2 DELETE = a, DELETE_FIELD = a, DELETE_OP = a, CLEAR = a, SENTINEL = a, MARKER = a,
            UPDATE_FIELD = a, NONE = a, DEFAULT = a, delete = a, deleteValue = a, sentinel = a;

    public static FieldValues delete() { return a; }

    /**
     * Each call makes a new object here, whereas Firestore's serverTimestamp returns one shared
     * instance.
     */
    public static FieldValues serverTimestamp() { return new ServerTimestamp(); }

    public static NumberValue increment(long n) { return new NumberValue(n); }

    public static NumberValue b(long n) { return increment(n); }

    public static NumberValue increment(double n) { return new NumberValue(n); }

    public static FieldValues arrayUnion(Object... elements) { return new b_2(java.util.Arrays.asList(elements)); }

    public static FieldValues arrayRemove(Object... elements) { return new a_2(java.util.Arrays.asList(elements)); }
}
