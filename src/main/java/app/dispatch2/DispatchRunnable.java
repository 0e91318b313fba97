/*
 * Packs many unrelated callbacks into one Runnable. The int kind picks a branch in run, and arg1
 * and arg2 are cast to the types that branch expects, so a wrong pairing fails with
 * ClassCastException only when run executes. Branches cover font delivery, a delayed
 * profile-installer step, collecting task results, completing tasks from runnables and callables,
 * and attaching stop callbacks to an activity. Others handle Firestore client work on a user
 * change, listener removal, view changes, stream messages, backoff timing and listener
 * unregistration, plus several app screens. Kind 11 and any value outside 0 to 18 run the default
 * branch, which restarts the app.
 */
package app.dispatch2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.database.collection.ImmutableSortedSet;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.QueryListener;
import com.google.firebase.firestore.core.SyncEngine;
import com.google.firebase.firestore.local.LocalStore;
import com.google.firebase.firestore.util.ExponentialBackoff;
import com.google.firebase.firestore.util.Logger;
import com.google.protobuf.ByteString;

import account.ProtoDocument;
import asserts.Assertions;
import batch.BatchWriter;
import checks.NullChecks;

import io.grpc.Status;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import lazy.TaskResultHolder;

import app.listeners.MultiSuccessListener3;
import app.listeners.VerificationCountListener;

import app.common.HospitalUtils;

import model.DocKey;
import model.Version;

import mutation.PendingBatch;
import mutation.PendingMutation;

import org.telnovel.R;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.MainActivity;

import provider.PendingResult;

import refs.KeyReferences;

import registry.GlobalRegistry;

import scope.LifecycleHelper;
import scope.ListenView;

import stream.GrpcStreamHelper;

import target.DocTargetKey;
import target.TargetInfo;
import target.ViewChange;

import app.tasks.ListenerRegistry;

import values.ValueSupplier;

import app.work.TaskCompletion.AsyncResultCallback;
import app.work.TaskCompletion.TaskCompletionListener;

