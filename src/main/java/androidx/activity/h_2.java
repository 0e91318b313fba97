/*
 * Runs one of many unrelated deferred actions selected by an integer code against a single target
 * object, with the same dispatch shape as the sibling runnable in this package. The heaviest
 * branch loads an emoji font: it fetches the font, builds a typeface and metadata, and hands
 * either the result or the failure to a callback that is read under a shared lock. Two branches
 * reschedule themselves with the same code on a Firestore async-queue timer, and one delegates to
 * the private helper, which resets a change tracker's table flags. Codes with no case, including
 * 8, fall to the default video-call acceptance branch.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.q0_2;

import app.callbacks.ChamberPackageSuccessListener;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;

import compat.SupplierDispatcher;

import fontloader.FontResult;

import graphics.BufferUtils;
import graphics.TypefaceHelper;

import indexing.IndexFiller;

import java.nio.MappedByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import app.listeners.AgoraEventHandler;
import app.listeners.AgoraEventHandler2;
import app.listeners.MenuAnimationListener;

import org.telnovel.R;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.auth.GoogleAuth;

import qrcode.QrWriter;
import registration.ListenerHandle;
import service.ServiceBinder;
import stream.GrpcStreamHelper;
import app.ui.textinput.DropdownEndIconDelegate;
import trace.TraceHelper;
import tracking.ChangeTracker;
import app.tasks.StorageUpload;
import app.common.HospitalUtils;
import work.WorkRunner;
import wrappers.Wrapper;

public final class h_2 implements Runnable {
    /**
     * Action code; it is final for the instance's lifetime.
     */
    public final int a;
    /**
     * Target cast per case; a code and target of mismatched types raise ClassCastException when
     * run.
     */
    public final Object b;

    public h_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // Runs the stored runnable at most once: it is cleared after running, so a later
                // run of this code does nothing. If the runnable throws, it stays stored.
                ReportFullyDrawnExecutor holder = (ReportFullyDrawnExecutor) this.b;
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    holder.b = null;
                    return;
                }
                return;
            case 1:
                // appcompat 1.3.1 keeps no menu providers to ask again: the menu is only made if missing.
                ((Toolbar) this.b).getMenu();
                return;
            case 2:
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.b;
                // Returns early when no callback is registered; the check is made under the
                // loader's lock d, the same lock used when results are delivered below.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.d();
                    int resultCode = fontResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any result code other than 0 becomes an exception, e.g. code 1 gives
                    // "fetchFonts result is not OK. (1)", and takes the failure path below.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    androidx.emoji2.text.n_2 metadataRepo;
                    try {
                        // Trace sections are nested, and each endSection sits in a finally block,
                        // so both close even when mapping or parsing throws.
                        TraceHelper.Impl.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.l_2.a_2 fontProviderHelper = loader.c;
                        Context context = loader.a;
                        fontProviderHelper.getClass();
                        Typeface typeface = TypefaceHelper.impl.b(context, new FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = BufferUtils.mapFile(loader.a, fontResult.uri);
                        // A failed file mapping and a failed typeface build both abort with the
                        // same error.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceHelper.Impl.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } finally {
                            TraceHelper.Impl.endSection();
                        }
                    } finally {
                        TraceHelper.Impl.endSection();
                    }
                    // The callback is read again under the lock rather than reused from the
                    // earlier check.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    // b() runs after delivery on both the success and the failure path.
                    loader.b();
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                }
                return;
            case 3:
                ((Fragment) this.b).startPostponedEnterTransition();
                return;
            case 4:
                a();
                return;
            case 5:
                ((androidx.room.b_2) this.b).getClass();
                Collections.emptyList();
                throw null;
            case 6:
                ((androidx.room.c_2) this.b).getClass();
                throw null;
            case 7:
                WorkRunner workRunner = (WorkRunner) this.b;
                // Hands a follow-up task with code 6 to the work runner's task executor instead of
                // running it on this thread.
                workRunner.taskExecutor.f(new q0_2(workRunner, 6));
                return;
            case 9:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) this.b;
                // The popup state is read once and that value drives both the icon update and the
                // cached flag, so the two agree.
                boolean isPopupShowing = dropdownEndIconDelegate.autoCompleteTextView.isPopupShowing();
                dropdownEndIconDelegate.updatePopupState(isPopupShowing);
                dropdownEndIconDelegate.popupShowing = isPopupShowing;
                return;
            case 10:
                ((com.google.android.material.timepicker.c_2) this.b).i();
                return;
            case 11:
                Wrapper wrapper = (Wrapper) this.b;
                wrapper.wrapped.getClass();
                throw null;
            case 12:
                ((ListenerHandle) this.b).remove();
                return;
            case 13:
                IndexFiller.Scheduler scheduler = (IndexFiller.Scheduler) this.b;
                IndexFiller indexFiller = scheduler.this$0;
                // Runs a backfill in a persistence transaction, logs how many documents it wrote,
                // then queues a new instance with code 13 on the INDEX_BACKFILL timer after the
                // backfill delay, so backfills repeat.
                Logger.a("IndexBackfiller", "Documents written: %s", ((Integer) indexFiller.persistence.x("Backfill Indexes", new SupplierDispatcher(indexFiller, 8))).intValue());
                scheduler.queue.a(AsyncQueue.TimerId.INDEX_BACKFILL, IndexFiller.backfillDelay, new h_2(scheduler, 13));
                return;
            case 14:
                ((com.google.firebase.firestore.local.a_2) this.b).c.start();
                return;
            case 15:
                GrpcStreamHelper grpcStreamHelper = (GrpcStreamHelper) this.b;
                Stream.State state = grpcStreamHelper.state;
                // Backoff expiry: the state must still be Backoff, is reset to Initial before
                // start, and checkState is then given the condition that the stream has started.
                QrWriter.checkState(state == Stream.State.Backoff, "State should still be backoff but was %s", state);
                grpcStreamHelper.state = Stream.State.Initial;
                grpcStreamHelper.start();
                QrWriter.checkState(grpcStreamHelper.isStarted(), "Stream should have started");
                return;
            case 16:
                // Rethrows the target exception on the thread that runs this runnable.
                throw ((RuntimeException) this.b);
            case 17:
                ServiceBinder.BindRequest bindRequest = (ServiceBinder.BindRequest) this.b;
                // Timeout path: logs e.g. "Service took too long to process intent: <action>
                // finishing." and completes the task with null; trySetResult leaves a task that is
                // already complete unchanged instead of throwing.
                StringBuilder sb = new StringBuilder("Service took too long to process intent: ");
                Intent intent = bindRequest.intent;
                sb.append(intent.getAction());
                sb.append(" finishing.");
                Log.w("FirebaseMessaging", sb.toString());
                bindRequest.taskSource.trySetResult(null);
                return;
            case 18:
                StorageUpload storageUpload = (StorageUpload) this.b;
                storageUpload.getClass();
                try {
                    // cleanup sits in a finally block, so it follows both a normal upload and one
                    // that throws.
                    storageUpload.runUpload();
                    return;
                } finally {
                    storageUpload.cleanup();
                }
            case 19:
                ((CommonProfile) this.b).finish();
                return;
            case 20:
                DoctorProfile doctorProfile = (DoctorProfile) this.b;
                if (!doctorProfile.isLoaded) {
                    // The add-online-chamber view is shown and blinked only
                    // while the profile is not loaded.
                    doctorProfile.addOnlineChamberView.setVisibility(View.VISIBLE);
                    HospitalUtils.startViewAnimation(doctorProfile.activity, doctorProfile.addOnlineChamberView, R.anim.blink);
                    return;
                }
                return;
            case 21:
                EditProfile editProfile = (EditProfile) this.b;
                editProfile.getClass();
                editProfile.startActivity(new Intent(editProfile.activity, GoogleAuth.class));
                return;
            case 22:
                HistoryActivity historyActivity = ((HistoryActivity.ReloadCallback) this.b).outer;
                // Picks one view to reload: the messages tab when showingMessages is set, else the
                // calls tab when showingCalls is set, else the local history; messages win when
                // both flags are true.
                if (historyActivity.showingMessages) {
                    historyActivity.showMessagesTab();
                    return;
                } else if (historyActivity.showingCalls) {
                    historyActivity.showCallsTab();
                    return;
                } else {
                    historyActivity.loadLocalHistory();
                    return;
                }
            case 23:
                // Removes the stat whose key is the target string followed by the value
                // getYesterdayDay returns.
                HospitalUtils.removeStat(new StringBuilder().append((String) this.b).append(HospitalUtils.getYesterdayDay()).toString());
                return;
            case 24:
                ((MenuAnimationListener) this.b).mainActivity.closeButton.setVisibility(View.VISIBLE);
                return;
            case 25:
                MapActivity mapActivity = (MapActivity) this.b;
                SupportMapFragment supportMapFragment = (SupportMapFragment) mapActivity.getSupportFragmentManager().findFragmentById(R.id.map);
                // Only when the map fragment is found is it given the activity and its view stored
                // in mapView; otherwise nothing happens.
                if (supportMapFragment != null) {
                    supportMapFragment.e(mapActivity);
                    mapActivity.mapView = supportMapFragment.getView();
                    return;
                }
                return;
            case 26:
                ((NewFeatureSetUp) this.b).sendFcmButton.b();
                return;
            case 27:
                NotificationActivity notificationActivity = (NotificationActivity) this.b;
                // Builds a query on the user's commonProfile data that also takes the size of the
                // ids list; the success listener with code 8 handles the result.
                android.support.v4.media.c_2.h(notificationActivity.db.b("commonProfile"), notificationActivity.myId, "C", "c").j(notificationActivity.ids.size(), "c").addOnSuccessListener(new ChamberPackageSuccessListener(notificationActivity, 8));
                return;
            case 28:
                HospitalUtils.showToast(((AgoraEventHandler2) this.b).activity.context, "user connection lost");
                return;
            default:
                // Accepting a video call follows the audio branch of the sibling runnable: the
                // caller is stored under U in preferences c, stat CVC is recorded, the message
                // goes out only when a channel exists, and PP with optional ED and CS is written
                // to the user's commonProfile document. Unlike that branch, no accepted flag is
                // set here.
                ReceiveAgoraVideo receiveAgoraVideo = ((AgoraEventHandler) this.b).video;
                receiveAgoraVideo.getSharedPreferences("c", Context.MODE_PRIVATE).edit().putString("U", receiveAgoraVideo.callerId).apply();
                HospitalUtils.updateStat("CVC", true);
                HashMap message = new HashMap<>();
                message.put("c", "c");
                if (receiveAgoraVideo.messageChannel != null) {
                    receiveAgoraVideo.sendChannelMessage(message);
                }
                HashMap<String, Object> profileUpdate = new HashMap<>();
                profileUpdate.put("PP", receiveAgoraVideo.callerId);
                // This is an assignment, not a comparison: extraFlag takes the call's ED flag, and that
                // value decides whether "ED" is added.
                if (receiveAgoraVideo.extraFlag = receiveAgoraVideo.callService.edEnabled) {
                    profileUpdate.put("ED", "Y");
                }
                String callStatus = receiveAgoraVideo.callService.csValue;
                if (callStatus != null) {
                    profileUpdate.put("CS", callStatus);
                }
                FirebaseFirestore.d().b("commonProfile").k(receiveAgoraVideo.userId).k(profileUpdate);
                return;
        }
    }

    /**
     * Clears pending, then every table flag, and sets needsSync, holding the tracker's lock and,
     * nested inside it, the table state's lock.
     */
    private final void a() {
        ChangeTracker tracker = (ChangeTracker) this.b;
        synchronized (tracker) {
            tracker.pending = false;
            ChangeTracker.TableState tableState = tracker.tableState;
            synchronized (tableState) {
                Arrays.fill(tableState.flags, false);
                tableState.needsSync = true;
            }
        }
    }
}
