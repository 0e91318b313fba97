/*
 * Packs a branch selector and two captured objects into one Runnable, so many small deferred
 * actions can be posted to an executor or handler as instances of a single class. The constructor
 * stores the selector in data and the objects in aux and extra. run() later switches on data and
 * casts each object to the type that branch expects, so selector and objects must agree or run()
 * fails with a ClassCastException. Branches wrap a runnable with cleanup, finish a scheduled job,
 * settle a task's result, register a stop listener on an activity, log stream headers, and send
 * forum push requests or write call data.
 */
package app.dispatch;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import com.android.volley.Request;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.firestore.util.Logger;

import io.grpc.Metadata;

import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.HospitalUtils;
import lifecycle.LifecycleHelper;
import app.listeners.ActionSuccessListener;
import app.listeners.JsonHeadersRequest;
import app.listeners.TaskSuccessHandler;
import app.listeners.VolleyResponseListener;
import messages.StreamMessage;
import network.RequestQueue;
import network.RetryPolicy;
import queue.QueueProvider;
import stream.GrpcStreamHelper;
import stream.StreamHandler;
import sync.SemaphoreTask;
import app.work.ComponentCallbacks;
import work.RunnableConfig;
import app.work.TaskCompletion;
import app.work.ThrottledExecutor;

