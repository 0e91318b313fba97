// Stand-in for datatransport's SQLite helper: runs a function over a cursor and closes it.
package data;

import android.database.Cursor;

import transport.PayloadEncoding;

public class CursorUtil {
    public static final PayloadEncoding encoding = new PayloadEncoding("proto");

    public interface DatabaseFunction {
        Object apply(Object value);
    }

    public static Object withCursor(Cursor cursor, DatabaseFunction function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    public static Object forEachRow(Cursor cursor, DatabaseFunction function) {
        return withCursor(cursor, function);
    }
}
