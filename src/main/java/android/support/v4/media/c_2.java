/*
 * Stateless static helpers: string concatenation shortcuts, a single-entry map builder, and path
 * builders for Firestore and the Realtime Database.
 */
package android.support.v4.media;

import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import database.DoctorLookupListener;

/**
 * Short static helpers that the app's string building, header maps and database paths share.
 */
public final class c_2 {

    private c_2() {
    }

    public static StringBuilder t(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder w(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static String D(String a, String b) {
        return a + b;
    }

    /**
     * For example, "page" and 3 give "page3".
     */
    public static String B(String s, int n) {
        return s + n;
    }

    /**
     * Appends to the caller's builder and returns its text, so sb itself changes. For example, a
     * builder holding "id=" with 5 and ";" gives "id=5;".
     */
    public static String q(StringBuilder sb, long n, String s) {
        return sb.append(n).append(s).toString();
    }

    /**
     * Like q, this changes the passed builder as well as returning its text.
     */
    public static String r(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String s(StringBuilder sb, String a, String b, String c) {
        // Also appends to the caller's builder, so the builder keeps all three strings afterwards.
        return sb.append(a).append(b).append(c).toString();
    }

    public static String s(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** A map holding the one entry key to value, e.g. a request's Content-Type header. */
    public static HashMap z(String key, String value) {
        // A raw HashMap, so callers get unchecked element types.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /** Reads the document doc of the Firestore collection coll. */
    public static Task<DocumentSnapshot> g(FirebaseFirestore db, String coll, String doc) {
        // Only starts the read; the snapshot arrives through the returned Task.
        return db.collection(coll).document(doc).get();
    }

    /** The document id2 of the sub-collection sub below the document id of the collection. */
    public static DocumentReference h(CollectionReference collection, String id, String sub, String id2) {
        // Builds the path one level deeper; no read or write happens here.
        return collection.document(id).collection(sub).document(id2);
    }

    /** The Realtime Database node a/b. */
    public static DoctorLookupListener i(FirebaseDatabase db, String a, String b) {
        return db.getReference().child(a).child(b);
    }
}
