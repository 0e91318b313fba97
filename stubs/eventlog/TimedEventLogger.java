// Stand-in for Crashlytics' BlockingAnalyticsEventLogger: the logger and its time unit.
package eventlog;

import java.util.concurrent.TimeUnit;

import analyticslog.ConnectorEventLogger;

public class TimedEventLogger {
    public final ConnectorEventLogger logger;
    public final TimeUnit unit;

    public TimedEventLogger(ConnectorEventLogger logger, TimeUnit unit) {
        this.logger = logger;
        this.unit = unit;
    }
}
