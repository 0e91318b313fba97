// Stand-in for androidx.activity internal ComponentActivity's report-fully-drawn executor (private there), named only by merged library branches of androidx/activity/h_2.
package androidx.activity;

public final class ReportFullyDrawnExecutor {
    /** The pending runnable. */
    public Runnable b;
}
