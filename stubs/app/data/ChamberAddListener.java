// Stand-in for datatransport's event-store row reader (R8-merged lambda, kind 2: dropped-event counts per log source), named only by a library branch of app.data.SelectionHandler.
package app.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.SearchResult;
import data.CursorUtil;

public final class ChamberAddListener implements CursorUtil.DatabaseFunction {
    public final int kind;
    public final Object owner;
    public final Map map;
    public final SearchResult.ResultFilter filter;

    public ChamberAddListener(int kind, Object owner, Map map, SearchResult.ResultFilter filter) {
        this.kind = kind;
        this.owner = owner;
        this.map = map;
        this.filter = filter;
    }

    /** Groups the rows (log source, reason, count) by their log source into the map and returns them as one result. */
    @Override
    public Object apply(Object value) {
        Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            List rows = (List) map.get(source);
            if (rows == null) {
                rows = new ArrayList();
                map.put(source, rows);
            }
            rows.add(new long[] {cursor.getInt(1), cursor.getLong(2)});
        }
        return filter.build(map);
    }
}
