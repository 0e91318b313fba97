// Stand-in for Cloud Firestore's core Query: the collection, filters, order and limit of a query.
package com.google.firebase.firestore.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.GeoPoint;
import com.google.firebase.firestore.b_2.a_2;

public final class Query {
    public final String path;
    private final List<a_2> filters;
    private final List<Object[]> orders;
    private final long limit;

    public Query(String path) {
        this(path, new ArrayList<>(), new ArrayList<>(), -1);
    }

    private Query(String path, List<a_2> filters, List<Object[]> orders, long limit) {
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query with(a_2 filter) {
        List<a_2> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(path, f, orders, limit);
    }

    public Query orderBy(String field, boolean descending) {
        List<Object[]> o = new ArrayList<>(orders);
        o.add(new Object[]{field, descending});
        return new Query(path, filters, o, limit);
    }

    /** limitToFirst(n). */
    public Query g(long n) {
        return new Query(path, filters, orders, n);
    }

    public boolean matches(Map<String, Object> doc) {
        for (a_2 f : filters) if (!f.matches(doc)) return false;
        for (Object[] o : orders) if (a_2.value(doc, (String) o[0]) == null) return false;
        return true;
    }

    /** Sorts by the order fields (an inequality field first when not named), then by id, and applies the limit. */
    public void sort(List<DocumentSnapshot> docs) {
        List<Object[]> keys = new ArrayList<>(orders);
        for (a_2 f : filters) {
            if (f.op != FieldFilter.Operator.EQUAL && f.op != FieldFilter.Operator.ARRAY_CONTAINS) {
                boolean named = false;
                for (Object[] o : keys) named |= o[0].equals(f.field);
                if (!named) keys.add(0, new Object[]{f.field, false});
                break;
            }
        }
        Comparator<DocumentSnapshot> byId = Comparator.comparing(DocumentSnapshot::getId);
        Collections.sort(docs, (x, y) -> {
            for (Object[] o : keys) {
                int c = compare(x.get((String) o[0]), y.get((String) o[0]));
                if (c != 0) return (Boolean) o[1] ? -c : c;
            }
            // Ties always fall back to ascending id here, while Firestore's implicit id order
            // follows the direction of the last explicit orderBy.
            return byId.compare(x, y);
        });
        if (limit >= 0) while (docs.size() > limit) docs.remove(docs.size() - 1);
    }

    /** Firestore's value order: null, booleans, numbers, strings, geopoints, lists, maps. */
    public static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 4;
        if (v instanceof GeoPoint) return 7;
        if (v instanceof List) return 8;
        if (v instanceof Map) return 9;
        // Timestamps, blobs and references all rank 5 here, and two of different such types
        // compare equal, while Firestore orders timestamps before strings and puts bytes and
        // references between strings and geopoints.
        return 5;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static int compare(Object a, Object b) {
        int r = Integer.compare(rank(a), rank(b));
        if (r != 0 || a == null) return r;
        // Double.compare puts NaN above every number and -0.0 below 0.0, while Firestore sorts NaN
        // first and treats the two zeros as equal.
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof GeoPoint) {
            GeoPoint p = (GeoPoint) a, q = (GeoPoint) b;
            int c = Double.compare(p.latitude, q.latitude);
            return c != 0 ? c : Double.compare(p.longitude, q.longitude);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) return ((Comparable) a).compareTo(b);
        return 0;
    }
}
