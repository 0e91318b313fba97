/*
 * Routes callbacks from many unrelated listener, continuation and provider interfaces through one
 * class. The constructor stores a target object and an integer kind, and each interface method
 * casts target to the type it expects before acting on it. The methods with more than one use
 * (onItemClick, onAnalyticsAvailable, then(Task), onResponse, resolveComponent) switch on kind and
 * send every unlisted value to their default branch. The other methods ignore kind and always
 * assume one target type. The two final fields are the only state, so nothing is shared between
 * instances.
 */
package app.compat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.RelativeLayout;

import androidx.fragment.app.p0_2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.core.ViewSnapshot;
import com.google.firebase.firestore.local.IndexManager;
import com.google.firebase.firestore.model.FieldIndex;
import com.google.firebase.firestore.model.MutableDocument;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.storage.StorageRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.Prescription;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.modelClass.DrugInPrescription;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.AppointmentAdapter2;
import adapters.ChatAdapter;
import adapters.PrescriptionAdapter;
import adapters.ReplyAdapter;
import analytics.AnalyticsProxy;
import analytics.AnalyticsReceiver;
import analyticslog.ConnectorEventLogger;
import backfill.BackfillResult;
import backfill.Backfiller;
import backfill.DocumentsLoader;
import breadcrumbs.BreadcrumbHandler;
import app.common.HospitalUtils;
import components.ComponentContainer;
import components.ComponentFactory;
import connector.ConnectorHandle;
import connector.ConnectorService;
import crashlog.CrashLogger;
import docs.DocEntry;
import model.DocKey;
import model.Version;
import eventlog.TimedEventLogger;
import functions.Supplier;
import inject.DeferredValue;
import inject.ValueProvider;
import inputmethod.CommitContentListener;
import inputmethod.CommittedContent;
import interop.InteropHolder;
import interopapi.InteropComponent;
import app.listeners.ActionDialogListener;
import app.listeners.ConfirmDialogListener;
import overlays.Overlay;
import overlays.PatchChange;
import reports.ReportResult;
import app.sites.BrowserLauncher;
import token.Token;
import token.TokenSource;
import tokenlisteners.TokenResultListener;
import tokenstore.ParsedToken;
import tokenstore.RefreshPolicy;
import tokenstore.TokenResult;
import viewcompat.ContentPayload;
import viewcompat.ViewSupport;

/**
 * Shared callback for many listener interfaces; {@code kind} selects what a callback does
 * and {@code target} is the object it acts on.
 */
public final class CallbackDispatcher implements CommitContentListener, arch.Function, SuccessContinuation, DeferredValue.ReadyHandler, Continuation, Supplier, functions.Function, ChatAdapter.MessageClickListener, AppointmentAdapter2.ItemClickListener, PrescriptionAdapter.DrugClickListener, Response.ErrorListener, Response.Listener, ReplyAdapter.ImageClickListener, ComponentFactory {
    /**
     * Selects the branch in the switching methods: 11, 12, 13 or other in onItemClick, 4 or other
     * in onAnalyticsAvailable, 5 or other in then(Task), 15 or other in onResponse, and 0 or other
     * in resolveComponent.
     */
    public final int kind;
    /**
     * Every callback casts this to its own expected type, so the stored object must match both the
     * interface being called and the kind; a mismatch fails with ClassCastException only when the
     * callback fires.
     */
    public final Object target;

    @Override
    public void onDrugClick(int value) {
        // Rebuilds a drug from the saved entry at the clicked index and opens the add/edit dialog
        // with false and the index as a decimal string, so position 3 is passed as "3". The index
        // must be valid in savedDrugs or get throws.
        Prescription prescription = (Prescription) this.target;
        String temp1 = prescription.savedDrugs.get(value).getForm();
        String temp2 = prescription.savedDrugs.get(value).getBrand();
        String temp3 = prescription.savedDrugs.get(value).getStrength();
        String dose1 = prescription.savedDrugs.get(value).getGeneric();
        String temp4 = prescription.savedDrugs.get(value).getPregnancyCategory();
        String temp5 = prescription.savedDrugs.get(value).getMealRelation();
        String temp6 = prescription.savedDrugs.get(value).getDose();
        String dose2 = prescription.savedDrugs.get(value).getDuration();
        String temp7 = prescription.savedDrugs.get(value).getDayMonth();
        String dose3 = prescription.savedDrugs.get(value).getCompany();
        // A saved drug holds name, strength and form in its form, brand and strength fields
        // (PrescriptionSaveListener); the dialog reads a search item's form, brand and strength.
        prescription.showAddEditDrugDialog(new DrugInPrescription(temp3, temp1, temp2, dose1, temp4, temp5, temp6, dose2, temp7, dose3), false, Integer.toString(value));
    }

