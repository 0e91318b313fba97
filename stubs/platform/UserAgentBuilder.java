// Stand-in for Firebase's DefaultUserAgentPublisher: the user agent made of every library version.
package platform;

import java.util.Set;
import java.util.TreeSet;

public class UserAgentBuilder {
    private final Set<VersionEntry> entries;
    private final VersionRegistry registry;

    public UserAgentBuilder(Set<VersionEntry> entries, VersionRegistry registry) {
        this.entries = entries;
        this.registry = registry;
    }

    public String getUserAgent() {
        // Sorts and merges both sets; Firebase lists component versions, then registered ones.
        Set<String> parts = new TreeSet<>();
        for (Set<VersionEntry> set : java.util.Arrays.asList(entries, registry.entries)) {
            for (VersionEntry entry : set) {
                parts.add(entry.libraryName + "/" + entry.version);
            }
        }
        return String.join(" ", parts);
    }
}
