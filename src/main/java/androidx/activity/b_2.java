/*
 * Runs one of many unrelated deferred actions, chosen by an integer code fixed at construction,
 * against one target object that each branch casts to the type it expects. The run method switches
 * on the code, and each branch performs a single step on its target: a lifecycle dispatch,
 * Firestore stream and timer bookkeeping, a Firebase Messaging auto-init check, or an app screen's
 * follow-up such as finishing an activity or recording an accepted call. The garbage-collection
 * branch posts a fresh instance with the same code, so it keeps repeating. Codes with no case of
 * their own, including 1 and 7, fall to the default branch.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.widget.FrameLayout;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.u_2;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.messaging.FirebaseMessaging;


import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.listeners.AgoraEventHandler;
import app.listeners.AgoraEventHandler2;
import app.listeners.ChatBoxSuccessListener;
import app.listeners.ForumScrollListener;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ReceiveAgoraAudio;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;

import qrcode.QrWriter;
import registration.ListenerHandle;
import startup.ContextTask;
import stream.GrpcStreamHelper;
import app.ui.textinput.ClearTextEndIconDelegate;
import app.common.HospitalUtils;

public final class b_2 implements Runnable {
    /**
     * Action code read by run; it is final, so an instance always performs the same branch.
     */
    public final int a;
    /**
     * Target of the action; its real type depends on the code, and a mismatched pair fails with
     * ClassCastException only when run is called.
     */
    public final Object b;

    /**
     * Takes the target first and the code second, the reverse of the field order.
     */
    public b_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        boolean z;
        switch (this.a) {
            case 0:
                ((ComponentActivity) this.b).invalidateOptionsMenu();
                return;
            case 2:
                // Recreates the activity through the compat helper, which picks the path that fits
                // the running API level.
                androidx.core.app.ActivityCompat.recreate((Activity) this.b);
                return;
            case 3:
                // Checks the owner's counters in order: ON_PAUSE is dispatched when b is zero, and
                // ON_STOP only when a is also zero and c is set, so a stop from this branch
                // requires c, which the pause step sets.
                u_2 owner = (u_2) this.b;
                if (owner.b == 0) {
                    owner.c = true;
                    owner.g.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    owner.g.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.d = true;
                    return;
                }
                return;
            case 4:
                // The pool has zero core threads, at most one worker and a zero keep-alive, so its
                // worker is created for this task and may exit once idle; the context task runs on
                // that worker, not on the caller's thread.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ContextTask((Context) this.b, 1));
                return;
            case 5:
                ((androidx.room.b_2) this.b).getClass();
                Collections.emptyList();
                throw null;
            case 6:
                ((androidx.room.c_2) this.b).getClass();
                throw null;
            case 8:
                ClearTextEndIconDelegate clearTextEndIconDelegate = (ClearTextEndIconDelegate) this.b;
                clearTextEndIconDelegate.animateVisibility(true);
                return;
            case 9:
                ((ListenerHandle) this.b).remove();
                return;
            case 10:
                ((com.google.firebase.firestore.local.a_2) this.b).b.start();
                return;
            case 11:
                // Runs a garbage collection through the persistence layer, marks the scheduler as
                // having run, then queues a new instance with code 11 on the GARBAGE_COLLECTION
                // timer after the collector's delay, so collection repeats.
                com.google.firebase.firestore.local.b_2.a_2 scheduler = (com.google.firebase.firestore.local.b_2.a_2) this.b;
                com.google.firebase.firestore.local.a_2 delegate = scheduler.b;
                com.google.firebase.firestore.local.b_2 collector = scheduler.this$0;
                delegate.a.x("Collect garbage", new androidx.fragment.app.g_2(8, delegate, collector));
                scheduler.c = true;
                scheduler.a.a(AsyncQueue.TimerId.GARBAGE_COLLECTION, com.google.firebase.firestore.local.b_2.d, new b_2(scheduler, 11));
                return;
            case 12:
                GrpcStreamHelper.HeaderListener headerListener = (GrpcStreamHelper.HeaderListener) this.b;
                String simpleName = headerListener.this$0.getClass().getSimpleName();
                // The stream's identity hash is printed in hex, e.g. a hash of 255 prints as (ff),
                // so log lines from one stream instance can be matched.
                Logger.a(simpleName, "(%x) Stream is open", Integer.valueOf(System.identityHashCode(headerListener.this$0)));
                GrpcStreamHelper grpcStreamHelper = headerListener.this$0;
                // State becomes Open before the listener is called, so the listener sees an open
                // stream.
                grpcStreamHelper.state = Stream.State.Open;
                grpcStreamHelper.listener.a();
                // Only one timer is created per stream; if a timer already exists, this open
                // callback leaves it in place.
                if (grpcStreamHelper.timer == null) {
                    grpcStreamHelper.timer = grpcStreamHelper.queue.a(grpcStreamHelper.timerId, GrpcStreamHelper.timerDelay, new i_2(grpcStreamHelper, 6));
                    return;
                }
                return;
            case 13:
                com.google.firebase.firestore.remote.e_2 onlineStateTracker = (com.google.firebase.firestore.remote.e_2) this.b;
                onlineStateTracker.c = null;
                // checkState is given the condition that the state is still UNKNOWN; after logging
                // that the backend gave no answer within 10 seconds, the state is forced to
                // OFFLINE.
                QrWriter.checkState(onlineStateTracker.a == OnlineState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                onlineStateTracker.a(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", new Object[]{10}));
                onlineStateTracker.b(OnlineState.OFFLINE);
                return;
            case 14:
                AsyncQueue.a_2 delayedTask = (AsyncQueue.a_2) this.b;
                delayedTask.this$0.d();
                if (delayedTask.b != null) {
                    delayedTask.b();
                    delayedTask.a.run();
                    return;
                }
                return;
            case 15:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.b;
                installations.b(false);
                return;
            case 16:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.b;
                FirebaseMessaging.a_2 autoInit = firebaseMessaging.g;
                // The setting is read under the holder's lock: a non-null Boolean in c decides,
                // and only when c is null is this$0.a.k() used, e.g. c = FALSE skips e() whatever
                // k() returns.
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean bool2 = autoInit.c;
                    if (bool2 != null) {
                        z = bool2.booleanValue();
                    } else {
                        z = autoInit.this$0.a.k();
                    }
                }
                // The decision is taken after the lock is released, so e() runs without holding
                // it.
                if (z) {
                    firebaseMessaging.e();
                    return;
                }
                return;
            case 17:
                ((AddChamber) this.b).finish();
                return;
            case 18:
                AddOnlineChamber addOnlineChamber = (AddOnlineChamber) this.b;
                // When the verification_status preference is absent, the verification submission
                // screen is opened; the activity finishes in both cases.
                if (addOnlineChamber.getSharedPreferences("verification_status", Context.MODE_PRIVATE).getString("verification_status", (String) null) == null) {
                    addOnlineChamber.startActivity(new Intent(addOnlineChamber, BMDCVerificationSubmit.class));
                }
                addOnlineChamber.finish();
                return;
            case 19:
                ChatBox chatBox = (ChatBox) this.b;
                chatBox.getClass();
                FirebaseFirestore.d().b("commonProfile").k(chatBox.myId).g().addOnSuccessListener(new ChatBoxSuccessListener(chatBox, 1));
                return;
            case 20:
                EditProfile editProfile = (EditProfile) this.b;
                String flag = editProfile.verifiedFlag;
                // A null flag or exactly "N" opens the verification screen with the SPT and DGR
                // extras; any other value, such as "Y", skips it. The editor finishes in every
                // case.
                if (flag != null) {
                    if (flag.equals("N")) {
                        editProfile.startActivity(new Intent(editProfile.activity, BMDCVerificationSubmit.class).putExtra("SPT", editProfile.selectedSpecialities).putExtra("DGR", editProfile.postgradList));
                    }
                } else {
                    editProfile.startActivity(new Intent(editProfile.activity, BMDCVerificationSubmit.class).putExtra("SPT", editProfile.selectedSpecialities).putExtra("DGR", editProfile.postgradList));
                }
                editProfile.finish();
                return;
            case 21:
                ForumScrollListener forumScrollListener = (ForumScrollListener) this.b;
                Forum forum = forumScrollListener.forum;
                // Reloads posts using the forum's current pageLimit.
                forum.loadPosts(forum.pageLimit);
                return;
            case 22:
                ((MainActivity.DoctorClusterRenderer) this.b).this$0.progressBar.setVisibility(View.INVISIBLE);
                return;
            case 23:
                ((NewFeatureSetUp) this.b).submitButton.b();
                return;
            case 24:
                // Accepting an audio call: stores the caller id under key U in the private
                // preferences named c, records stat CAC, marks the call accepted, and sends the
                // message map only when a message channel exists.
                ReceiveAgoraAudio receiveAgoraAudio = ((AgoraEventHandler2) this.b).activity;
                receiveAgoraAudio.getSharedPreferences("c", Context.MODE_PRIVATE).edit().putString("U", receiveAgoraAudio.callerId).apply();
                HospitalUtils.updateStat("CAC", true);
                receiveAgoraAudio.accepted = true;
                HashMap message = new HashMap();
                message.put("c", "c");
                if (receiveAgoraAudio.messageChannel != null) {
                    receiveAgoraAudio.sendChannelMessage(message);
                }
                // The update always carries PP with the caller id; ED and CS are added only when
                // set, and the map is written to the user's commonProfile document.
                HashMap<String, Object> profileUpdate = new HashMap<>();
                profileUpdate.put("PP", receiveAgoraAudio.callerId);
                // This is an assignment: extraFlag takes the call's ED flag, and that value decides
                // whether "ED" is added.
                if (receiveAgoraAudio.extraFlag = receiveAgoraAudio.callService.edEnabled) {
                    profileUpdate.put("ED", "Y");
                }
                String callStatus = receiveAgoraAudio.callService.csValue;
                if (callStatus != null) {
                    profileUpdate.put("CS", callStatus);
                }
                FirebaseFirestore.d().b("commonProfile").k(receiveAgoraAudio.userId).k(profileUpdate);
                return;
            case 25:
                AgoraEventHandler agoraEventHandler = (AgoraEventHandler) this.b;
                ReceiveAgoraVideo receiveAgoraVideo = agoraEventHandler.video;
                ((FrameLayout) receiveAgoraVideo.findViewById(R.id.remoteView)).removeAllViews();
                // The remote view container is cleared before the call is ended.
                receiveAgoraVideo.endCall();
                return;
            case 26:
                HospitalUtils.showToast(((SendAgoraAudio.CallEventHandler) this.b).outer.activity, "Connection lost");
                return;
            case 27:
                SendAgoraVideo sendAgoraVideo = (SendAgoraVideo) this.b;
                // callEnded stops a second endCall on a call that has already ended.
                if (!sendAgoraVideo.callEnded) {
                    sendAgoraVideo.endCall();
                    return;
                }
                return;
            default:
                ((MediaPlayer) this.b).start();
                return;
        }
    }
}
