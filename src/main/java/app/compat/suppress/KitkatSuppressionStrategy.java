/*
 * Records one exception as suppressed by another. The platform Throwable.addSuppressed is used
 * unless the SDK level is known to be below 19; older levels fall back to the parent strategy. The
 * level is read by reflection, so the code also works where android.os.Build cannot be found.
 */
package app.compat.suppress;

import app.checks.Assertions;
import app.compat.platform.PlatformSuppressionStrategy;

public class KitkatSuppressionStrategy extends PlatformSuppressionStrategy {
    public static final class SdkVersion {
        public static final Integer sdkInt;

        static {
            Integer sdk;
            try {
                // Reflection avoids a hard link to android.os.Build. Any failure, including a
                // missing class, yields null.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                sdk = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable e) {
                sdk = null;
            }
            // A missing, non-Integer or non-positive SDK value is stored as null, meaning the
            // level is unknown.
            sdkInt = (sdk == null || sdk.intValue() <= 0) ? null : sdk;
        }
    }

    @Override
    public final void addSuppressed(Throwable cause, Throwable exception) {
        Assertions.checkParameterNotNull(cause, "cause");
        Assertions.checkParameterNotNull(exception, "exception");
        Integer num = SdkVersion.sdkInt;
        // the platform call is used unless the SDK is known to be below 19
        if (!(num != null && num.intValue() < 19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
