/*
 * Keeps two extension schemas: a lite one always built here, and a full one created by reflection
 * from ExtensionSchemaFull. If that class fails to load or construct, fullSchema is null and
 * ProtoSchemaRegistry throws for full-runtime messages needing it.
 */
package protobuf;

public final class ExtensionSchemaLoader {
    public static final androidx.datastore.preferences.protobuf.l_2 LITE_SCHEMA = new androidx.datastore.preferences.protobuf.l_2();
    public static final androidx.datastore.preferences.protobuf.k_2<?> fullSchema;

    static {
        androidx.datastore.preferences.protobuf.k_2<?> schema;
        try {
            schema = (androidx.datastore.preferences.protobuf.k_2) Class.forName("androidx.datastore.preferences.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            schema = null;
        }
        fullSchema = schema;
    }
}
