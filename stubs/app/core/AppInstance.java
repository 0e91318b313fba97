// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package app.core;

import android.content.Context;

public class AppInstance {
    public final Context applicationContext;

    private AppInstance(b8.e_2 app) {
        applicationContext = app.a;
    }

    public static AppInstance getInstance() {
        return new AppInstance(b8.e_2.e());
    }

    /**
     * Empty; FirebaseApp throws once deleted.
     */
    public void checkNotDeleted() {
    }
}
