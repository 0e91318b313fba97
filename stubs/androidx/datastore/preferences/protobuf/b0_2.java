// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

import protobuf.MessageCodec;

/** MessageSetSchema. */
public final class b0_2<T> implements MessageCodec<T> {
    /**
     * Drops arguments the real schema keeps.
     */
    public b0_2(i0_2 unknownFields, k_2<?> extensions, y_2 defaultInstance) { }
}
