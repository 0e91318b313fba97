/*
 * Loads map-field schemas once. liteSchema is always built, while fullSchema comes from
 * MapFieldSchemaFull by reflection and is null when that class cannot be loaded or built.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.w_2;
import androidx.datastore.preferences.protobuf.x_2;

public final class MapFieldSchemaLoader {
    public static final w_2 fullSchema;
    public static final x_2 liteSchema;

    static {
        w_2 schema;
        try {
            schema = (w_2) Class.forName("androidx.datastore.preferences.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            schema = null;
        }
        fullSchema = schema;
        liteSchema = new x_2();
    }
}
