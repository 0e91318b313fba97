// Stand-in for Cloud Firestore's internal SyncEngine (named only by library-internal branches).
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.remote.RemoteStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.ProtoDocument;
import io.grpc.Status;
import scope.ListenView;

public class SyncEngine {
    public ProtoDocument currentUser;
    public final Map<Integer, List<TaskCompletionSource<Void>>> pendingWritesCallbacks = new HashMap<>();
    public LocalStore localStore;
    public RemoteStore remoteStore;
    public final Map<Query, ListenView> queryViewsByQuery = new HashMap<>();
    public final Map<Integer, List<Query>> queriesByTarget = new HashMap<>();

    /**
     * These three do nothing here, while Firestore's raise view snapshots, check that a listener
     * is set, and release the target.
     */
    public void emitNewSnapsAndNotifyLocalStore(Object changes, Object remoteEvent) { }

    public void assertCallback(String method) { }

    public void removeAndCleanupTarget(int targetId, Status status) { }
}
