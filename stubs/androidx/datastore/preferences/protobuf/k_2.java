// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

/** ExtensionSchema. */
public abstract class k_2<T> {
}
