/*
 * Works as a shared callback object whose constructor int chooses the branch each interface method
 * takes. Its mapping method pulls keys out of holders or turns a cursor into a Long, a has-rows
 * flag or a next-row flag. Its JSON reader builds an entry with name, size, uuid and base address.
 * Its component factory supplies executors, Firebase registrar components and a user agent builder
 * backed by one shared version registry. It also reports the device form factor as a string,
 * resolves cached document lookups and forwards listener registration to a Subscribable. Its
 * Volley and row callbacks read a static int and return.
 */
package app.work;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import adapters.AppointmentAdapter;
import app.common.HospitalUtils;
import components.ComponentCreator;
import components.DependencyContainer;
import crashreport.ICUAddListener;
import crashreport.ReportCharset;
import data.CursorUtil;
import documents.CachedDocument;
import functions.Mapper;
import jsonencoding.DataEncoder;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.json.JSONObject;
import platform.LibraryVersions;
import platform.UserAgentBuilder;
import platform.VersionEntry;
import platform.VersionRegistry;
import reportjson.ReportJsonParser;
import app.tasks.ListenerRegistry;
import app.tasks.StorageUpload;
import tasks.Subscribable;
import transport.PayloadEncoding;
import values.EntryHolder;
import values.ValueHolder;

public final class ComponentCallbacks implements ComponentCreator, Mapper, CursorUtil.DatabaseFunction, LibraryVersions.ValueExtractor, ReportJsonParser.JsonObjectReader, Continuation, ListenerRegistry.Dispatcher, AppointmentAdapter.RowClickListener, com.android.volley.d_2.a_2, com.android.volley.d_2.b_2 {
    // Selects which of the callback behaviours this instance provides.
    public final int kind;

    @Override
    public final Object apply(Object o) {
        // Only kind 3 sets this flag; every other branch returns without reading it.
        boolean nonEmpty = false;
        switch (this.kind) {
            case 0:
                return ((ValueHolder) o).getKey();
            case 1:
                return ((EntryHolder) o).getEntryKey();
            case 2:
                PayloadEncoding encoding = CursorUtil.encoding;
                Cursor cursor = (Cursor) o;
                // Unlike the zero default in CallbackHub, an exhausted cursor here yields null, so
                // callers must handle a missing value.
                if (!cursor.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor.getLong(0));
            case 3:
                PayloadEncoding countEncoding = CursorUtil.encoding;
                // getCount does not move the cursor, so this only reports whether the query
                // matched any row: 0 rows gives false and 3 rows gives true.
                if (((Cursor) o).getCount() > 0) {
                    nonEmpty = true;
                }
                return Boolean.valueOf(nonEmpty);
            default:
                // moveToNext advances the cursor as a side effect, so two calls on the same cursor
                // test two different rows.
                return Boolean.valueOf(((Cursor) o).moveToNext());
        }
    }

