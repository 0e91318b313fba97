// Stand-in for Cloud Firestore's Filter.UnaryFilter (R8 name b_2.a_2): one field compared with one value.
package com.google.firebase.firestore.b_2;

import java.util.List;
import java.util.Map;

import app.firestore.FieldKeys;
import com.google.firebase.firestore.core.FieldFilter;
import com.google.firebase.firestore.core.Query;

public class a_2 {
    public final String field;
    public final FieldFilter.Operator op;
    public final Object value;

    public a_2(FieldKeys field, FieldFilter.Operator op, Object value) {
        this.field = field.toString();
        this.op = op;
        this.value = value;
    }

    public static Object value(Map<String, Object> doc, String field) {
        Object v = doc;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map)) return null;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    private static boolean same(Object a, Object b) {
        // Longs above 2^53 compare as doubles here, while Firestore compares integers exactly.
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return a == null ? b == null : a.equals(b);
    }

    public boolean matches(Map<String, Object> doc) {
        Object v = value(doc, field);
        switch (op) {
            case ARRAY_CONTAINS:
                if (!(v instanceof List)) return false;
                for (Object x : (List<?>) v) if (same(x, value)) return true;
                return false;
            case EQUAL:
                // A stored null never matches here, while a Firestore equality filter on null does
                // match it.
                return v != null && same(v, value);
            default:
                if (v == null || value == null || Query.rank(v) != Query.rank(value)) return false;
                int c = Query.compare(v, value);
                return op == FieldFilter.Operator.LESS_THAN ? c < 0 : c > 0;
        }
    }
}
