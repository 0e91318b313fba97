// Stand-in for Firestore internal IndexManager with its indexing listener, named only by merged library branches of app/dispatch3/ResultDispatcher.
package l8;

public interface IndexManager {
    void registerIndexingListener(Object listener);
}
