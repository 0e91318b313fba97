// Stand-in for Firebase components' Deferred: a value that becomes available later, with its ready callback.
package inject;

import java.util.ArrayList;
import java.util.List;

public class DeferredValue<T> {
    private final List<ReadyHandler> handlers = new ArrayList<>();
    private ValueProvider provider;

    public interface ReadyHandler {
        void onAnalyticsAvailable(ValueProvider provider);
    }

    public synchronized void whenAvailable(ReadyHandler handler) {
        if (provider != null) {
            handler.onAnalyticsAvailable(provider);
        } else {
            handlers.add(handler);
        }
    }

    /**
     * A second call here replaces the value; Firebase's OptionalProvider throws
     * IllegalStateException instead.
     */
    public void provide(ValueProvider value) {
        List<ReadyHandler> waiting;
        synchronized (this) {
            provider = value;
            waiting = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (ReadyHandler handler : waiting) {
            handler.onAnalyticsAvailable(value);
        }
    }
}
