// Stand-in for Firebase's LibraryVersionComponent: a library name and how its version is read.
package platform;

import android.content.Context;

public class LibraryVersions {
    public interface ValueExtractor {
        String extract(Context context);
    }
}