/**
 * Runs one of several actions, chosen by kind, on two arguments.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. There is no range check, so an unknown value reaches the default
     * branch instead of failing here.
     */
    public final int kind;

    /**
     * Their meaning and type depend on kind. They are stored as given and cast only inside run.
     */
    public final Object arg1, arg2;
    public DispatchRunnable(int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }
    @Override public final void run() {
        switch(kind) {
            case 0:
                fontloader.FontLoader.deliverTypeface((fontloader.FontLoader) arg1, (Typeface) arg2);
                break;
            case 1:
                ProfileInstallerInitializer i=(ProfileInstallerInitializer)arg1;
                Context context=(Context)arg2;
                long delay = 5000;
                // getClass throws NullPointerException here if the initializer is null, before any
                // handler is created.
                i.getClass();
                Handler handler;
                // API 28 and above get an asynchronous main-thread handler, whose messages are not
                // held back by synchronization barriers. Older versions use an ordinary handler on
                // the main looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                // Delay by five seconds plus a random jitter of up to one second.
                Random random = new Random();
                // nextInt(1000) yields 0 to 999, so the post lands between 5000 and 5999 ms from
                // now. Math.max keeps the bound at least 1, which nextInt requires.
                long uptimeMillis = random.nextInt(Math.max(1000, 1));
                handler.postDelayed(new androidx.activity.b_2(context, 4), delay + uptimeMillis);
                break;

            case 2:
                TaskResultHolder taskResultHolder = (TaskResultHolder) (arg1);
                PendingResult task = (PendingResult) (arg2);
                // Locking the holder keeps the null check and the add atomic. While results is
                // still null the pending result is queued; once results exists, the value from get
                // is appended directly.
                synchronized (taskResultHolder) {
                    if (taskResultHolder.results == null) {
                        taskResultHolder.pendingResults.add(task);
                    } else {
                        taskResultHolder.results.add(task.get());
                    }
                }
            break;

            case 3:
                Runnable runnable= (Runnable)arg1;
                TaskCompletionListener completionListener=(TaskCompletionListener)arg2;
                try {
                    // The outer task succeeds with null only if the runnable returns normally. Any
                    // Exception it throws becomes the task's failure instead, and Errors are not
                    // caught.
                    runnable.run();
                    AsyncResultCallback callback = (AsyncResultCallback) completionListener;
                    callback.outer.setResult(null);
                } catch (Exception e) {
                    ((AsyncResultCallback) completionListener).outer.setException(e);
                }
            break;

            case 4:
                ((com.google.firebase.database.connection.a_2.a_3)(arg1)).onError((String) (arg2));
            break;

            case 5:
                Activity activity=(Activity)arg1;
                Runnable runnable1=(Runnable)arg2;
                // Looks up a fragment already added under this fixed tag, so repeated calls on one
                // activity reuse a single observer fragment.
                LifecycleHelper.StopObserverFragment fragment =
                        LifecycleHelper.castFragment(
                                LifecycleHelper.StopObserverFragment.class,
                                activity.getFragmentManager().findFragmentByTag("FirestoreOnStopObserverFragment"),
                                "FirestoreOnStopObserverFragment");
        
                // Attach a new observer fragment when none is usable.
                if (fragment == null || fragment.isRemoving()) {
                    fragment = new LifecycleHelper.StopObserverFragment();
                    activity
                        .getFragmentManager()
                        .beginTransaction()
                        .add(fragment, "FirestoreOnStopObserverFragment")
                        .commitAllowingStateLoss();
                    // Runs the queued add at once, so the fragment is attached before the callback
                    // is registered. commitAllowingStateLoss lets the add go through even after
                    // the activity has saved its state.
                    activity.getFragmentManager().executePendingTransactions();
                }
                LifecycleHelper.ListenerSet listenerSet = fragment.listeners;
                // The callback is added under the listener set's own lock, because that set
                // belongs to the fragment and is shared with it.
                synchronized (listenerSet) {
                    listenerSet.callbacks.add(runnable1);
                }
            break;

            case 6:
                FirestoreClient firestoreClient = (FirestoreClient) arg1;
                ProtoDocument protoDocument=(ProtoDocument)arg2;
                // Fails fast if the client has not yet created its sync engine, since every step
                // below goes through it.
                Assertions.checkState(firestoreClient.syncEngine != null, "SyncEngine not yet initialized");
                Logger.debug("FirestoreClient", "Credential changed. Current user: %s", protoDocument.id);
                SyncEngine engine = firestoreClient.syncEngine;
                // The new user is stored whether or not it differs. An unchanged user skips
                // straight to the network restart below.
                boolean userChanged = !engine.currentUser.equals(protoDocument);
                engine.currentUser = protoDocument;
                if (userChanged) {
                    // Fail tasks waiting for pending writes.
                    Iterator it = engine.pendingWritesCallbacks.entrySet().iterator();
                    while (it.hasNext()) {
                        for (TaskCompletionSource<Void> tcs : ((Map.Entry<Integer, List<TaskCompletionSource<Void>>>) it.next()).getValue()) {
                            tcs.setException(
                                    new FirebaseFirestoreException(
                                            "'waitForPendingWrites' task is cancelled due to User change.",
                                            FirebaseFirestoreException.Code.CANCELLED));
                        }
                    }
                    // Emptying the map after failing every waiting task with CANCELLED means a
                    // later user change finds nothing to fail again.
                    engine.pendingWritesCallbacks.clear();

                    LocalStore localStore = engine.localStore;

                    // Batches are read once before initializeUserComponents switches components to
                    // the new user, and again after the two start transactions. The key set
                    // therefore covers pending writes of both users.
                    List<PendingBatch> oldBatches = localStore.mutationQueue.getAllMutationBatches();
                    localStore.initializeUserComponents(protoDocument);
                    localStore.persistence.runTransaction("Start IndexManager", new androidx.activity.b_2(localStore, 10));
                    localStore.persistence.runTransaction("Start MutationQueue", new androidx.activity.h_2(localStore, 14));
                    List<PendingBatch> newBatches = localStore.mutationQueue.getAllMutationBatches();

                    // Union mutations to get the union key set.
                    ImmutableSortedSet<DocKey> affectedDocKeys = DocKey.EMPTY_SET;
                    // For example, old batches touching keys A and B and new batches touching B
                    // and C give the sorted set {A, B, C}, with each key held once.
                    for (List<PendingBatch> batches : Arrays.asList(oldBatches, newBatches)) {
                        for (PendingBatch mutationBatch : batches) {
                            for (PendingMutation mutation : mutationBatch.mutations) {
                                affectedDocKeys = affectedDocKeys.insert(mutation.key);
                            }
                        }
                    }

                    // Documents for every affected key are read through localDocuments and handed
                    // to the engine to emit new snapshots.
                    engine.emitNewSnapsAndNotifyLocalStore(localStore.localDocuments.getDocuments(affectedDocKeys), null);
                }

                com.google.firebase.firestore.remote.RemoteStore remoteStore = engine.remoteStore;
                // Runs whether or not the user changed, so a credential refresh for the same user
                // still restarts the streams while the network is enabled.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for new credential.");
                    remoteStore.restartNetwork();
                }
        
                break;

            case 7:
                FirestoreClient client=(FirestoreClient)arg1;
                QueryListener queryListener=(QueryListener)arg2;
                EventManager eventManager = client.eventManager;
                eventManager.getClass();
                Query query = queryListener.query;
        
                // Stays false when the query has no entry, so an unknown query leaves everything
                // unchanged.
                boolean lastListen = false;
                EventManager.QueryListenersInfo queryInfo = (EventManager.QueryListenersInfo) eventManager.queries.get(query);
                if (queryInfo != null) {
                    queryInfo.listeners.remove(queryListener);
                    lastListen = queryInfo.listeners.isEmpty();
                }
                // Stop the target once no listener is left for the query.
                if (lastListen) {
                    // Only removal of the query's last listener tears it down. The query view is
                    // dropped, but the target itself is released only when no other query still
                    // maps to the same target id.
                    eventManager.queries.remove(query);
                    SyncEngine syncEngine = eventManager.syncEngine;
                    syncEngine.assertCallback("stopListening");
                    ListenView queryView = (ListenView) syncEngine.queryViewsByQuery.get(query);
                    Assertions.checkState(queryView != null, "Trying to stop listening to a query not found");
        
                    syncEngine.queryViewsByQuery.remove(query);
                    int targetId = queryView.targetId;
                    List<Query> queries = syncEngine.queriesByTarget.get(targetId);
                    queries.remove(query);
                    // Several queries can share one target. Release then takes three steps in
                    // order: a persistence transaction labelled Release target, stopping the
                    // remote listen, and cleanup of sync-engine state with an OK status.
                    if (queries.isEmpty()) {
                        LocalStore localStore = syncEngine.localStore;
                        localStore.persistence.runTransaction(
                                "Release target",
                                new agora.AgoraUserJoinTask(targetId, 1, localStore));
                        syncEngine.remoteStore.stopListening(targetId);
                        syncEngine.removeAndCleanupTarget(targetId, Status.OK);
                    }
                }
            break;

            case 8:
                LocalStore localStore=(LocalStore)arg1;
                List<ViewChange> viewChanges=(List<ViewChange>)arg2;

                int count = LocalStore.n;
                localStore.getClass();
                // Each view change updates localViewReferences, which indexes every (target id,
                // key) pair twice, by key and by target. Both sorted sets must change together.
                for (ViewChange viewChange : viewChanges) {
                    int targetId = viewChange.targetId;
                    KeyReferences queryCache = localStore.localViewReferences;
                    ImmutableSortedSet<DocKey> added = viewChange.added;
                    queryCache.getClass();

                    for (DocKey key : added) {
                        DocTargetKey doc_target_key = new DocTargetKey(targetId, key);
                        // insert returns a new immutable set, so each result is assigned back to
                        // its field.
                        queryCache.byKey = queryCache.byKey.insert(doc_target_key);
                        queryCache.byTarget = queryCache.byTarget.insert(doc_target_key);
                    }

                    ImmutableSortedSet<DocKey> removed = viewChange.removed;
                    for (DocKey key : removed) {
                        // Removed keys are first reported to the persistence reference delegate,
                        // then their pairs are dropped from both indexes in the loop below.
                        localStore.persistence.getReferenceDelegate().removeReference(key);
                    }

                    KeyReferences queryCache2 = localStore.localViewReferences;
                    queryCache2.getClass();
                    for (DocKey key : removed) {
                        DocTargetKey doc_target_key = new DocTargetKey(targetId, key);
                        queryCache2.byKey = queryCache2.byKey.remove(doc_target_key);
                        queryCache2.byTarget = queryCache2.byTarget.remove(doc_target_key);
                    }

                    // Only a change not computed from cache advances the target's limbo-free
                    // version. The new TargetInfo copies every field and puts the current snapshot
                    // version into both version positions.
                    if (!viewChange.fromCache) {
                        TargetInfo targetInfo = localStore.targetDataByTarget.get(targetId);
                        Assertions.checkState(
                                targetInfo != null,
                                "Can't set limbo-free snapshot version for unknown target: %s",
                                targetId);
                        // Advance the last limbo free snapshot version
                        Version lastLimboFreeSnapshotVersion = targetInfo.snapshotVersion;
                        TargetInfo updatedTargetData =
                                new TargetInfo(
                                        targetInfo.target,
                                        targetInfo.targetId,
                                        targetInfo.sequenceNumber,
                                        targetInfo.purpose,
                                        lastLimboFreeSnapshotVersion,
                                        lastLimboFreeSnapshotVersion,
                                        targetInfo.resumeToken,
                                        targetInfo.expectedCount);
                        localStore.targetDataByTarget.put(targetId, updatedTargetData);
                        // The updated data always replaces the in-memory entry. It is written to
                        // the target cache only when shouldPersistTargetData reports that it
                        // should be.
                        if (LocalStore.shouldPersistTargetData(targetInfo, updatedTargetData, null)) {
                            localStore.targetCache.updateTargetData(updatedTargetData);
                        }
                    }
                }
            break;

            case 9:
                LocalStore store=(LocalStore)arg1;
                ByteString byteString=(ByteString)arg2;
                store.mutationQueue.setLastStreamToken(byteString);
                break;

            case 10:
                GrpcStreamHelper.HeaderListener headerListener2=(GrpcStreamHelper.HeaderListener)arg1;
                Object message= arg2;
                
                // Logs the stream's class name and identity hash in hex, such as (1b6d3586), so
                // messages from different stream instances can be told apart.
                Logger.debug(
                    headerListener2.outer.getClass().getSimpleName(),
                    "(%x) Stream received: %s",
                    System.identityHashCode(headerListener2.outer),
                    message);
                // Logging comes first, so a message is logged even if handling it throws.
                headerListener2.outer.onMessage(message);
            
                break;
            case 12:
                TaskCompletionSource taskCompletionSource=(TaskCompletionSource)arg1;
                Callable callable=(Callable)arg2;
                try {
                    // The task receives either the callable's value or its exception. On failure
                    // the exception is also rethrown wrapped in RuntimeException, so the thread
                    // running this sees it as well.
                    taskCompletionSource.setResult(callable.call());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    throw new RuntimeException(e);
                }
                break;
            
            case 13:
                ExponentialBackoff backoff=(ExponentialBackoff)arg1;
                java.lang.Runnable runnable2=(java.lang.Runnable)arg2;
                // The attempt time is stored as wall-clock milliseconds before the runnable runs,
                // so it is set even if the runnable throws.
                backoff.lastAttemptTime = new Date().getTime();
                runnable2.run();
            break;

            case 14:
                ValueSupplier callable2=(ValueSupplier)arg1;
                TaskCompletionSource taskCompletionSource1=(TaskCompletionSource)arg2;
                try {
                    // Unlike kind 12, a failure here only fails the task and is not rethrown.
                    taskCompletionSource1.setResult(callable2.compute());
                } catch (Exception e) {
                    taskCompletionSource1.setException(e);
                }
                break;
            case 15:
                ListenerRegistry listenerRegistry=(ListenerRegistry)arg1;
                Object listener=arg2;
                // Throws at once on a null listener, before the lock is taken.
                NullChecks.requireNonNull(listener);
                // All three removals happen under the owner's lock, so other code holding that
                // lock never sees the listener gone from one place but still present in another.
                synchronized (listenerRegistry.owner.lock) {
                    listenerRegistry.pendingListeners.remove(listener);
                    listenerRegistry.listeners.remove(listener);
                    GlobalRegistry.INSTANCE.unregister(listener);
                }
                break;
            case 16:
                BMDCVerificationSubmit verificationSubmit=(BMDCVerificationSubmit)arg1;
                DocumentSnapshot doc=(DocumentSnapshot)arg2;
                int requestCode = BMDCVerificationSubmit.NO_FLAG;
                verificationSubmit.getClass();
                // The snapshot supplies the mate's id and its "U" field. The sender's name and
                // info come from two private shared-preference files and are null if never saved.
                String mateId = doc.getId();
                String mateProfile = doc.getString("U");
                String myName=verificationSubmit.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).getString("MY_NAME", null);
                String myInfo=verificationSubmit.getSharedPreferences("i", Context.MODE_PRIVATE).getString("i", null);
                String claimText =
                        android.support.v4.media.c_2.w(myName,
                                " claims to be your batch mate. click this link to see profile: ")
                                .append(verificationSubmit.getString(R.string.doc_qr_url))
                                .append(verificationSubmit.userKey)
                                .toString();
                Map<String, Object> claim = new HashMap<>();
                claim.put("n", myName);
                claim.put("i", "CM");
                claim.put("U", verificationSubmit.userKey);
                // Nothing is emailed or written when the snapshot is the user's own document.
                if(!mateId.equals(verificationSubmit.myId)) {
                    HospitalUtils.sendNoReplyEmail(verificationSubmit.activity, mateId, "Batch mate claim", claimText);
                    Map<String, Object> fetchedData = new HashMap<>();
                    // claim receives its "v" entry only on this path, just before it is written in
                    // the batch.
                    claim.put("v", "N");
                    // The notification document is named by the current time in milliseconds, so
                    // two claims to the same mate within one millisecond share a document.
                    com.google.firebase.firestore.DocumentReference notificationRef =
                            verificationSubmit.firestore.b("commonProfile").k(mateId).d("N")
                                    .k(Long.toString(System.currentTimeMillis()));
                    com.google.firebase.firestore.DocumentReference fetchedRef =
                            verificationSubmit.firestore.b("commonProfile").k(mateId).d("C").k("c");
                    // VerificationCountListener is registered first with fetchedData. The second
                    // listener then uses that same map in the batch update.
                    fetchedRef.g().addOnSuccessListener(new VerificationCountListener(0, fetchedData))
                            .addOnSuccessListener(snapshot -> {
                                // The update and the notification write go into one batch and commit together,
                                // once the read has filled fetchedData.
                                // MultiSuccessListener3 runs only after a successful commit.
                                BatchWriter batch = verificationSubmit.firestore.a();
                                batch.update(fetchedRef, fetchedData);
                                batch.set(notificationRef, claim);
                                batch.commit().addOnSuccessListener(
                                        new MultiSuccessListener3(verificationSubmit, myName, mateProfile, myInfo, 0));
                            });
                }
                break;
            case 17:
                ChamberAppointments chamberAppointments=(ChamberAppointments)arg1;
                Animation animation=(Animation)arg2;
                chamberAppointments.doctorArrivalSubmit.startAnimation(animation);
        
                break;
            case 18:
                MainActivity mainActivity=(MainActivity)arg1;
                String entityId=(String)arg2;
                // Opens the profile with the fixed type "Hospital" for the given id, passing the
                // activity's own context and progress dialog.
                mainActivity.openProfile("Hospital",entityId, mainActivity.context, mainActivity.progressDialog);
            break;
            default:
                // Reached by kind 11 and any value not listed above. arg1 must be a MainActivity
                // and arg2 a ProgressDialog; the dialog is dismissed first, then the app is
                // restarted.
                MainActivity mainActivity1=(MainActivity)arg1;
                int code=MainActivity.DEFAULT_ZERO;
                ProgressDialog dialog1=(ProgressDialog)arg2;
                mainActivity1.getClass();
                dialog1.dismiss();
                mainActivity1.restartApp();
        }
    }

}
