// Stand-in for Crashlytics' DataCollectionArbiter (R8 name): the collection flag and its stored value.
package w8;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public class v_2 {
    public final SharedPreferences a;
    public final b8.e_2 b;
    public final Object c = new Object();
    public TaskCompletionSource<Void> d = new TaskCompletionSource<>();
    public boolean e;
    public boolean f;
    public Boolean g;

    public v_2(b8.e_2 app) {
        b = app;
        a = app.a.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        f = !a.contains("firebase_crashlytics_collection_enabled");
        // Only the stored preference seeds g here, whereas Crashlytics' arbiter also reads the
        // manifest flag when none is stored.
        g = a.contains("firebase_crashlytics_collection_enabled") ? a.getBoolean("firebase_crashlytics_collection_enabled", true) : null;
    }

    /** The manifest's firebase_crashlytics_collection_enabled, or null when it is not set. */
    public Boolean a(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta != null && meta.containsKey("firebase_crashlytics_collection_enabled")
                    ? meta.getBoolean("firebase_crashlytics_collection_enabled") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** isAutomaticDataCollectionEnabled. */
    public synchronized boolean b() {
        return g != null ? g : b.k();
    }
}
