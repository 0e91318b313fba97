// Stand-in for Firebase Cloud Messaging's TopicsSyncTask: topics are kept locally, so a sync has nothing to send.
package messaging;

public class TopicsSyncTask {
    public void startSync() {
    }
}