/**
 * Runs one of several deferred tasks, selected by {@code data}, on the two captured objects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run(): 0 to 11 and 13 to 17 have their own cases, and any other value,
     * 12 included, falls into the default branch.
     */
    public final int data;
    /**
     * Cast in run() to a type that depends on data; in branches 6 and 7 the roles of aux and extra
     * are swapped relative to each other.
     */
    public final Object aux;
    public final Object extra;

    /**
     * The caller must pair the selector with objects of the types that branch casts them to,
     * because nothing is checked until run().
     */
    public DispatchRunnable(int component, Object executor, Object command) {
        this.data = component;
        this.aux = executor;
        this.extra = command;
    }

    /**
     * Fixes the selector at 7. The runnable goes into extra and the listener into aux, the reverse
     * of the callable and listener layout branch 6 reads.
     */
    public DispatchRunnable(Runnable task, TaskCompletion.TaskCompletionListener completion) {
        this.data = 7;
        this.extra = task;
        this.aux = completion;
    }

    @Override
    public final void run() {
        switch (this.data) {
            case 0: {
                DismissDialogListener.ScopedTask task = (DismissDialogListener.ScopedTask) this.aux;
                Runnable runnable = (Runnable) this.extra;
                task.getClass();
                // afterRun() sits in finally so it happens even when the runnable throws; the
                // exception still propagates out of run().
                try {
                    runnable.run();
                    return;
                } finally {
                    task.afterRun();
                }
            }
            case 1: {
                DefaultSpecialEffectsController.b_2 transitionInfo = (DefaultSpecialEffectsController.c_2) this.aux;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.extra;
                transitionInfo.a();
                // Level 2 is VERBOSE, so the message string is built only when verbose logging is
                // enabled for the FragmentManager tag.
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                return;
            }
            case 2: {
                SpecialEffectsController outer = (SpecialEffectsController) this.aux;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.a_2) this.extra;
                // Only operations still held in the controller's list are acted on; one removed
                // before this runs is skipped.
                if (outer.b.contains(operation)) {
                    SpecialEffectsController.Operation.State state = operation.a;
                    View view = operation.c.getView();
                    state.d(view);
                }
                return;
            }
            case 3: {
                FragmentStrictMode.b_2 policy = (FragmentStrictMode.b_2) this.aux;
                Violation violation = (Violation) this.extra;
                FragmentStrictMode.b_2 defaultPolicy = FragmentStrictMode.a;
                policy.getClass();
                throw null;
            }
            case 4: {
                JobService jobInfoSchedulerService = (JobInfoSchedulerService) this.aux;
                JobParameters jobParameters = (JobParameters) this.extra;
                int nextInt = JobInfoSchedulerService.a;
                // Passing false for wantsReschedule tells JobScheduler the work is done and should
                // not be retried.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 5: {
                RunnableConfig runnableConfig = (RunnableConfig) this.aux;
                Runnable runnable2 = (Runnable) this.extra;
                // The priority is set on whichever thread executes this runnable, before the task
                // starts, so the task runs at the configured level.
                android.os.Process.setThreadPriority(runnableConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = runnableConfig.policy;
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            }
            case 6: {
                Callable callable = (Callable) this.aux;
                TaskCompletion.TaskCompletionListener listener = (TaskCompletion.TaskCompletionListener) this.extra;
                try {
                    ((TaskCompletion.AsyncResultCallback) listener).outer.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    ((TaskCompletion.AsyncResultCallback) listener).outer.setException(e);
                    return;
                }
            }
            case 7: {
                Runnable runnable3 = (Runnable) this.extra;
                TaskCompletion.TaskCompletionListener listener2 = (TaskCompletion.TaskCompletionListener) this.aux;
                // Unlike branch 6, success sets no result here; only an Exception is forwarded,
                // while an Error propagates out of run().
                try {
                    runnable3.run();
                    return;
                } catch (Exception e2) {
                    ((TaskCompletion.AsyncResultCallback) listener2).outer.setException(e2);
                    return;
                }
            }
            case 8: {
                ThrottledExecutor throttledExecutor = (ThrottledExecutor) this.aux;
                Runnable runnable4 = (Runnable) this.extra;
                throttledExecutor.getClass();
                // The permit release and drain() are in finally, so a task that throws still gives
                // back its permit before drain() is called.
                try {
                    runnable4.run();
                    return;
                } finally {
                    throttledExecutor.permits.release();
                    throttledExecutor.drain();
                }
            }
            case 9: {
                ((com.google.firebase.database.connection.a_2.a_3) this.aux).a((String) this.extra);
                return;
            }
            case 10: {
                FragmentActivity activity = (FragmentActivity) this.aux;
                Runnable task = (Runnable) this.extra;
                // Looks the fragment up by tag; the same tag is used in add() below, so later runs
                // find and reuse the fragment instead of adding another.
                LifecycleHelper.LifecycleFragment fragment = LifecycleHelper.castFragment(
                        LifecycleHelper.LifecycleFragment.class,
                        activity.getSupportFragmentManager().findFragmentByTag("FirestoreOnStopObserverSupportFragment"),
                        "FirestoreOnStopObserverSupportFragment"
                );
                // A missing fragment, or one already being removed, is replaced by a new one.
                if (fragment == null || fragment.isRemoving()) {
                    fragment = new LifecycleHelper.LifecycleFragment();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    fragmentManager.getClass();
                    androidx.fragment.app.FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    backStackRecord.add(fragment, "FirestoreOnStopObserverSupportFragment");
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, and executePendingTransactions applies it immediately, so a
                    // following lookup with the same tag already sees it.
                    backStackRecord.commitAllowingStateLoss();
                    FragmentManager fragmentManager2 = activity.getSupportFragmentManager();
                    fragmentManager2.executePendingTransactions();
                }
                LifecycleHelper.ListenerSet listenerSet = fragment.listenerSet;
                // The add holds the set's monitor, ordering it with any other block that
                // synchronizes on the same set.
                synchronized (listenerSet) {
                    listenerSet.listeners.add(task);
                }
                return;
            }
            case 11: {
                GrpcStreamHelper.HeaderListener headerListener = (GrpcStreamHelper.HeaderListener) this.aux;
                Metadata metadata = (Metadata) this.extra;
                headerListener.getClass();
                HashMap<String, String> hashMap = new HashMap<>();
                Set<String> headerNames;
                if (metadata.b == 0) {
                    headerNames = Collections.emptySet();
                } else {
                    HashSet<String> names = new HashSet<>(metadata.b);
                    for (int i2 = 0; i2 < metadata.b; i2++) {
                        // The String(byte[], int) constructor with high byte 0 turns each byte
                        // into one char, so ASCII header names come out unchanged.
                        names.add(new String(metadata.e(i2), 0));
                    }
                    headerNames = Collections.unmodifiableSet(names);
                }
                for (String str : headerNames) {
                    // Names are lowercased with Locale.ENGLISH so the membership test ignores case
                    // and is unaffected by the device locale, such as Turkish dotless i; matching
                    // headers are stored under their original spelling with their value.
                    if (com.google.firebase.firestore.remote.d_2.e.contains(str.toLowerCase(Locale.ENGLISH))) {
                        Metadata.c_2 marshaller = Metadata.d;
                        BitSet validChars = Metadata.d_2.d;
                        hashMap.put(str, (String) metadata.c(new Metadata.b_2<>(str, marshaller)));
                    }
                }
                // Nothing is logged when none of the received headers is in the set.
                if (!hashMap.isEmpty()) {
                    Logger.a(headerListener.outer.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                            System.identityHashCode(headerListener.outer), hashMap);
                }
                return;
            }
            case 13: {
                ((StreamHandler) this.aux).onMessage((StreamMessage) this.extra);
                return;
            }
            case 14: {
                SemaphoreTask semaphoreTask = (SemaphoreTask) this.aux;
                Runnable task3 = (Runnable) this.extra;
                semaphoreTask.getClass();
                task3.run();
                // The permit is released only after the task has returned, so anyone waiting on
                // the semaphore waits for the whole task.
                semaphoreTask.semaphore.release();
                return;
            }
            case 15: {
                MainActivity mainActivity = (MainActivity) this.aux;
                Dialog dialog = (ProgressDialog) this.extra;
                int loadState = MainActivity.loadState;
                mainActivity.getClass();
                dialog.dismiss();
                mainActivity.restartApp();
                return;
            }
            case 16:
                Reply reply = (Reply) this.aux;
                String comment = (String) this.extra;
                String id = null;
                // Walks the comments in list order. Comments by the post owner are skipped, and a
                // commenter equal to the last non-owner commenter seen is skipped, so only
                // consecutive repeats collapse. Example: non-owner users A, A, B, A, all flagged
                // Y, produce requests to A, B, A.
                for (int i3 = 0; i3 < reply.comments.size(); i3++) {
                    if (!reply.comments.get(i3).userId.equals(reply.postOwnerId)) {
                        if (id == null || !id.equals(reply.comments.get(i3).userId)) {
                            // Only a notifyFlag of exactly "Y" sends a request, but id is updated
                            // either way, so an unflagged commenter still suppresses an immediate
                            // repeat of itself.
                            if (reply.comments.get(i3).notifyFlag.equals("Y")) {
                                String doctorName = reply.doctorName;
                                String postId = reply.postId;
                                String commenterId = reply.comments.get(i3).userId;
                                JSONObject jSONObject = null;
                                try {
                                    jSONObject = new JSONObject();
                                    jSONObject.put("body", comment);
                                    jSONObject.put("title", doctorName);
                                    jSONObject.put("postID", postId);
                                    jSONObject.put("icon", "https://graph.facebook.com/" + reply.userId + "/picture?width=800");
                                    jSONObject.put("facebook_id", reply.userId);
                                    jSONObject.put("activity", "Forum");
                                    jSONObject.put("notiType", "bigText");
                                    // The topic is the commenter's user id, addressing the push to
                                    // that commenter, while title and icon come from the replying
                                    // user.
                                    jSONObject.put("topic", commenterId);
                                    jSONObject.put("priority", "high");
                                } catch (JSONException e3) {
                                    e3.printStackTrace();
                                }
                                Request<JSONObject> jsonHeadersRequest = new JsonHeadersRequest(HospitalUtils.getFcmToken(reply.activity), jSONObject, new ComponentCallbacks(16), new VolleyResponseListener(1));
                                RequestQueue a5 = QueueProvider.newQueue(reply);
                                jsonHeadersRequest.setRetryPolicy(new RetryPolicy(60000, 1, 1.0f));
                                a5.add(jsonHeadersRequest);
                            }
                            id = reply.comments.get(i3).userId;
                        }
                    }
                }
                return;
            case 17:
                SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.aux;
                Map map = (Map) this.extra;
                // Chains calls keyed first by myPhone and then by callerUid, applies the map, and
                // registers a TaskSuccessHandler with selector 11 that receives the same activity
                // and map.
                android.support.v4.media.c_2.i(sendAgoraAudio.firestoreHelper, "i", "C").e(sendAgoraAudio.myPhone).e(sendAgoraAudio.callerUid).h(map).addOnSuccessListener(new TaskSuccessHandler(11, sendAgoraAudio, map));
                return;
            default:
                // Reached by every selector without its own case. It mirrors branch 17, keyed by
                // peerId instead of callerUid and using an ActionSuccessListener with selector 14.
                SendAgoraVideo sendAgoraVideo = (SendAgoraVideo) this.aux;
                Map map2 = (Map) this.extra;
                android.support.v4.media.c_2.i(sendAgoraVideo.tracker, "i", "C").e(sendAgoraVideo.myPhone).e(sendAgoraVideo.peerId).h(map2).addOnSuccessListener(new ActionSuccessListener(14, sendAgoraVideo, map2));
                return;
        }
    }
}