    @Override
    public Object apply(Object obj) {
        // Maps one cursor row to a value: column 0 is read as a blob and column 1 as an int, and
        // both go to g on the target, so the query that feeds this cursor must select them in that
        // order.
        com.google.firebase.firestore.local.g_2 decoder = (com.google.firebase.firestore.local.g_2) this.target;
        Cursor cursor = (Cursor) obj;
        byte[] blob = cursor.getBlob(0);
        return decoder.g(cursor.getInt(1), blob);
    }

    @Override
    public void onItemClick(int position, RelativeLayout relativeLayout) {
        switch (this.kind) {
            case 11:
                DocSites docSites = (DocSites) this.target;
                // Each row opens a source dialog with its own preset option and option list; row 0
                // always starts at option 0, row 7 opens a fixed page in the browser instead, and
                // rows outside 0 to 9 do nothing.
                switch (position) {
                    case 0:
                        docSites.showSourceDialog(0, docSites.bsmmuOptions);
                        break;
                    case 1:
                        docSites.showSourceDialog(docSites.option1, docSites.bcpsOptions);
                        break;
                    case 2:
                        docSites.showSourceDialog(docSites.option2, docSites.dghsOptions);
                        break;
                    case 3:
                        docSites.showSourceDialog(docSites.option3, docSites.mohfwOptions);
                        break;
                    case 4:
                        docSites.showSourceDialog(docSites.option4, docSites.bpscOptions);
                        break;
                    case 5:
                        docSites.showSourceDialog(docSites.option5, docSites.gazetteOptions);
                        break;
                    case 6:
                        docSites.showSourceDialog(docSites.option6, docSites.dgfpOptions);
                        break;
                    case 7:
                        BrowserLauncher.openBrowser(docSites.activity, "https://www.dlpbadas-bd.org/");
                        break;
                    case 8:
                        docSites.showSourceDialog(docSites.option7, docSites.bmdcOptions);
                        break;
                    case 9:
                        docSites.showSourceDialog(docSites.option8, docSites.resultsOption);
                        break;
                }
                return;
            // The forum notification's delete button: the entry is removed from the user's FN
            // list; the screen's snapshot listener then redraws the rows.
            case 12:
                ForumNotification forumNotification = (ForumNotification) this.target;
                forumNotification.documentReference.k(forumNotification.list.get(position).notificationId).e();
                return;
            case 13:
                HospitalProfile hostActivity = (HospitalProfile) this.target;
                // Rows 0 to 2 open hospital screens, each with the hospital id, editor flag and
                // address as extras. Rows 1 and 2 open the same test list and differ only in the
                // "usage" extra, and both also pass the data source's latitude and longitude.
                switch (position) {
                    case 0:
                        hostActivity.startActivity(new Intent(hostActivity.hostActivity, HospitalDoctorList.class).putExtra("hospital_id", hostActivity.hospitalId).putExtra("A", hostActivity.isEditor).putExtra("1", hostActivity.hospitalAddress));
                        break;
                    case 1:
                        hostActivity.startActivity(new Intent(hostActivity.hostActivity, DiagnosticTestList.class).putExtra("usage", "tests").putExtra("hospital_id", hostActivity.hospitalId).putExtra("LAT", hostActivity.firebaseDataSource.latitude).putExtra("LON", hostActivity.firebaseDataSource.longitude).putExtra("A", hostActivity.isEditor).putExtra("1", hostActivity.hospitalAddress));
                        break;
                    case 2:
                        hostActivity.startActivity(new Intent(hostActivity.hostActivity, DiagnosticTestList.class).putExtra("usage", "surgery").putExtra("hospital_id", hostActivity.hospitalId).putExtra("LAT", hostActivity.firebaseDataSource.latitude).putExtra("LON", hostActivity.firebaseDataSource.longitude).putExtra("A", hostActivity.isEditor).putExtra("1", hostActivity.hospitalAddress));
                        break;
                }
                return;
            default:
                // Any other kind asks whether to update the clicked entry's promote status or view
                // its profile, and both button listeners get the row position.
                PromoteAdmin promoteAdmin = (PromoteAdmin) this.target;
                new AlertDialog.Builder(promoteAdmin.activity).setMessage("View profile or update promote status?").setPositiveButton("Update", new ActionDialogListener(promoteAdmin, position, 3)).setNegativeButton("View profile", new ConfirmDialogListener(promoteAdmin, position, 2)).show();
                return;
        }
    }

