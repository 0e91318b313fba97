// Stand-in for Cloud Firestore's internal OnlineStateTracker (R8 name e_2; named only by library-internal branches).
package com.google.firebase.firestore.remote;

import com.google.firebase.firestore.core.OnlineState;

public class e_2 {
    public OnlineState a;
    public Object c;

    /** logClientOfflineWarningIfNecessary. */
    public void a(String reason) { }

    /** setAndBroadcastState. */
    public void b(OnlineState state) { a = state; }
}
