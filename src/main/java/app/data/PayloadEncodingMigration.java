/*
 * Adds a nullable TEXT column payload_encoding to the events table as one migration step.
 */
package app.data;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements Migrator.MigrationStep {
    @Override
    public final void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
