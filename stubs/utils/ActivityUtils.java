// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package utils;

import android.content.Context;

public class ActivityUtils {
    /** initializeApp. */
    public static void init(Context context) {
        b8.e_2.i(context);
    }
}
