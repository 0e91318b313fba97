// Stand-in for Cloud Firestore's internal AsyncQueue (named only by library-internal branches).
package com.google.firebase.firestore.util;

public class AsyncQueue {
    public enum TimerId { GARBAGE_COLLECTION, INDEX_BACKFILL }

    /** enqueueAfterDelay. */
    public a_2 a(TimerId id, long delay, Runnable task) { return null; }

    /** DelayedTask. */
    public static class a_2 {
        public Runnable a;
        public Object b;
        public AsyncQueue this$0;

        /** markDone. */
        public void b() { }
    }

    /** verifyIsCurrentThread. */
    public void d() { }
}
