// Stand-in for Firebase internal scoped task wrapper (R8-merged name), named only by merged library branches of app/dispatch/DispatchRunnable.
package app.dispatch;

public final class DismissDialogListener {
    private DismissDialogListener() {
    }

    public static class ScopedTask {
        public void afterRun() {
        }
    }
}
