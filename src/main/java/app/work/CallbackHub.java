/*
 * Serves as one shared callback object for many unrelated interfaces, and the int given to the
 * constructor picks the branch each interface method takes. The mapping method unwraps holder
 * values, reads ids or counts from SQLite cursors, or serializes an event record to bytes. The
 * JSON reader builds thread entries from report JSON. The component factory hands out an executor
 * or a messaging component. The Volley response and error callbacks and the list listeners mostly
 * read one static int and return, and the task continuation returns a fixed value. One instance
 * can serve several of these interfaces, and that single number decides the branch in each.
 */
package app.work;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import adapters.AppointmentAdapter;
import adapters.AppointmentAdapter2;
import adapters.CancelClickListener;
import callbacks.Receiver;
import callbacks.Transform;
import app.common.HospitalUtils;
import components.ComponentCreator;
import components.DependencyContainer;
import crashreport.ThreadInfo;
import data.CursorUtil;
import dialogs.DismissDialogListener;
import dialogs.SharedState;
import functions.Mapper;
import jsonencoding.DataEncoder;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.ValidationActivity;
import org.json.JSONException;
import org.json.JSONObject;
import platform.LibraryVersions;
import records.EventRecord;
import reportjson.ReportJsonParser;
import streamencoding.StreamEncoder;
import transport.PayloadEncoding;
import transport.PayloadTransformer;
import values.EntryHolder;
import values.ValueHolder;

public final class CallbackHub implements ComponentCreator, Mapper, CursorUtil.DatabaseFunction, LibraryVersions.ValueExtractor, ReportJsonParser.JsonObjectReader, com.google.firebase.database.collection.b_2.a_2.a_3, Transform, Receiver, Continuation, PayloadTransformer, com.android.volley.d_2.a_2, AppointmentAdapter2.CancelListener, com.android.volley.d_2.b_2, CancelClickListener.Callback, AppointmentAdapter.RowClickListener {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                return ((ValueHolder) o).getValue();
            case 1:
                return ((EntryHolder) o).getEntry();
            case 2:
                PayloadEncoding encoding = CursorUtil.encoding;
                // Joins transport contexts to events and keeps each context once, so only contexts
                // that own at least one event are listed. The empty argument array matches a query
                // with no placeholders. The cursor and a row handler go to CursorUtil.withCursor,
                // and its result is cast to List.
                return (List) CursorUtil.withCursor(((SQLiteDatabase) o).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new CallbackDispatcher(7));
            case 3:
                PayloadEncoding cursorEncoding = CursorUtil.encoding;
                Cursor cursor = (Cursor) o;
                // Reads the first column of the next row and yields 0 when the cursor has no
                // further row, so an empty result counts as zero rather than null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : 0L;
            case 10:
                int firestoreValue = com.google.firebase.firestore.local.l_2.q;
                // Cases 10 and 11 read column 0 of the current row without moving the cursor, so
                // the caller must already have positioned it on a row.
                return Long.valueOf(((Cursor) o).getLong(0));
            case 11:
                return Long.valueOf(((Cursor) o).getLong(0));
            default:
                // Every kind not listed above lands here and treats the argument as an
                // EventRecord.
                EventRecord record = (EventRecord) o;
                // The two getClass calls make a null record or a null encoder fail with
                // NullPointerException before any stream is created.
                record.getClass();
                StreamEncoder encoder = DismissDialogListener.encoder;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    // An IOException while encoding is swallowed, so the caller gets whatever
                    // bytes were written before the failure, possibly an empty array.
                    encoder.encode(record, byteArrayOutputStream);
                } catch (IOException ignored) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 5:
                return ReportJsonParser.parseRecord(jsonReader);
            case 6:
                DataEncoder encoder = ReportJsonParser.encoder;
                ThreadInfo.Builder builder = new ThreadInfo.Builder();
                // Fills the builder field by field. Frames are parsed as an array with a
                // per-element reader, a null name stops parsing with NullPointerException, and
                // importance is read as an int. Any other key is skipped so the reader stays
                // positioned on the next name.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    switch (key) {
                        case "frames":
                            builder.frames = ReportJsonParser.parseArray(jsonReader, new CallbackDispatcher(17));
                            break;
                        case "name": {
                            String name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.name = name;
                            break;
                        }
                        case "importance":
                            builder.importance = jsonReader.nextInt();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                // Consuming the closing brace leaves the caller's reader just past this object.
                jsonReader.endObject();
                return builder.build();
            default:
                // Kinds other than 5 and 6 parse a plain entry.
                return ReportJsonParser.parseEntry(jsonReader);
        }
    }

    @Override
    public final Object createComponent(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns ExecutorsRegistrar.c.get() cast to ScheduledExecutorService.
                // Every other kind passes the container to FirebaseMessagingRegistrar.a.
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            default:
                return FirebaseMessagingRegistrar.a(container);
        }
    }

    @Override
    public final void onResponse(Object o) {
        switch (this.kind) {
            case 17:
                JSONObject jsonObject = (JSONObject) o;
                int i = DoctorProfile.DEFAULT_FLAG;
                return;
            case 18:
                JSONObject jsonObject2 = (JSONObject) o;
                int i2 = Forum.initialValue;
                return;
            case 21:
                JSONObject jsonObject3 = (JSONObject) o;
                int i3 = SendAgoraAudio.ZERO;
                return;
            default:
                // Any kind other than 17, 18 and 21 reads the status and response strings.
                JSONObject jSONObject = (JSONObject) o;
                int i4 = HospitalUtils.ZERO;
                try {
                    // If either key is missing, getString throws JSONException, which is printed
                    // and swallowed, so this callback returns normally in every case.
                    jSONObject.getString("status");
                    jSONObject.getString("response");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The kind is stored as given with no range check, so a value matching no case takes the
     * default branch in apply, readFromJson, createComponent, onResponse and onErrorResponse.
     */
    public CallbackHub(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object o) {
        // A non-String argument fails here with ClassCastException.
        String str = (String) o;
    }

    @Override
    public final String extract(Context context) {
        // Returns FirebaseCommonRegistrar.a(context) unchanged.
        String value = FirebaseCommonRegistrar.a(context);
        return value;
    }

    @Override
    public final void onPositionChanged(int i) {
        int i2 = HistoryActivity.defaultMode;
    }

    @Override
    public final void onCancel(int i) {
        int i2 = DiagnosticTestList.DEFAULT_CODE;
    }

    @Override
    public final void onRowClick(ProgressBar progressBar, RelativeLayout relativeLayout, int i) {
        int i2 = HospitalProfileEdit.DEFAULT_FLAG;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Each listed kind and the default read one static int into a local and return, so the
        // error is neither rethrown nor logged.
        switch (this.kind) {
            case 14:
                int i = ChamberAppointments.defaultZero;
                return;
            case 15:
                int i2 = ChatBox.DEFAULT_FLAG;
                return;
            case 22:
                int i3 = SendAgoraVideo.ZERO_VALUE;
                return;
            case 23:
                int i4 = ValidationActivity.DEFAULT_FLAG;
                return;
            case 24:
                int i5 = HospitalUtils.ZERO;
                return;
            default:
                int i6 = HospitalUtils.ZERO;
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        // The task is not examined: after reading SharedState.value, the continuation returns the
        // boxed integer 403 for every task.
        Object obj = SharedState.value;
        return 403;
    }
}
