// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

import protobuf.MessageCodec;

/** MessageSchema. */
public final class a0<T> implements MessageCodec<T> {
    /** newSchema. */
    public static <T> a0<T> u(Object info, Object instances, t_2 lists, i0_2 unknownFields, k_2<?> extensions, w_2 maps) {
        // Ignores all arguments, unlike the real newSchema.
        return new a0<>();
    }
}
