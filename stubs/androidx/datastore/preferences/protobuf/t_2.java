// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

/** ListFieldSchema with its full (a) and lite (b) instances. */
public abstract class t_2 {
    public static class a_2 extends t_2 { }

    public static final a_2 a = new a_2();
    public static final t_2 b = new a_2();
}
