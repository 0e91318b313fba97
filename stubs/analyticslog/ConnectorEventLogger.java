// Stand-in for Crashlytics' BlockingAnalyticsEventLogger source: logs events through the analytics connector.
package analyticslog;

import android.os.Bundle;

import connector.ConnectorService;

public class ConnectorEventLogger {
    private final ConnectorService connector;

    public ConnectorEventLogger(ConnectorService connector) {
        this.connector = connector;
    }

    public void logEvent(String name, Bundle params) {
        connector.logEvent("clx", name, params);
    }
}
