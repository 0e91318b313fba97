// Stand-in for Firebase Dynamic Links' parameter check.
package dynamiclinks.internal;

import android.os.Bundle;

public class DynamicLinkUtils {
    public static void checkParameters(Bundle builderParameters) {
        dynamiclinks.DynamicLink.checkBuilderParameters(builderParameters);
    }
}
