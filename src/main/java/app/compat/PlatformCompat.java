/*
 * Static one-line wrappers around platform calls for color lookups, runtime permission checks,
 * scroll indicators, a big-picture notification icon and a strict-mode detector, each returning
 * the platform's result unchanged. These platform methods need API 23 or later, so callers on
 * older releases must check the version first.
 */
package app.compat;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.StrictMode;
import android.view.View;

import org.telnovel.activity.ChamberAppointments;

public final class PlatformCompat {

    public static int getBlackColor(Context context) {
        return context.getColor(android.R.color.black);
    }

    public static int getColor(int resId, Context context) {
        return context.getColor(resId);
    }

    /**
     * Each permission check returns the platform's integer grant result, not a boolean.
     */
    public static int checkCameraPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.CAMERA");
    }

    public static int checkRecordAudioPermission(Activity activity) {
        return activity.checkSelfPermission("android.permission.RECORD_AUDIO");
    }

    public static int checkMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public static int checkCallPhonePermission(ChamberAppointments activity) {
        return activity.checkSelfPermission("android.permission.CALL_PHONE");
    }

    /**
     * The indicators argument is a bit mask of the View scroll-indicator flags.
     */
    public static void setScrollIndicators(int indicators, View view) {
        view.setScrollIndicators(indicators);
    }

    public static void setBigLargeIcon(Notification.BigPictureStyle style, Icon icon) {
        style.bigLargeIcon(icon);
    }

    public static void detectResourceMismatches(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectResourceMismatches();
    }
}
