/*
 * Chooses a Random implementation by Android SDK level. The level is read once by reflection, so
 * the class still loads where android.os.Build cannot be reached.
 */
package app.random;

import java.lang.reflect.Field;

import kotlin.random.Random;

import modern.ModernRandom;
import random.StorageRandom;
import app.compat.suppress.KitkatSuppressionStrategy;

public class RandomProvider extends KitkatSuppressionStrategy {

    @Override
    public final Random createRandom() {
        Integer sdkInt = SdkVersion.sdkInt;
        // An unknown SDK level or API 34 and newer use ModernRandom
        return sdkInt == null || sdkInt.intValue() >= 34 ? new ModernRandom() : new StorageRandom();
    }

    public static final class SdkVersion {

        public static final Integer sdkInt;

        static {
            Integer versionId;
            // Every Throwable is caught, including a missing class or an access failure, so the
            // static initialiser never throws.
            try {
                Class<?> version = Class.forName("android.os.Build$VERSION");
                Field sdk = version.getField("SDK_INT");
                Object value = sdk.get(null);
                versionId = value instanceof Integer ? (Integer) value : null;
            } catch (Throwable t) {
                versionId = null;
            }
            // Zero, negative and failed lookups all become null. For example, 33 selects
            // StorageRandom and 34 selects ModernRandom.
            sdkInt = versionId != null && versionId > 0 ? versionId : null;
        }


    }
}
