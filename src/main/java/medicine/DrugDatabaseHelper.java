/*
 * SQLiteOpenHelper fixed to medicine.db at version 1, with empty create and upgrade hooks, so it
 * never builds or alters a schema and needs the file to already hold its tables. queryTable
 * returns a full-table cursor, which the caller must close.
 */
package medicine;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens medicine.db, the drug catalogue that Prescription copies out of the assets into the
 * databases folder, and reads its tables for the drug search.
 */
public class DrugDatabaseHelper extends SQLiteOpenHelper {
    public static final String NAME = "medicine.db";

    public DrugDatabaseHelper(Context context) {
        // The cursor factory is null. Because onUpgrade is empty, raising the version would leave
        // the file as it is.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** All rows of the given table (brand, generic, company or pregnancy), columns in table order. */
    public Cursor queryTable(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, null);
    }
}
