// Stand-in for Cloud Firestore's core EventManager (R8 name f), for its ListenOptions.
package com.google.firebase.firestore.core;

public class f {
    /** ListenOptions: include document and query metadata changes, wait for a sync. */
    public static final class a_2 {
        public boolean a;
        public boolean b;
        public boolean c;
    }
}
