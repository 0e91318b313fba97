// Stand-in for FirebaseApp under a renamed alias: hands on to the FirebaseApp stand-in (b8.e_2).
package helpers;

import android.content.Context;

public class ActivityUtils {
    /** initializeApp, under each of its names here. */
    public static void init(Context context) {
        b8.e_2.i(context);
    }

    public static void prepare(Context context) {
        b8.e_2.i(context);
    }

    public static void cancelNotification(Context context) {
        b8.e_2.i(context);
    }
}
