// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

import java.nio.charset.Charset;

/** Internal. */
public final class p_2 {
    public static final Charset a = Charset.forName("UTF-8");
}
