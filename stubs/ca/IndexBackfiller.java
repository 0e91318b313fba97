// Stand-in for Firestore internal index backfiller's manager holder, named only by merged library branches of app/dispatch3/ResultDispatcher.
package ca;

public final class IndexBackfiller {
    public l8.IndexManager indexManager;
    public Object indexingListener;
}
