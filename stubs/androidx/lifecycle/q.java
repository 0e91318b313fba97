// Stand-in for Crashlytics' breadcrumb source (an R8 class placed in this package): passes breadcrumbs to its handlers.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

import breadcrumbs.BreadcrumbHandler;

public class q {
    public final int kind;
    private final List<BreadcrumbHandler> handlers = new ArrayList<>();

    public q(int kind) {
        this.kind = kind;
    }

    /** registerBreadcrumbHandler. */
    public synchronized void c(BreadcrumbHandler handler) {
        handlers.add(handler);
    }

    public synchronized void breadcrumb(String text) {
        for (BreadcrumbHandler handler : handlers) {
            handler.handleBreadcrumb(text);
        }
    }
}
