/*
 * Maps a cursor to an EventRecord built from the first column of the next row, read as a long,
 * together with the key fixed at construction.
 */
package app.data;

import android.database.Cursor;

import app.model.EventRecord;
import data.CursorUtil;

public final class RowKeyMapper implements CursorUtil.DatabaseFunction {
    public RowKeyMapper(long key) {
        this.key = key;
    }
    @Override
    public final Object apply(Object operand) {
        long longKey = key;
        Cursor cursor = (Cursor) operand;
        cursor.moveToNext();
        long rowValue = cursor.getLong(0);
        EventRecord result = new EventRecord(rowValue, longKey);
        return result;
    }

    public final long key;
}
