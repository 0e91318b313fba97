/*
 * One OnSuccessListener class that serves several unrelated result handlers, chosen by kind. Four
 * untyped fields carry each handler's context, and each constructor fixes how its arguments map
 * onto owner, key, holder and extra. onSuccess casts them back according to kind, so a kind used
 * with the wrong constructor layout fails with a ClassCastException. Handlers dismiss dialogs,
 * fill text fields, rebuild the hospital doctor list, or chain further Firestore and storage reads
 * into other listeners.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.HospitalUtils;
import app.data.SelectionHandler;
import app.tasks.StorageRef;
import adapters.AppointmentAdapter2;
import app.firestore.FieldKeys;
import batch.BatchWriter;

import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.OnlineStatusListener;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.Reply;

public final class MultiResultListener implements OnSuccessListener {
    /**
     * Kinds 1, 2, 5 and 6 are fixed by the typed constructors; kinds 0, 3, 4 and the default case
     * come from a mode argument.
     */
    public final int kind;

    public final Object owner;
    public final Object holder;
    public final Object key;
    public final Object extra;

    /**
     * Kind 1 layout: holder is the test list, extra the confirm dialog, owner the progress dialog,
     * and key the deleted test code shown in the toast.
     */
    public MultiResultListener(DiagnosticTestList recurse, AlertDialog anchor, ProgressDialog activity, String ownerKey) {
        this.kind = 1;
        this.holder = recurse;
        this.extra = anchor;
        this.owner = activity;
        this.key = ownerKey;
    }

    /**
     * This layout, an activity in owner, StorageRef in holder, and strings in key and extra,
     * matches what case 4 (Forum) and the default case (Reply) read.
     */
    public MultiResultListener(Activity activity, StorageRef recurse, String ownerKey, String intent, int mode) {
        this.kind = mode;
        this.owner = activity;
        this.holder = recurse;
        this.key = ownerKey;
        this.extra = intent;
    }

    /**
     * Generic layout used by case 0 (ProgressDialog owner, test code key, two EditTexts) and case
     * 3 (DoctorProfile owner, BatchWriter key, DocumentReference holder, Map extra).
     */
    public MultiResultListener(Object owner, Object key, Object holder, Object extra, int mode) {
        this.kind = mode;
        this.owner = owner;
        this.key = key;
        this.holder = holder;
        this.extra = extra;
    }

    public MultiResultListener(HospitalDoctorList recyclerView, RecyclerView error, AlertDialog searchView, String searchCriteria) {
        this.kind = 5;
        this.owner = recyclerView;
        this.holder = error;
        this.extra = searchView;
        this.key = searchCriteria;
    }

    public MultiResultListener(DoctorProfile dialogOnlineStatus, ProgressDialog cancelDialog, HashMap url, String docid) {
        this.kind = 2;
        this.holder = dialogOnlineStatus;
        this.owner = cancelDialog;
        this.extra = url;
        this.key = docid;
    }

    public MultiResultListener(MyAppointmentsAndAdminPanel recurse, String appointmentId, String patientPhone, ProgressDialog activity) {
        this.kind = 6;
        this.holder = recurse;
        this.key = appointmentId;
        this.extra = patientPhone;
        this.owner = activity;
    }

    @Override
    public final void onSuccess(Object __unused) {
        switch (kind) {
            case 0:
                ProgressDialog progressDialog = (ProgressDialog) owner;
                String testCode = (String) key;
                EditText standardEditText = (EditText) holder;
                EditText standardEditText1 = (EditText) extra;
                final DocumentSnapshot unused = (DocumentSnapshot) __unused;
                // The dialog closes before any checks, so it is dismissed even when no fields are
                // filled.
                progressDialog.dismiss();
                if (unused.a()) {
                    // The list must hold at least two entries, label first and price second. For
                    // example ["X-ray", "500"] fills the two fields with "X-ray" and "500"; a
                    // one-entry list throws.
                    ArrayList<String> arrayList = (ArrayList<String>) unused.c(testCode);
                    if (arrayList != null) {
                        String label = arrayList.get(0);
                        String price = arrayList.get(1);
                        standardEditText.setText(label);
                        standardEditText1.setText(price);
                    }
                }

                return;

            case 1:
                DiagnosticTestList recurse = (DiagnosticTestList) holder;
                AlertDialog anchor = (AlertDialog) extra;
                ProgressDialog activity = (ProgressDialog) owner;
                String testCode1 = (String) key;
                anchor.dismiss();
                activity.dismiss();
                HospitalUtils.showShortToast(recurse.activity, testCode1 + " deleted successfully");
                return;

            case 2:
                ProgressDialog activity1 = (ProgressDialog) owner;
                Map data = (Map) extra;
                String ownerKey = (String) key;
                final DoctorProfile dialogOnlineStatus = (DoctorProfile) holder;

                // The new listener is stored in onlineCheckListener before being passed to
                // listenerRegistration.b, so the profile keeps a reference to it.
                dialogOnlineStatus.onlineCheckListener = new OnlineStatusListener(dialogOnlineStatus, activity1, data, ownerKey);
                dialogOnlineStatus.listenerRegistration.b(dialogOnlineStatus.onlineCheckListener);
                return;

            case 3:
                DoctorProfile dialogOnlineStatus1 = (DoctorProfile) owner;
                BatchWriter batchWriter = (BatchWriter) key;
                com.google.firebase.firestore.DocumentReference newlocationref = (com.google.firebase.firestore.DocumentReference) holder;
                Map geolocationmap = (Map) extra;
                // The set is queued after whatever the batch already holds, then everything
                // commits together. Success goes to DoctorProfileSuccessListener mode 3; no
                // failure listener is attached.
                batchWriter.set(newlocationref, geolocationmap);
                batchWriter.commit().addOnSuccessListener(new DoctorProfileSuccessListener(dialogOnlineStatus1, 3));
                return;

            case 4:
                Forum forum = (Forum) owner;
                StorageRef storageRef = (StorageRef) holder;
                String connectDoctorId = (String) key;
                String s = (String) extra;
                // The fetched result goes to ActionSuccessListener2 mode 6 along with the forum,
                // the id and the text.
                storageRef.ref(connectDoctorId).fetch().addOnSuccessListener(new ActionSuccessListener2(forum, connectDoctorId, s, 6));
                return;

            case 5:
                HospitalDoctorList recyclerView = (HospitalDoctorList) owner;
                RecyclerView error = (RecyclerView) holder;
                AlertDialog searchView = (AlertDialog) extra;
                String searchCriteria = (String) key;
                final com.google.firebase.firestore.QuerySnapshot value = (com.google.firebase.firestore.QuerySnapshot) __unused;

                if (!value.isEmpty()) {
                    for (DocumentSnapshot snapshot : value.a()) {
                        if (snapshot.a()) {

                            if (recyclerView.submitButton != null) {
                                recyclerView.submitButton.b();
                            }

                            final String doctorDegree1 = snapshot.j("i");
                            final String doctorId1 = snapshot.h();
                            // The name joins the values j returns for "1" and "2"; for example
                            // "Ana" and "Roy" give "Dr. Ana Roy".
                            final String doctorName1 = "Dr. " + snapshot.j("1") + " " + snapshot.j("2");

                            // A document for which this value is null gets no adapter, chamber
                            // read or listeners.
                            if (snapshot.b(FieldKeys.of("SPT")) != null) {
                                // Copying gives joinWithComma and SelectionHandler their own list
                                // instead of the one taken from the snapshot.
                                ArrayList<String> specialties = new ArrayList<>((List<String>) snapshot.b(FieldKeys.of("SPT")));

                                final String doctorSpecialty = HospitalDoctorList.joinWithComma(specialties);

                                // A new adapter is created for each matching document and replaces
                                // the previous one, so the listeners set below end up on the last
                                // adapter built.
                                recyclerView.doctorAdapter = new AppointmentAdapter2(5, recyclerView.hostActivity, recyclerView.doctorData);
                                // One chamber read per doctor; DoctorListLoadHandler receives the
                                // built name, snapshot, specialty string, degree and RecyclerView.
                                recyclerView.firestore.b("doctors").k(snapshot.h()).d("C").c().addOnSuccessListener(new DoctorListLoadHandler(recyclerView, doctorName1, snapshot, doctorSpecialty, doctorDegree1, error));
                                recyclerView.doctorAdapter.clickListener = new DoctorItemClickListener(recyclerView, 0);
                                recyclerView.doctorAdapter.cancelListener = new SelectionHandler(recyclerView, specialties, doctorId1, searchView);
                            }
                        }
                    }
                } else {
                    recyclerView.submitButton.b();

                    // On an empty result, HospitalListRunnable mode 1 runs 400 ms later, and the
                    // toast names the search, e.g. "No doctor found with X".
                    new Handler(Looper.getMainLooper()).postDelayed(new HospitalListRunnable(recyclerView, 1), 400L);
                    HospitalUtils.showShortToast(recyclerView, "No doctor found with " + searchCriteria);
                }
                return;

            case 6:
                MyAppointmentsAndAdminPanel recurse1 = (MyAppointmentsAndAdminPanel) holder;
                String appointmentId = (String) key;
                String patientPhone = (String) extra;
                ProgressDialog activity3 = (ProgressDialog) owner;
                // "notification" is the NOTIFICATION_SERVICE name, so this yields the system
                // NotificationManager.
                NotificationManager notificationManager = (NotificationManager) recurse1.getSystemService("notification");

                if (notificationManager != null) {
                    // The appointment id doubles as the notification id and must parse as an int,
                    // or parseInt throws.
                    notificationManager.cancel(Integer.parseInt(appointmentId));
                }

                // UI exceptions are printed instead of propagating, so the "API"/"CAR" read below
                // still starts.
                try {
                    recurse1.progressBar.setVisibility(View.GONE);
                    recurse1.adapter.notifyDataSetChanged();
                } catch (Exception error2) {
                    error2.printStackTrace();
                }


                // The progress dialog is not dismissed here; it is passed on with the patient
                // phone to MultiSuccessListener2 mode 6.
                FirebaseFirestore.d().b("API").k("CAR").g().addOnSuccessListener(new MultiSuccessListener2(recurse1, patientPhone, activity3, 6));
                return;

            default:
                Reply reply = (Reply) owner;
                StorageRef storageRef1 = (StorageRef) holder;
                String authorId = (String) key;
                String text = (String) extra;

                // Mirrors case 4, but for Reply, with the result going to ReplySuccessListener
                // mode 1.
                storageRef1.ref(authorId).fetch().addOnSuccessListener(new ReplySuccessListener(reply, authorId, text, 1));
        }
    }
}
