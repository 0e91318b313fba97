package org.telnovel.activity;

import android.content.Context;

/** Text lookups for the profile screens. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** The string resource resId in the context's language. */
    public static String getText(Context context, int resId) {
        return context.getString(resId);
    }
}
