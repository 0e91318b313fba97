// Stand-in for Firebase components' ComponentContainer as the create callbacks see it.
package components;

import java.util.Set;

public interface DependencyContainer {
    <T> Set<T> getAllOf(Class<T> type);
}
