// Stand-in for Firebase's GlobalLibraryVersionRegistrar: library versions registered in code.
package platform;

import java.util.HashSet;
import java.util.Set;

public class VersionRegistry {
    public static VersionRegistry instance;
    public final Set<VersionEntry> entries = new HashSet<>();
}
