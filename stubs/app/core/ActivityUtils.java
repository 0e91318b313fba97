// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package app.core;

import android.content.Context;

public class ActivityUtils {
    public final Context context;

    private ActivityUtils(b8.e_2 app) {
        context = app.a;
    }

    /** initializeApp. */
    public static void initialize(Context context) {
        b8.e_2.i(context);
    }

    public static ActivityUtils getInstance() {
        // New each call, unlike the shared real app.
        return new ActivityUtils(b8.e_2.e());
    }

    /** checkNotDeleted. */
    public void checkState() {
    }
}
