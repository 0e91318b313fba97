// Stand-in for Cloud Firestore's internal Logger (named only by library-internal branches).
package com.google.firebase.firestore.util;

public final class Logger {
    public static void a(String tag, String format, Object... args) { }

    /**
     * Every message is dropped here, while Firestore's Logger writes to the Android log when its
     * level allows.
     */
    public static void debug(String tag, String format, Object... args) { }
}
