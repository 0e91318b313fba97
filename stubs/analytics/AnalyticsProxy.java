// Stand-in for Crashlytics' AnalyticsDeferredProxy: breadcrumb handlers waiting for analytics.
package analytics;

import java.util.ArrayList;

import eventlog.TimedEventLogger;

public class AnalyticsProxy {
    public final ArrayList<Object> breadcrumbHandlers = new ArrayList<>();
    public androidx.lifecycle.q breadcrumbSource;
    public TimedEventLogger eventLogger;
}
