/*
 * Static helpers grouped by purpose: trimmed text length, string joining, schedule field reads and
 * Firestore equality or prefix queries. Within each group the differently named methods forward to
 * one implementation, so each group behaves identically whichever name a caller uses. None of them
 * keeps state.
 */
package validation;

import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.b_2.a_2;
import com.google.firebase.firestore.core.FieldFilter;

import app.firestore.FieldKeys;

import java.util.ArrayList;

/**
 * Small static helpers the screens share: the length of an input's text, string joins, schedule
 * field reads and one-field Firestore queries. Several names stand for the same helper, one per
 * way the callers name it.
 */
public final class AmountValidator {

    private AmountValidator() {
    }

    // Length of an input's text without surrounding blanks; 0 means the field is empty.

    public static int trimmedLength(TextView field) {
        // trim drops leading and trailing blanks, so "  12 " gives 2 and a field of only spaces
        // gives 0.
        return field.getText().toString().trim().length();
    }

    /**
     * This and the following names up to contentLength all return the trimmed length. None parses
     * an amount or checks a format, whatever the name says.
     */
    public static int textLength(TextView field) {
        return trimmedLength(field);
    }

    public static int length(TextView field) {
        return trimmedLength(field);
    }

    public static int inputLength(TextView field) {
        return trimmedLength(field);
    }

    public static int validate(TextView field) {
        return trimmedLength(field);
    }

    public static int validateDecimal(TextView field) {
        return trimmedLength(field);
    }

    public static int digitCount(TextView field) {
        return trimmedLength(field);
    }

    public static int getLength(TextView field) {
        return trimmedLength(field);
    }

    public static int getAmount(TextView field) {
        return trimmedLength(field);
    }

    public static int contentLength(TextView field) {
        return trimmedLength(field);
    }

    // Joins: the parts one after the other, null written as "null".

    public static String concat(Object... parts) {
        // Each part goes through StringBuilder.append, so concat("Dr. ", null, "x") gives "Dr.
        // nullx", and no parts give "".
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * This and the following joins up to buildUrl only forward to concat, with no separator added.
     */
    public static String concat3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String concat4(Object a, Object b, Object c, Object d) {
        return concat(a, b, c, d);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String formatName(Object... parts) {
        return concat(parts);
    }

    public static String formatDoctorName(Object... parts) {
        return concat(parts);
    }

    public static String buildUrl(Object... parts) {
        return concat(parts);
    }

    /**
     * Appends to the caller's builder, which keeps any text it already held.
     */
    public static void appendAll(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
    }

    public static void appendParts(StringBuilder sb, Object... parts) {
        appendAll(sb, parts);
    }

    /**
     * Returns the builder's whole content, including text that was in it before this call.
     */
    public static String appendAndBuild(StringBuilder sb, Object... parts) {
        appendAll(sb, parts);
        return sb.toString();
    }

    /** Adds the field's current text to the list. */
    public static void attach(TextView field, ArrayList<String> items) {
        // The text is added untrimmed, unlike the length helpers above.
        items.add(field.getText().toString());
    }

    // Schedule fields: period ("m" or "e") followed by the key, e.g. "m1F".

    public static String readField(String period, String key, DocumentSnapshot snapshot) {
        // readField("m", "1F", snapshot) reads "m1F"; a missing field gives null.
        return snapshot.getString(period + key);
    }

    public static String getDayField(String period, String key, DocumentSnapshot snapshot) {
        return readField(period, key, snapshot);
    }

    // The documents of a collection whose field equals value.

    public static Task<QuerySnapshot> queryByField(FirebaseFirestore db, String collection, Object value, String field) {
        // j is whereEqualTo with the value first.
        return db.collection(collection).j(value, field).get();
    }

    /**
     * This and the following query names up to whereEqual all return the same equality query.
     * updateField also only reads and writes nothing.
     */
    public static Task<QuerySnapshot> findWhere(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> findDocuments(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> fetchWhereEqual(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> fetchCollection(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> fetchDocument(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> getDocument(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> query(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> updateField(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    public static Task<QuerySnapshot> whereEqual(FirebaseFirestore db, String collection, Object value, String field) {
        return queryByField(db, collection, value, field);
    }

    /**
     * The documents of a collection whose field starts with prefix: above the last text that sorts
     * before every text starting with prefix, and below prefix followed by U+F8FF.
     */
    public static Task<QuerySnapshot> prefixQuery(FirebaseFirestore db, String collection, String prefix, String field) {
        // The upper bound applies to every prefix, the empty one included.
        Query query = db.collection(collection)
                .h(new a_2(FieldKeys.of(field), FieldFilter.Operator.LESS_THAN, prefix + "\uf8ff"));
        if (!prefix.isEmpty()) {
            int last = prefix.length() - 1;
            String below = prefix.substring(0, last) + (char) (prefix.charAt(last) - 1) + "\uf8ff";
            query = query.h(new a_2(FieldKeys.of(field), FieldFilter.Operator.GREATER_THAN, below));
        }
        return query.get();
    }
}