    @Override
    public final Object readFromJson(JsonReader jsonReader) throws IOException {
        switch (this.kind) {
            case 6:
                return ReportJsonParser.parseItem(jsonReader);
            case 7:
                return ReportJsonParser.parseRecord(jsonReader);
            default:
                // Kinds other than 6 and 7 read one object field by field. Unknown keys are
                // skipped so the reader stays aligned, and a null name aborts parsing with
                // NullPointerException.
                DataEncoder encoder = ReportJsonParser.encoder;
                ICUAddListener.Builder builder = new ICUAddListener.Builder();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    switch (key) {
                        case "name": {
                            String name = jsonReader.nextString();
                            if (name == null) {
                                throw new NullPointerException("Null name");
                            }
                            builder.name = name;
                            break;
                        }
                        case "size":
                            builder.size = jsonReader.nextLong();
                            break;
                        case "uuid": {
                            // The uuid arrives Base64-encoded; flag 2 is NO_WRAP, and the decoded
                            // bytes become a string in ReportCharset's charset.
                            byte[] bytes = Base64.decode(jsonReader.nextString(), 2);
                            builder.uuid = new String(bytes, ReportCharset.charset);
                            break;
                        }
                        case "baseAddress":
                            builder.baseAddress = jsonReader.nextLong();
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                // Consuming the closing brace leaves the reader just past this object for the
                // caller.
                jsonReader.endObject();
                return builder.build();
        }
    }

    @Override
    public final Object createComponent(DependencyContainer container) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns ExecutorsRegistrar.b.get() cast to ScheduledExecutorService.
                // Kinds 1 and 2 and the default each pass the container to a registrar.
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 1:
                return DatabaseRegistrar.a(container);
            case 2:
                return FirebaseInstallationsRegistrar.a(container);
            case 3:
                // Kind 3 gathers every VersionEntry registered in the container and pairs that set
                // with the process-wide VersionRegistry.
                Set entries = container.getAllOf(VersionEntry.class);
                VersionRegistry registry = VersionRegistry.instance;
                // Uses double-checked creation. The unlocked read skips locking once the registry
                // exists, and the second read inside the lock stops two racing threads from each
                // creating a registry.
                if (registry == null) {
                    synchronized (VersionRegistry.class) {
                        registry = VersionRegistry.instance;
                        if (registry == null) {
                            registry = new VersionRegistry();
                            VersionRegistry.instance = registry;
                        }
                    }
                }
                return new UserAgentBuilder(entries, registry);
            default:
                return FirebaseSessionsRegistrar.a(container);
        }
    }

    @Override
    public final String extract(Context context) {
        boolean hasSystemFeature;
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch features returns "tv".
        int i = Build.VERSION.SDK_INT;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager.hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (packageManager.hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        // Automotive is checked only from SDK 23 and embedded only from SDK 26. For example, a
        // phone on SDK 25 falls through every check and returns the empty string.
        if (i >= 23) {
            if (packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                return "auto";
            }
        }
        if (i < 26) {
            return "";
        }
        hasSystemFeature = packageManager.hasSystemFeature("android.hardware.type.embedded");
        return hasSystemFeature ? "embedded" : "";
    }

    @Override
    public final Object then(Task task) throws FirebaseFirestoreException {
        // A found document is returned and one known to be missing becomes null. Any other cache
        // outcome throws UNAVAILABLE, and the message points to reading from the server instead.
        CachedDocument document = (CachedDocument) task.getResult();
        if (document.isFound()) {
            return document;
        }
        if (document.isKnownMissing()) {
            return null;
        }
        throw new FirebaseFirestoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", FirebaseFirestoreException.Code.UNAVAILABLE);
    }

    /**
     * The kind is stored unchecked, so an unknown value takes each method's default branch.
     */
    public ComponentCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public final void onRowClick(ProgressBar progressBar, RelativeLayout relativeLayout, int i) {
        int i2 = AddChamber.REQUEST_LOCATION;
    }

    /**
     * Casts the target to Subscribable and subscribes the upload listener to it; any other target
     * type fails with ClassCastException.
     */
    @Override
    public final void addListener(Object o, StorageUpload.Listener listener) {
        ((Subscribable) o).subscribe(listener);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Every kind, including the default, reads one static int and returns without looking at
        // the error.
        switch (this.kind) {
            case 12:
                int i = DoctorProfile.DEFAULT_FLAG;
                return;
            case 13:
                int i2 = Forum.initialValue;
                return;
            case 14:
                int i3 = HospitalDoctorList.defaultSpinnerIndex;
                return;
            case 15:
                int i4 = NewFeatureSetUp.INITIAL_VALUE;
                return;
            case 17:
                int i5 = SendAgoraAudio.ZERO;
                return;
            case 18:
                int i6 = ValidationActivity.DEFAULT_FLAG;
                return;
            default:
                int i7 = HospitalUtils.ZERO;
                return;
        }
    }

    @Override
    public final void onResponse(Object o) {
        // Each branch casts the response to JSONObject, so a different response type raises
        // ClassCastException, then reads a static int and returns.
        switch (this.kind) {
            case 16:
                JSONObject jSONObject = (JSONObject) o;
                int i = Reply.defaultIndex;
                return;
            case 19:
                JSONObject jSONObject2 = (JSONObject) o;
                int i2 = AppointmentPayBkash.DEFAULT_FLAG;
                return;
            case 20:
                JSONObject jSONObject3 = (JSONObject) o;
                int i3 = HospitalUtils.ZERO;
                return;
            case 21:
                JSONObject jSONObject4 = (JSONObject) o;
                int i4 = HospitalUtils.ZERO;
                return;
            default:
                JSONObject jSONObject5 = (JSONObject) o;
                int i5 = HospitalUtils.ZERO;
                return;
        }
    }
}
