// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package appcore;

import android.content.Context;

public class ActivityUtils {
    public final Context applicationContext;

    private ActivityUtils(b8.e_2 app) {
        applicationContext = app.a;
    }

    public static ActivityUtils getInstance() {
        return new ActivityUtils(b8.e_2.e());
    }

    /** checkNotDeleted. */
    public void ensureActive() {
    }
}
