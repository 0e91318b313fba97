// Stand-in for gRPC's Metadata under its R8 member names (named only by library-internal branches).
package io.grpc;

import java.util.BitSet;

public final class Metadata {
    /** Number of entries. */
    public int b;

    /** Marshaller. */
    public interface c_2 { }

    /** The ASCII string marshaller. */
    public static final c_2 d = new c_2() { };

    /** Key. */
    public static final class b_2<T> {
        public b_2(String name, c_2 marshaller) { }
    }

    /** AsciiKey: valid characters. */
    public static final class d_2 {
        /**
         * Empty here; gRPC's set holds digits, lowercase letters, '-', '_' and '.'.
         */
        public static final BitSet d = new BitSet();
    }

    /** The name of entry i. */
    public byte[] e(int i) { return new byte[0]; }

    /** get(key). */
    public <T> T c(b_2<T> key) { return null; }
}
