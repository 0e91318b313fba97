// Stand-in for Analytics' AnalyticsConnectorHandle.
package connector;

public class ConnectorHandle {
    public final String origin;

    public ConnectorHandle(String origin) {
        this.origin = origin;
    }
}
