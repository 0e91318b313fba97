// Stand-in for Firebase Storage internal ActivityLifecycleListener registry, named only by merged library branches of app/dispatch2/DispatchRunnable.
package registry;

import java.util.ArrayList;
import java.util.List;

public final class GlobalRegistry {
    public static final GlobalRegistry INSTANCE = new GlobalRegistry();

    private final List<Object> listeners = new ArrayList<>();

    private GlobalRegistry() {
    }

    public synchronized void unregister(Object listener) {
        listeners.remove(listener);
    }
}
