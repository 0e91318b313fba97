/*
 * Wraps the platform permission check so the gallery helpers compare the result against
 * PackageManager's grant constants.
 */
package android.support.v4.media;

import android.app.Activity;

/**
 * Permission check shared by the gallery helpers.
 */
public final class b_2 {

    private b_2() {
    }

    /** PERMISSION_GRANTED (0) when the activity may write to external storage. */
    public static int a(Activity activity) {
        return activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
