/*
 * Loads instance creators once. The lite one is always constructed, while fullSchema comes from
 * NewInstanceSchemaFull by reflection and stays null when that fails.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.c0;

public final class NewInstanceSchemaLoader {
    public static final InstanceCreator fullSchema;
    public static final c0 liteSchema;

    static {
        InstanceCreator creator;
        try {
            creator = (InstanceCreator) Class.forName("androidx.datastore.preferences.protobuf.NewInstanceSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            creator = null;
        }
        fullSchema = creator;
        liteSchema = new c0();
    }
}
