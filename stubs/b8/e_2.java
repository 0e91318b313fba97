// Stand-in for FirebaseApp (R8 name): the default app, its context and its components.
package b8;

import android.content.Context;

public class e_2 {
    private static e_2 defaultApp;

    /** The application context. */
    public final Context a;
    private final s8.d_2 crashlytics;

    private e_2(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        crashlytics = new s8.d_2(this);
    }

    /** initializeApp: the default app, made on the first call. */
    public static synchronized e_2 i(Context context) {
        if (defaultApp == null) {
            defaultApp = new e_2(context);
        }
        return defaultApp;
    }

    /** getInstance. */
    public static synchronized e_2 e() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    /** The default app, or null before initializeApp. */
    public static synchronized e_2 current() {
        return defaultApp;
    }

    /** get(component). */
    @SuppressWarnings("unchecked")
    public <T> T c(Class<T> component) {
        return component == s8.d_2.class ? (T) crashlytics : null;
    }

    /** checkNotDeleted: the app is never deleted. */
    public void b() {
    }

    /** isDataCollectionDefaultEnabled, from the manifest's firebase_data_collection_default_enabled. */
    public boolean k() {
        try {
            // Only the manifest is read, while FirebaseApp also honours a value stored by
            // setDataCollectionDefaultEnabled, which overrides the manifest.
            android.os.Bundle meta = a.getPackageManager().getApplicationInfo(a.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.getBoolean("firebase_data_collection_default_enabled", true);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
