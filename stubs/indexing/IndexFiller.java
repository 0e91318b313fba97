// Stand-in for Cloud Firestore's internal IndexBackfiller, under its renamed name (named only by library-internal branches).
package indexing;

import com.google.firebase.firestore.local.a_2;
import com.google.firebase.firestore.util.AsyncQueue;

public class IndexFiller {
    public static long backfillDelay;

    public a_2.Persistence persistence;

    /** Its scheduler. */
    public static class Scheduler {
        public IndexFiller this$0;
        public AsyncQueue queue;
    }
}
