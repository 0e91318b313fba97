// Stand-in for datatransport's SchemaManager: holds the shape of one schema migration step.
package app.data;

import android.database.sqlite.SQLiteDatabase;

public final class Migrator {
    private Migrator() {
    }

    public interface MigrationStep {
        void migrate(SQLiteDatabase db);
    }
}
