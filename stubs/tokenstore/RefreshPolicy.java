// Stand-in for App Check's token refresh schedule.
package tokenstore;

public class RefreshPolicy {
    public long nextRefreshMillis;
}
