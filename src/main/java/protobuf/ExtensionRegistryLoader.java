/*
 * Resolves the datastore protobuf ExtensionRegistry class once when this class loads, leaving
 * registryClass null when that class is absent.
 */
package protobuf;

public final class ExtensionRegistryLoader {
    public static final Class<?> registryClass;

    static {
        Class<?> cls;
        try {
            cls = Class.forName("androidx.datastore.preferences.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            cls = null;
        }
        registryClass = cls;
    }
}
