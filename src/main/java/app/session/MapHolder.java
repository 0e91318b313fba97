/*
 * Wraps a string-keyed map, keeping the caller's map itself rather than a copy.
 */
package app.session;

import java.util.Map;

public final class MapHolder {
    public final Map<String, Object> values;

    public MapHolder(Map map) {
        this.values = map;
    }
}
