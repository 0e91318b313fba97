// Stand-in for Cloud Firestore's FirebaseFirestoreSettings.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    /**
     * Only persistence is held; the SDK also keeps host, SSL and cache size.
     */
    final boolean persistence;

    FirebaseFirestoreSettings(boolean persistence) { this.persistence = persistence; }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseFirestoreSettings && ((FirebaseFirestoreSettings) o).persistence == persistence;
    }

    @Override
    public int hashCode() { return persistence ? 1 : 0; }

    public static final class Builder {
        /** Whether documents are kept on the device. */
        public boolean c = true;

        /** build(). */
        public FirebaseFirestoreSettings a() { return new FirebaseFirestoreSettings(c); }
    }
}
