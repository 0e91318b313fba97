// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

/** NewInstanceSchemaLite. */
public final class c0 {
    public Object newInstance(y_2 info) {
        // Throws; the real one creates messages.
        throw new UnsupportedOperationException("No lite protobuf runtime here");
    }
}
