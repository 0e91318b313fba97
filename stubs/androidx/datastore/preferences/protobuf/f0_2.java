// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

/** SchemaUtil: the generated-message base class (none here) and the unknown-field schemas. */
public final class f0_2 {
    public static final Class<?> a = null;
    public static final i0_2 b = null;
    public static final i0_2 c = null;
    public static final i0_2 d = new i0_2();
}
