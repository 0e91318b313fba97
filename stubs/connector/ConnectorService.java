// Stand-in for Analytics' AnalyticsConnector: keeps one listener per origin and the events logged.
package connector;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AnalyticsReceiver;

public class ConnectorService {
    private final Map<String, AnalyticsReceiver> listeners = new HashMap<>();
    public final List<Bundle> events = new ArrayList<>();

    /** registerAnalyticsConnectorListener: null when the origin already has a listener. */
    public synchronized ConnectorHandle register(String origin, AnalyticsReceiver receiver) {
        if (listeners.containsKey(origin)) {
            return null;
        }
        listeners.put(origin, receiver);
        return new ConnectorHandle(origin);
    }

    public synchronized void logEvent(String origin, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        // Kept in memory only, while the Analytics connector passes the event on to Analytics.
        events.add(event);
    }
}
