// Stand-in for the Places SDK's entry point: keeps the API key it is initialised with.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    public static synchronized void initialize(Context context, String key) {
        // Only stores the key, whereas the SDK also sets up its client from the context.
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
