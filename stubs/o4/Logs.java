// Stand-in for datatransport's Logging helper (R8 package): tags and log lines.
package o4;

import android.util.Log;

public class Logs {
    public static String tag(String name) {
        return "TRuntime." + name;
    }

    public static void error(String name, String message, Throwable cause) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, cause);
        }
    }

    /** Logs a response header at debug level. */
    public static void checkHeader(String value, String name, String format) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, value));
        }
    }
}
