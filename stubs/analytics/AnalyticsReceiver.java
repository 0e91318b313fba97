// Stand-in for Crashlytics' CrashlyticsAnalyticsListener: where analytics events go.
package analytics;

import eventlog.TimedEventLogger;

public class AnalyticsReceiver {
    public androidx.lifecycle.q breadcrumbSource;
    public TimedEventLogger eventLogger;
}
