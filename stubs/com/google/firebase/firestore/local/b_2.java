// Stand-in for Cloud Firestore's internal LruGarbageCollector (R8 name local.b_2; named only by library-internal branches).
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.util.AsyncQueue;

public class b_2 {
    public static long d;

    /** GCScheduler. */
    public static class a_2 {
        public AsyncQueue a;
        public com.google.firebase.firestore.local.a_2 b;
        public boolean c;
        public b_2 this$0;
    }
}
