// Stand-in for Firebase Dynamic Links' parameter check.
package linkchecks;

import android.os.Bundle;

public class DynamicLinkUtils {
    public static void validate(Bundle builderParameters) {
        dynamiclinks.DynamicLink.checkBuilderParameters(builderParameters);
    }
}
