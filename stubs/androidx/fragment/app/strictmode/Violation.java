// Stand-in for androidx.fragment internal strict-mode Violation (not in the served fragment 1.3.6), named only by merged library branches of app/dispatch/DispatchRunnable.
package androidx.fragment.app.strictmode;

public abstract class Violation extends RuntimeException {
}
