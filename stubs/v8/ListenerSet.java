// Stand-in for Firebase components' EventBus (R8 package): keeps its listeners and publishes to them.
package v8;

import java.util.ArrayList;
import java.util.List;

public class ListenerSet implements Registrar {
    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void publish(Object event) {
        List<Listener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        // Runs on this thread for every event; Firebase dispatches by type via executors.
        for (Listener listener : current) {
            listener.onEvent(event);
        }
    }
}