    /**
     * Turns content committed by an input method into a receive-content payload for the target
     * view, and returns true only when the view accepts all of it.
     */
    public boolean onCommitContent(CommittedContent inputContentInfo, int value, Bundle bundle) {
        View view = (View) this.target;
        // flag 1: the IME asks for read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25 && (value & 1) != 0) {
            try {
                inputContentInfo.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The unwrapped platform object goes into a copy of the extras, so the caller's bundle
            // is never changed; a null bundle is replaced with a new one.
            InputContentInfo inputContentInfoPlatform = (InputContentInfo) inputContentInfo.impl.unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoPlatform);
        }
        // The clip carries the content's description and a single item holding its content URI.
        ClipData clip = new ClipData(inputContentInfo.impl.getDescription(), new ClipData.Item(inputContentInfo.impl.getContentUri()));
        // API 31 and above uses the platform builder and older releases the compat one; both get
        // the same clip and source value.
        ContentPayload.Builder builder = Build.VERSION.SDK_INT >= 31 ? new ContentPayload.PlatformBuilder(clip, 2) : new ContentPayload.CompatBuilder(clip, 2);
        builder.setLinkUri(inputContentInfo.impl.getLinkUri());
        builder.setExtras(bundle);
        // A null remainder counts as fully handled and yields true; any non-null result yields
        // false.
        if (ViewSupport.performReceiveContent(view, builder.build()) == null) {
            return true;
        }
        return false;
    }

    public void OpenChamberPrescription(int value) {
        // Opens the prescription screen only when the clicked message's prescription flag equals
        // "Y"; a null flag or any other value does nothing. The position must be valid in
        // messages.
        ChatBox chatBox = (ChatBox) this.target;

        if (chatBox.messages.get(value).prescription != null && chatBox.messages.get(value).prescription.equals("Y")) {
            chatBox.startActivity(new Intent(chatBox.context, Prescription.class));
        }
    }

    @Override
    public void onAnalyticsAvailable(ValueProvider provider) {
        switch (this.kind) {
            case 4:
                AnalyticsProxy analyticsProxy = (AnalyticsProxy) this.target;
                CrashLogger loggingService = CrashLogger.INSTANCE;
                loggingService.debug("AnalyticsConnector now available.");
                ConnectorService analyticsConnector = (ConnectorService) provider.get();
                ConnectorEventLogger jetLogProvider = new ConnectorEventLogger(analyticsConnector);
                AnalyticsReceiver receiver = new AnalyticsReceiver();
                // Registration is first tried under the "clx" origin; when that returns null it is
                // retried under "crash", and a warning is logged if only the fallback succeeds.
                ConnectorHandle analyticsConnectorHandle = analyticsConnector.register("clx", receiver);
                if (analyticsConnectorHandle == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
                    }
                    analyticsConnectorHandle = analyticsConnector.register("crash", receiver);
                    if (analyticsConnectorHandle != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
                    }
                }
                if (analyticsConnectorHandle != null) {
                    loggingService.debug("Registered Firebase Analytics listener.");
                    // A new breadcrumb source receives every handler in the proxy's list. The list
                    // is read, and the same source and event logger are set on both the receiver
                    // and the proxy, while holding the proxy's monitor.
                    androidx.lifecycle.q breadcrumbSource = new androidx.lifecycle.q(5);
                    TimedEventLogger eventLogger = new TimedEventLogger(jetLogProvider, TimeUnit.MILLISECONDS);
                    synchronized (analyticsProxy) {
                        Iterator it = ((ArrayList) analyticsProxy.breadcrumbHandlers).iterator();
                        while (it.hasNext()) {
                            breadcrumbSource.c((BreadcrumbHandler) it.next());
                        }
                        receiver.breadcrumbSource = breadcrumbSource;
                        receiver.eventLogger = eventLogger;
                        analyticsProxy.breadcrumbSource = breadcrumbSource;
                        analyticsProxy.eventLogger = eventLogger;
                    }
                    return;
                }
                // Reached only when both registrations return null.
                loggingService.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
                return;
            // Any other kind stores the provided component in the holder's reference.
            default:
                ((InteropHolder) this.target).reference.set((InteropComponent) provider.get());
                return;
        }
    }

    @Override
    public Object get() {
        // Backfills collection by collection until the maxDocuments budget is used up, and returns
        // how many documents were processed. The loop also stops when e() returns null or a
        // collection already handled in this call, which hashSet tracks, so no collection is
        // processed twice.
        Backfiller backfiller = (Backfiller) this.target;
        IndexManager indexManager = backfiller.indexManagerSupplier.get();
        HashSet hashSet = new HashSet();
        int remaining = backfiller.maxDocuments;
        while (remaining > 0) {
            String str = indexManager.e();
            if (str == null || hashSet.contains(str)) {
                break;
            }
            Logger.a("IndexBackfiller", "Processing collection: %s", str);
            IndexManager collectionIndexManager = backfiller.indexManagerSupplier.get();
            DocumentsLoader loader = backfiller.documentsLoaderSupplier.get();
            com.google.firebase.firestore.model.b_2 offset = collectionIndexManager.h(str);
            // Remote documents are fetched up to the remaining budget, and overlays only with the
            // budget left over: with remaining 50 and 30 documents loaded, at most 20 overlays are
            // requested, and with no budget left an empty map is used.
            Map<DocKey, MutableDocument> documents = loader.remoteDocuments.getAll(str, offset, remaining);
            Map overlays = remaining - documents.size() > 0 ? loader.overlayStore.getOverlays(offset.e, remaining - documents.size(), str) : Collections.emptyMap();
            int iMax = -1;
            for (Overlay overlay : (Collection<Overlay>) overlays.values()) {
                // An overlay whose key is not loaded yet adds a document: the stored remote
                // document when its mutation is a PatchChange, otherwise the result of
                // MutableDocument.p for the key. iMax keeps the largest batch id among the
                // overlays, or -1 when there are none.
                if (!documents.containsKey(overlay.getKey())) {
                    documents.put(overlay.getKey(), overlay.getMutation() instanceof PatchChange ? loader.remoteDocuments.get(overlay.getKey()) : MutableDocument.p(overlay.getKey()));
                }
                iMax = Math.max(iMax, overlay.getLargestBatchId());
            }
            loader.populateOverlays(overlays, documents.keySet());
            // The views are computed from the merged documents and overlays, and b on the
            // collection's index manager receives the resulting entries.
            BackfillResult result = BackfillResult.of(iMax, loader.computeViews(documents, overlays, Collections.emptySet()));
            collectionIndexManager.b(result.documents);
            com.google.firebase.firestore.model.b_2 latestOffset = offset;
            // The new offset starts at the old one and only moves to a processed entry's offset
            // that compares greater, so it never goes backward. Its third part is the larger of
            // the result's largest batch id and the old offset's e.
            for (Map.Entry<DocKey, DocEntry> entry : result.documents) {
                com.google.firebase.firestore.model.b_2 candidate = FieldIndex.a_2.e(entry.getValue());
                if (candidate.compareTo(latestOffset) > 0) {
                    latestOffset = candidate;
                }
            }
            Version readVersion = latestOffset.c;
            DocKey docKey = latestOffset.d;
            int iMax2 = Math.max(result.largestBatchId, offset.e);
            com.google.firebase.firestore.model.b_2 newOffset = new com.google.firebase.firestore.model.b_2(readVersion, docKey, iMax2);
            Logger.a("IndexBackfiller", "Updating offset: %s", newOffset);
            collectionIndexManager.a(str, newOffset);
            // The budget shrinks by the number of entries processed. A collection with no entries
            // still goes into hashSet, so if e() returns it again the loop ends.
            remaining -= result.documents.size();
            hashSet.add(str);
        }
        // With maxDocuments 100, a first collection of 60 and a second of 25 leave remaining at
        // 15, so 85 is returned.
        return Integer.valueOf(backfiller.maxDocuments - remaining);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 5:
                // On success the enqueued report's local file is deleted and a failed delete is
                // only logged; the returned Boolean matches task success either way.
                boolean successful = task.isSuccessful();
                if (successful) {
                    ReportResult reportResult = (ReportResult) task.getResult();
                    CrashLogger logger = CrashLogger.INSTANCE;
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportResult.getSessionId());
                    File reportFile = reportResult.getReportFile();
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
                    }
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                return Boolean.valueOf(successful);
            default:
                // Wraps the task's view snapshot in a QuerySnapshot built around a new Query
                // copied from the target's fields.
                Query query = (Query) this.target;

                return new com.google.firebase.firestore.QuerySnapshot(new Query(query.a, query.b), (ViewSnapshot) task.getResult(), query.b);
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        MyAppointmentsAndAdminPanel activityAppointmentAdapter = (MyAppointmentsAndAdminPanel) this.target;
        // A null error, or one without a message, shows nothing; otherwise the message is shown as
        // a short toast.
        if (e == null || e.getMessage() == null) {
            return;
        }
        HospitalUtils.showShortToast(activityAppointmentAdapter.activity, e.getMessage());
    }

    @Override
    public void onResponse(Object obj) {
        switch (this.kind) {
            case 15:
                // Shows the raw response JSON first, then a success toast.
                Activity activity = (Activity) this.target;
                JSONObject response = (JSONObject) obj;
                HospitalUtils.showShortToast(activity, response.toString());
                HospitalUtils.showShortToast(activity, ": Success");
                return;
            default:
                SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.target;
                JSONObject object = (JSONObject) obj;
                // The "token1" value is stored before the call request is sent and the engine
                // starts. A missing key throws first, so neither step runs and the exception
                // message is shown as a toast.
                try {
                    sendAgoraAudio.cachedValue = object.getString("token1");
                    sendAgoraAudio.sendCallRequest(sendAgoraAudio.userId, sendAgoraAudio.recipientUid);
                    sendAgoraAudio.initRtcEngine();
                    return;
                } catch (JSONException e) {
                    HospitalUtils.showShortToast(sendAgoraAudio.activity, e.getMessage());
                    return;
                }

        }
    }

    @Override
    public Task then(Object obj) {
        // Handles a newly obtained token: it posts a task to executor g, records the token in j,
        // sets the next refresh time, then notifies change listeners before result listeners, and
        // returns a task that already holds the token.
        com.google.firebase.appcheck.internal.a_2 appCheck = (com.google.firebase.appcheck.internal.a_2) this.target;
        Token token = (Token) obj;
        appCheck.g.execute(new p0_2(3, appCheck, token));
        appCheck.j = token;
        RefreshPolicy refreshPolicy = appCheck.e;
        // A token that is not already parsed is parsed from its string value to get its receive
        // time and lifetime.
        ParsedToken parsedToken = token instanceof ParsedToken ? (ParsedToken) token : ParsedToken.parse(token.getValue());
        // refresh after half the token lifetime plus five minutes, but no later than one minute before expiry
        long nextRefresh = parsedToken.receivedAtMillis + ((long) (parsedToken.expiresInMillis * 0.5d)) + 300000;
        refreshPolicy.nextRefreshMillis = nextRefresh;
        long expiry = parsedToken.receivedAtMillis + parsedToken.expiresInMillis;
        // Received at 0 with a one-hour lifetime (3,600,000 ms), the refresh lands at 1,800,000 +
        // 300,000 = 2,100,000, which is before expiry. With a six-minute lifetime (360,000) the
        // sum 480,000 is past expiry, so the refresh is set to 300,000.
        if (nextRefresh > expiry) {
            refreshPolicy.nextRefreshMillis = expiry - 60000;
        }
        Iterator changeListeners = ((ArrayList) appCheck.c).iterator();
        while (changeListeners.hasNext()) {
            ((TokenSource.ChangeListener) changeListeners.next()).onTokenChanged();
        }
        TokenResult tokenResult = TokenResult.from(token);
        Iterator it = ((ArrayList) appCheck.b).iterator();
        while (it.hasNext()) {
            ((TokenResultListener) it.next()).onTokenResult(tokenResult);
        }
        return Tasks.forResult(token);
    }

    /**
     * Callers must pair kind with a target of the matching type, since the switching methods cast
     * target according to kind.
     */
    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public Object resolveComponent(ComponentContainer container) {
        // Kind 0 returns the stored target itself as the component; any other kind passes the
        // target and container to StorageRegistrar.a.
        switch (this.kind) {
            case 0:
                return this.target;
            default:
                return StorageRegistrar.a((StorageRegistrar) this.target, container);
        }
    }
}
