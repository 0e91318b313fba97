// Stand-in for Firebase Dynamic Links' parameter check.
package app.linkutils;

import android.os.Bundle;

public class DynamicLinkUtils {
    public static void validateParams(Bundle builderParameters) {
        dynamiclinks.DynamicLink.checkBuilderParameters(builderParameters);
    }
}
