// Stand-in for the lite protobuf runtime (as shipped inside androidx.datastore) under the names a copied schema registry in protobuf/ calls; no job reaches it.
package androidx.datastore.preferences.protobuf;

public abstract class GeneratedMessageLite {
    public enum MethodToInvoke { BUILD_MESSAGE_INFO }

    /** getDefaultInstance(cls). */
    public static <T extends GeneratedMessageLite> T k(Class<T> cls) {
        // Always throws; the real runtime returns the default instance.
        throw new UnsupportedOperationException("No lite protobuf runtime here");
    }

    /** dynamicMethod(method). */
    public abstract Object j(MethodToInvoke method);
}
