// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package ui;

import android.content.Context;

public class ActivityUtils {
    /** initializeApp. */
    public static void setUp(Context context) {
        b8.e_2.i(context);
    }
}
