/*
 * Implements many callback interfaces in one class, and each instance holds a target object plus
 * an integer classId fixed at construction. When a library or adapter invokes a callback, the
 * method casts target to the type it expects and acts on it. Some methods branch on classId to
 * pick a behaviour. These paths include HTTP posting, task continuations, Volley responses and
 * list-row clicks. No other state exists, so the creator must pair each classId with a matching
 * target type, or the cast fails with ClassCastException.
 */
package app.dispatch3;

import af.Assertions;

import android.content.Context;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.p0_2;

import app.session.Profile;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.encoders.EncodingException;

import app.compat.TransitionOptions;

import gf.Encodings;

import h4.Callback;

import j4.ResponseParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import jb.SessionEvent;
import jb.SessionEvents;

import ka.DoctorLookupListener;
import ka.Emitter;

import app.tasks.ListenerRegistry;
import app.tasks.StorageUpload;
import app.tasks.UploadTrackers;

import o4.Logs;

import app.dispatch2.IndexedRunnable;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.ImageViewer;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.MyWallet;
import org.telnovel.service.IncomingAgoraCallService;
import org.json.JSONException;
import org.json.JSONObject;

import s8.Holder;

import app.common.HospitalUtils;
import app.listeners.ChamberMenuClickListener;
import app.listeners.ConfirmDialogListener;
import app.listeners.DialogClickListener3;

import adapters.AppointmentAdapter;
import adapters.CancelClickListener;
import adapters.ChatAdapter;
import adapters.NotificationAdapter;
import adapters.ReplyAdapter;

/**
 * Each instance serves only the callback paths its classId and target type select. Methods with no
 * classId check cast target unconditionally, so calling one on an instance built for another
 * purpose throws at the cast.
 */
