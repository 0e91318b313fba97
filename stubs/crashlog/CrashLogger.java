// Stand-in for Crashlytics' Logger: writes to the Android log under FirebaseCrashlytics.
package crashlog;

import android.util.Log;

public class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger();

    public void debug(String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    public void warn(String message, Throwable cause) {
        Log.w("FirebaseCrashlytics", message, cause);
    }
}
