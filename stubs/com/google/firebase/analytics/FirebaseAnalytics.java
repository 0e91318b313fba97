// Stand-in for Firebase Analytics: keeps the collection flag the app sets; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The measurement client. */
    public final Measurement a = new Measurement();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public static final class Measurement {
        public Boolean collectionEnabled;

        /** setAnalyticsCollectionEnabled. */
        public void zza(Boolean enabled) {
            collectionEnabled = enabled;
        }
    }
}