public final class ResultDispatcher implements v8.Registrar, na.ResultApi.ResultCallback, DoctorLookupListener, Continuation, Callback, ListenerRegistry.DatabaseFunction, AppointmentAdapter.RowClickListener, ChatAdapter.ImageClickListener, CancelClickListener.Handler, AppointmentAdapter.CancelListener, NotificationAdapter.ClickListener, CancelClickListener.Callback, ReplyAdapter.ReplyOptionListener, com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    // Selects which behaviour a callback runs for the captured target.
    public final int classId;
    /**
     * Never reassigned. Its runtime type must match the cast in whichever callback runs, for
     * example ChatBox for OpenImage or Holder for addListener.
     */
    public final Object target;

    /**
     * Reads message i from the ChatBox's messages list, so i must be a valid index there. The same
     * name "transition" is set on the view and passed to TransitionOptions.create, and both must
     * match for the shared-element animation to link the thumbnail with the viewer.
     */
    public final void OpenImage(ImageView image, int i) {
        String imagePath = ((ChatBox) this.target).messages.get(i).image;
        String imageId = ((ChatBox) this.target).messages.get(i).time;
        image.setTransitionName("transition");
        Intent intent = new Intent(((ChatBox) this.target).context, ImageViewer.class);
        intent.putExtra("i", imagePath);
        intent.putExtra("DOCTORS_NAME", ((ChatBox) this.target).doctorName);
        intent.putExtra("IMAGE_ID", imageId);
        ((ChatBox) this.target).startActivity(intent, TransitionOptions.create(((ChatBox) this.target).context, image, "transition").toBundle());
    }

    @Override
    public final Object apply(Object obj) {
        try {
            int id = this.classId;
            if (id == 0) {
                // Posts the gzip-compressed JSON payload and maps the HTTP result to a response.
                TransportBackend transportBackend = (TransportBackend) this.target;
                TransportBackend.Request request = (TransportBackend.Request) obj;
                URL url = request.url;
                String tag = Logs.tag("CctTransportBackend");
                // Level 4 is Log.INFO, so the URL is logged only when that tag allows INFO output.
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url));
                }
                HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                // Connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // backend instance.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(transportBackend.readTimeout);
                connection.setDoOutput(true);
                // Redirects are not followed automatically, so 301, 302 and 307 reach the code
                // below and are handed back to the caller with their Location.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
                // These headers promise a gzip-compressed JSON body and accept a gzip reply, which
                // matches the GZIPOutputStream wrapping below and the conditional GZIPInputStream
                // on the response.
                connection.setRequestProperty("Content-Encoding", "gzip");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept-Encoding", "gzip");
                String apiKey = request.apiKey;
                // The API key header is added only when the request carries a key, and a null key
                // sends no header.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                }
                try {
                    OutputStream outputStream = connection.getOutputStream();
                    try {
                        // Nested try blocks close the gzip stream and then the connection stream
                        // on failure, attaching any close error as suppressed before rethrowing
                        // the first failure.
                        OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                        try {
                            transportBackend.encoder.encode(request.payload, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                        } catch (Throwable failure) {
                            try {
                                gZIPOutputStream.close();
                            } catch (Throwable suppressed) {
                                failure.addSuppressed(suppressed);
                            }
                            throw failure;
                        }
                        gZIPOutputStream.close();
                    } catch (Throwable streamFailure) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable closeFailure) {
                                streamFailure.addSuppressed(closeFailure);
                            }
                        }
                        throw streamFailure;
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (ConnectException | UnknownHostException connectError) {
                    Logs.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
                    return new TransportBackend.Response(500, null, 0L);
                } catch (EncodingException | IOException encodeError) {
                    Logs.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
                    return new TransportBackend.Response(400, null, 0L);
                }
                // Failures from here on, such as an IOException reading the status, are not caught
                // locally and reach sneakyThrow.
                int responseCode = connection.getResponseCode();
                String statusTag = Logs.tag("CctTransportBackend");
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode));
                }
                Logs.checkHeader(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
                Logs.checkHeader(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
                // Only 200 reaches body parsing. For example, a 307 returns Response(307, Location
                // URL, 0), a 404 returns Response(404, null, 0), and both skip reading the body.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    return new TransportBackend.Response(responseCode, new URL(connection.getHeaderField("Location")), 0L);
                } else if (responseCode != 200) {
                    return new TransportBackend.Response(responseCode, null, 0L);
                }
                TransportBackend.Response response;
                InputStream inputStream = connection.getInputStream();
                try {
                    InputStream bodyStream;
                    // The body is decompressed only when the server's Content-Encoding is exactly
                    // "gzip", and it is read raw otherwise.
                    if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                        bodyStream = new GZIPInputStream(inputStream);
                    } else {
                        bodyStream = inputStream;
                    }
                    try {
                        // waitMillis parsed from the body becomes the third field. Redirect and
                        // error responses above always use 0 there.
                        response = new TransportBackend.Response(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(bodyStream))).waitMillis);
                    } catch (Throwable failure) {
                        if (bodyStream != null) {
                            try {
                                bodyStream.close();
                            } catch (Throwable suppressed) {
                                failure.addSuppressed(suppressed);
                            }
                        }
                        throw failure;
                    }
                    if (bodyStream != null) {
                        bodyStream.close();
                    }
                } catch (Throwable failure) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable suppressed) {
                            failure.addSuppressed(suppressed);
                        }
                    }
                    throw failure;
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                return response;
            } else if (id == 6) {
                // The cursor must be positioned on a row whose column 0 is an int and column 1 a
                // blob. Both are passed to k on the target, and its result is returned.
                Cursor cursor = (Cursor) obj;
                return ((com.google.firebase.firestore.local.j_2) this.target).k(cursor.getInt(0), cursor.getBlob(1));
            } else {
                // Reached for every classId other than 0 and 6, so the argument must be a
                // SessionEvent.
                SessionEvent sessionEvent = (SessionEvent) obj;
                y9.ObjectEncoder objectEncoder = SessionEvents.SESSION_EVENT_ENCODER;
                StringWriter stringWriter = new StringWriter();
                try {
                    // An IOException during encoding is swallowed, leaving whatever text was
                    // written so far in the StringWriter.
                    objectEncoder.encode(sessionEvent, stringWriter);
                } catch (IOException ignored) {
                }
                String eventJson = stringWriter.toString();
                Assertions.check(eventJson, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: " + eventJson);
                // The JSON text is returned as bytes in Encodings.CHARSET.
                byte[] bytes = eventJson.getBytes(Encodings.CHARSET);
                Assertions.check(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onItemClick(int i, RelativeLayout relativeLayout) {
        if (this.classId == 14) {
            // A notification row: marked seen; a batch-mate claim ("n" and "U" set) looks up the claimer.
            NotificationActivity notification = (NotificationActivity) this.target;
            // Runs synchronously on the calling thread before the item is read, with i and mode 1.
            new IndexedRunnable(i, 1, notification).run();
            app.session.ItemData item = notification.items.get(i);
            if (item.zip != null && item.country != null) {
                // The dialog and position i go to SuccessDispatcher with mode 2. Nothing here
                // dismisses the dialog, so that depends on the listener.
                android.app.ProgressDialog progress = android.app.ProgressDialog.show(notification.self, null, "Loading...");
                notification.db.b("doctors").j(item.country, "U").get().addOnSuccessListener(new app.listeners.SuccessDispatcher(notification, progress, i, 2));
            }
            return;
        }
        // The three showing flags are tested independently, so if more than one is set, each
        // matching branch starts its own activity.
        HistoryActivity historyActivity = (HistoryActivity) this.target;
        int defaultMode = HistoryActivity.defaultMode;
        // Any exception raised here, such as an index beyond a list's size or a null field, is
        // caught and only row i is redrawn, so the click fails without crashing.
        try {
            if (historyActivity.showingMessages) {
                historyActivity.startActivity(new Intent(historyActivity.hostActivity, ChatBox.class).putExtra("DOCTORS_NAME", historyActivity.fullHistory.get(i).name).putExtra("i", historyActivity.fullHistory.get(i).image).putExtra("U", historyActivity.fullHistory.get(i).uid).putExtra("verification_status", historyActivity.profileVisitsList.get(i).seen).putExtra("e", historyActivity.fullHistory.get(i).phone).putExtra("superAdmin", historyActivity.searchText));
            }
            if (historyActivity.showingProfileVisits) {
                historyActivity.startActivity(new Intent(historyActivity.hostActivity, DoctorProfile.class).putExtra("doctors_ID", historyActivity.fullHistory.get(i).seen));
            }
            if (historyActivity.showingCalls) {
                String seen = historyActivity.callsList.get(i).seen;
                // When searchText is set, the search field is filled with entry i's phone from
                // messagesList before the branch below.
                if (historyActivity.searchText != null) {
                    historyActivity.searchField.setText(historyActivity.messagesList.get(i).phone);
                }
                // Trace: seen null or "m", verificationStatus "Y" and uid "R" shows the notify
                // dialog. Any other combination, for example seen "x" or status null, opens the
                // doctor profile for i.
                if (seen == null || seen.equals("m")) {
                    String status = historyActivity.verificationStatus;
                    if (status == null || !status.equals("Y")) {
                        historyActivity.openDoctorProfile(i);
                    } else if (historyActivity.callsList.get(i).uid.equals("R")) {
                        historyActivity.showNotifyDialog(historyActivity.messagesList.get(i).name, historyActivity.messagesList.get(i).uid, historyActivity.myName, historyActivity.myKey, i);
                    } else {
                        historyActivity.openDoctorProfile(i);
                    }
                } else {
                    historyActivity.openDoctorProfile(i);
                }
            }
        } catch (Exception e) {
            ((HistoryActivity) this.target).historyAdapter.notifyItemChanged(i);
        }
    }

    @Override // v8.Registrar
    public final void addListener(v8.Listener listener) {
        Holder holder = (Holder) this.target;
        synchronized (holder) {
            if (holder.registrar instanceof v8.ListenerSet) {
                holder.listeners.add(listener);
            }
            holder.registrar.addListener(listener);
        }
    }

    @Override // adapters.CancelClickListener.Handler
    public final void onCancel(int i) {
        String name = ((HospitalProfileEdit) this.target).appointments.get(i).n;
        new AlertDialog.Builder(((HospitalProfileEdit) this.target).activity).setMessage("Remove " + name + " from Moderator list?").setPositiveButton("Remove", new ConfirmDialogListener((HospitalProfileEdit) this.target, i, 1)).setNegativeButton("No", new DialogClickListener3(16)).show();
    }

    @Override
    public final void copyName(int i) {
        PromoteAdmin promoteAdmin = (PromoteAdmin) this.target;
        int zero = PromoteAdmin.ZERO;
        ClipboardManager clipboardManager = (ClipboardManager) promoteAdmin.getSystemService("clipboard");
        ClipData newPlainText = ClipData.newPlainText("", promoteAdmin.historyList.get(i).name);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(newPlainText);
            Toast makeText = Toast.makeText(promoteAdmin.activity, "Text copied", 0);
            makeText.setGravity(17, 0, 0);
            makeText.show();
        }
    }

    @Override // na.ResultApi.ResultCallback
    public final void updateState(na.PendingResult result) {
        if (this.classId == 4) {
            ca.IndexBackfiller backfiller = (ca.IndexBackfiller) this.target;
            synchronized (backfiller) {
                l8.IndexManager indexManager = (l8.IndexManager) result.get();
                backfiller.indexManager = indexManager;
                // result.get() may yield null, and the indexing listener is registered only on a
                // non-null manager.
                if (indexManager != null) {
                    indexManager.registerIndexingListener(backfiller.indexingListener);
                }
            }
        } else {
            ca.StateTracker stateTracker = (ca.StateTracker) this.target;
            // The nested synchronized blocks use the same monitor and are reentrant, so they
            // cannot deadlock. The version is bumped before the current token is emitted, and the
            // token listener is attached only after that first emission.
            synchronized (stateTracker) {
                stateTracker.tokenSource = (p8.TokenSource) result.get();
                synchronized (stateTracker) {
                    stateTracker.version++;
                    Emitter<account.ProtoDocument> emitter = stateTracker.emitter;
                    if (emitter != null) {
                        account.ProtoDocument document;
                        synchronized (stateTracker) {
                            p8.TokenSource tokenSource = stateTracker.tokenSource;
                            String token;
                            if (tokenSource == null) {
                                token = null;
                            } else {
                                token = tokenSource.getToken();
                            }
                            // For example, a token "abc" emits ProtoDocument("abc"), while a null
                            // source or null token emits ProtoDocument.EMPTY.
                            document = token != null ? new account.ProtoDocument(token) : account.ProtoDocument.EMPTY;
                        }
                        emitter.emit(document);
                    }
                }
                stateTracker.tokenSource.addListener(stateTracker.tokenListener);
            }
        }
    }

    @Override // adapters.AppointmentAdapter.RowClickListener
    public final void onRowClick(ProgressBar progressBar, RelativeLayout relativeLayout, int i) {
        ChamberAppointments chamberAppointments = (ChamberAppointments) this.target;
        int defaultZero = ChamberAppointments.defaultZero;
        // The profile email is copied only when a profile exists. Otherwise fullPatientName keeps
        // its earlier value, and if that is null the user is asked to create a profile.
        Profile profile = Profile.getInstance();
        if (profile != null) {
            chamberAppointments.fullPatientName = profile.email;
        }
        if (chamberAppointments.fullPatientName == null) {
            new AlertDialog.Builder(chamberAppointments.activity).setMessage("Create Profile first").setPositiveButton("Create", new ChamberMenuClickListener(chamberAppointments, 2)).show();
        } else if (chamberAppointments.appointments.get(i).n.equals("Get appointment") || chamberAppointments.appointments.get(i).n.equals("Enroll a patient")) {
            // getStatus must parse as a long, or a NumberFormatException propagates. Only values
            // later than the current time in milliseconds proceed; for example, status 5000 with a
            // clock of 4000 continues, and otherwise the click does nothing.
            if (Long.parseLong(chamberAppointments.appointments.get(i).getStatus()) > System.currentTimeMillis()) {
                // isMorning only picks shift key "m" or "e". The evening branch repeats the same
                // checks with "e", and its missing return has the same effect, since nothing
                // follows.
                if (chamberAppointments.isMorning) {
                    chamberAppointments.shiftKey = "m";
                    if (chamberAppointments.isDoctorView && chamberAppointments.oneTwo != null && chamberAppointments.oneTwo.equals("Y")) {
                        chamberAppointments.showOtherAppointmentDialog("m", progressBar, i, false);
                        return;
                    } else if (chamberAppointments.scrollPosition == null) {
                        // With preference appo_lim at "Y" (default "N"), a user who is not a super
                        // admin and has isFirstVisit set sees the limit dialog. Every other case
                        // loads the booking info.
                        if (chamberAppointments.getSharedPreferences("appo_lim", Context.MODE_PRIVATE).getString("appo_lim", "N").equals("Y")) {
                            if (!HospitalUtils.isSuperAdmin(chamberAppointments.activity)) {
                                if (!chamberAppointments.isFirstVisit) {
                                    chamberAppointments.showInfoLoading("m", progressBar, relativeLayout, i);
                                } else {
                                    chamberAppointments.showLimitDialog();
                                }
                            } else {
                                chamberAppointments.showInfoLoading("m", progressBar, relativeLayout, i);
                            }
                        } else {
                            chamberAppointments.showInfoLoading("m", progressBar, relativeLayout, i);
                        }
                    } else {
                        // A non-null scrollPosition skips booking and shows the placed dialog for
                        // the shift.
                        chamberAppointments.showPlacedDialog("m");
                    }
                } else {
                    chamberAppointments.shiftKey = "e";
                    if (chamberAppointments.isDoctorView && chamberAppointments.oneTwo != null && chamberAppointments.oneTwo.equals("Y")) {
                        chamberAppointments.showOtherAppointmentDialog("e", progressBar, i, false);
                    } else if (chamberAppointments.scrollPosition == null) {
                        if (chamberAppointments.getSharedPreferences("appo_lim", Context.MODE_PRIVATE).getString("appo_lim", "N").equals("Y")) {
                            if (!HospitalUtils.isSuperAdmin(chamberAppointments.activity)) {
                                if (!chamberAppointments.isFirstVisit) {
                                    chamberAppointments.showInfoLoading("e", progressBar, relativeLayout, i);
                                } else {
                                    chamberAppointments.showLimitDialog();
                                }
                            } else {
                                chamberAppointments.showInfoLoading("e", progressBar, relativeLayout, i);
                            }
                        } else {
                            chamberAppointments.showInfoLoading("e", progressBar, relativeLayout, i);
                        }
                    } else {
                        chamberAppointments.showPlacedDialog("e");
                    }
                }
            }
        } else if (chamberAppointments.myId != null) {
            // Applies to a viewer who is not the doctor, not in doctor view and not a super admin.
            if (!chamberAppointments.myId.equals(chamberAppointments.doctorId) && !chamberAppointments.isDoctorView && !HospitalUtils.isSuperAdmin(chamberAppointments.activity)) {
                String aliasName = chamberAppointments.aliasName;
                if (aliasName != null && aliasName.equals("Y")) {
                    // With aliasName "Y" the turn dialog opens only while turnDialogShown is
                    // false.
                    if (!chamberAppointments.turnDialogShown) {
                        chamberAppointments.showTurnDialog(i);
                    }
                } else {
                    String matchKey = chamberAppointments.appointments.get(i).mi;
                    // Only the entry whose mi equals myId, and only when calls are enabled,
                    // triggers the wallet check.
                    if (matchKey != null && matchKey.equals(chamberAppointments.myId) && chamberAppointments.callsEnabled) {
                        chamberAppointments.checkWalletBalance(chamberAppointments.alternateFlag, null, null, null);
                    }
                }
            } else {
                String selectedDate = ChamberAppointments.formatDate(chamberAppointments.selectedMillis);
                String arrivalDate = chamberAppointments.arrivalDate;
                // Reached by the doctor, doctor view or a super admin. When arrivalDate equals
                // both the selected date and today, the profile opens with true.
                if (arrivalDate != null && arrivalDate.equals(selectedDate) && chamberAppointments.arrivalDate.equals(ChamberAppointments.formatDate(System.currentTimeMillis()))) {
                    chamberAppointments.showPatientProfile(chamberAppointments.shiftKey, i, true);
                } else if (!HospitalUtils.isSuperAdmin(chamberAppointments.activity) && !chamberAppointments.isDoctorView) {
                    if (selectedDate.equals(ChamberAppointments.formatDate(System.currentTimeMillis()))) {
                        HospitalUtils.showCustomToast(chamberAppointments.activity, "Start chamber first", -1, 80);
                        Animation loadAnimation = AnimationUtils.loadAnimation(chamberAppointments.activity, R.anim.blink);
                        // Posted to the main looper with zero delay, so it runs after the current
                        // click handling returns.
                        new Handler(Looper.getMainLooper()).postDelayed(new p0_2(15, chamberAppointments, loadAnimation), 0L);
                    } else {
                        chamberAppointments.showPatientProfile(chamberAppointments.shiftKey, i, false);
                    }
                } else {
                    chamberAppointments.showPatientProfile(chamberAppointments.shiftKey, i, true);
                }
            }
        }
    }

    @Override
    public final void handleFailure(Object obj, StorageUpload.Callback callback) {
        StorageUpload storageUpload = (StorageUpload) this.target;
        OnFailureListener onFailureListener = (OnFailureListener) obj;
        HashMap<Integer, HashSet<Integer>> pendingMap = StorageUpload.pendingMap;
        UploadTrackers.INSTANCE.track(storageUpload);
        onFailureListener.onFailure(callback.getException());
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        int id = this.classId;
        // classId 17 shows a toast only when the error and its message are non-null. Other values
        // show the message on the wallet screen without that check.
        if (id == 17) {
            SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.target;
            int zero = SendAgoraAudio.ZERO;
            if (volleyError != null && volleyError.getMessage() != null) {
                HospitalUtils.showShortToast(sendAgoraAudio.activity, volleyError.getMessage());
            }
        } else {
            HospitalUtils.showShortToast(((MyWallet) this.target).wallet, volleyError.getMessage());
        }
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        // classId 18 targets the video sender and every other value targets the incoming call
        // service. Each stores "token1" before the calls that follow, so those steps run with the
        // new token. A missing key throws JSONException, which shows its message and starts
        // nothing.
        JSONObject jSONObject = (JSONObject) obj;
        int id = this.classId;
        if (id == 18) {
            SendAgoraVideo sendAgoraVideo = (SendAgoraVideo) this.target;
            int zeroValue = SendAgoraVideo.ZERO_VALUE;
            try {
                sendAgoraVideo.pendingText = jSONObject.getString("token1");
                sendAgoraVideo.sendCallNotification(sendAgoraVideo.userId, sendAgoraVideo.recipientUid);
                sendAgoraVideo.initRtcEngine();
            } catch (JSONException e) {
                HospitalUtils.showShortToast(sendAgoraVideo.activity, e.getMessage());
            }
        } else {
            IncomingAgoraCallService incomingAgoraCallService = (IncomingAgoraCallService) this.target;
            int requestId = IncomingAgoraCallService.REQUEST_ID;
            try {
                incomingAgoraCallService.token = jSONObject.getString("token1");
                incomingAgoraCallService.prepareCall();
                incomingAgoraCallService.startRinging();
            } catch (JSONException e) {
                HospitalUtils.showShortToast(incomingAgoraCallService.context, e.getMessage());
            }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        // getResult(IOException.class) rethrows a task failure of that type directly. A null
        // bundle is reported as SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) ((Task<?>) task).getResult(IOException.class);
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Returns the first non-null of registration_id, then unregistered. Otherwise error "RST"
        // becomes INSTANCE_ID_RESET and any other non-null error becomes the message. A bundle
        // with none of these keys is logged and reported as SERVICE_NOT_AVAILABLE.
        String string = bundle.getString("registration_id");
        if (string == null) {
            string = bundle.getString("unregistered");
            if (string == null) {
                String error = bundle.getString("error");
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (error != null) {
                    throw new IOException(error);
                } else {
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
        }
        return string;
    }

    public ResultDispatcher(Object target, int classId) {
        // No validation is done. The branches here test classId values 0, 4, 6, 14, 17 and 18, and
        // other values fall to each method's default path.
        this.classId = classId;
        this.target = target;
    }

    // Rethrows checked exceptions from apply() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
