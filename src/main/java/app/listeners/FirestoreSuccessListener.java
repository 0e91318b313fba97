/*
 * Routes a success callback from a Firestore or upload task to the screen that started it,
 * choosing the branch by the integer id fixed at construction. Each branch casts source, parameter
 * and the result to the types it expects. It then updates that screen's lists, adapters, dialogs
 * or toasts, or starts further work such as an HTTP request or a Firestore write. Any id without
 * its own case, including the 14 set by the map constructor, runs the default branch.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionRunnable;
import adapters.AppointmentAdapter2;
import app.common.HospitalUtils;
import app.dispatch2.DispatchRunnable;
import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;
import callbacks.ResponseListener;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.HttpRequestQueue;
import network.TimeoutPolicy;
import networkutil.JsonBodyRequest;
import networkutil.QueueProvider;
import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.ProductAdd;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.UserDataModel;
import org.json.JSONException;
import org.json.JSONObject;

public final class FirestoreSuccessListener implements OnSuccessListener {

    /**
     * Selects the branch in onSuccess: 0 to 13 have their own cases and every other value falls to
     * the default branch.
     */
    public final int id;
    /**
     * Typed as Object because its meaning follows id: an activity subclass for the numbered cases,
     * a String-keyed map for the default branch.
     */
    public final Object source;
    public final Object parameter;

    /**
     * Pins id to 14, which has no case, so the callback writes payload to the consultationStat
     * document named by parameter.
     */
    public FirestoreSuccessListener(HashMap<String, Object> payload, String parameter) {
        id = 14;
        this.parameter = parameter;
        this.source = payload;
    }

    /**
     * The activity and parameter must match the casts in the branch for id, for example an
     * AddOnlineChamber and a ProgressDialog for id 1, or onSuccess throws ClassCastException.
     */
    public FirestoreSuccessListener(int id, Activity activity, Object parameter) {
        this.id = id;
        this.source = activity;
        this.parameter = parameter;
    }

    /**
     * o is a DocumentSnapshot, QuerySnapshot, Void or Uri depending on the task this listener was
     * attached to, so id must match that task as well.
     */
    @Override
    public final void onSuccess(Object o) {

        switch (id) {
            case 0: {

                AddChamber createAppointment = (AddChamber) source;
                String chamberName = (String) parameter;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) o;

                int REQUEST_LOCATION = AddChamber.REQUEST_LOCATION;

                // Fields "1" and "2" are joined by a space, and a missing field shows up as the
                // text "null" through string concatenation.
                String name = documentSnapshot.getString("1") + " " + documentSnapshot.getString("2");
                String id = documentSnapshot.getString("i");
                // The snapshot's own id and the current time in milliseconds, as a string, go in
                // beside fields "i" and "C". The other slots are empty strings.
                AppointmentInfoModel app = new AppointmentInfoModel(name, chamberName, "",
                        id, "", documentSnapshot.getId(), "", "" + System.currentTimeMillis(),
                        "", "", "", documentSnapshot.getString("C"));
                createAppointment.appointments.add(app);
                createAppointment.assistantRecycler.setAdapter(createAppointment.appointmentAdapter);
                createAppointment.appointmentAdapter.notifyDataSetChanged();
                break;
            }

            case 1: {

                AddOnlineChamber temp = (AddOnlineChamber) source;
                ProgressDialog pd = (ProgressDialog) parameter;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int DEFAULT_MODE = AddOnlineChamber.DEFAULT_MODE;

                // Wallet setup continues when the document is missing, or when it exists without a
                // "b" field. If "b" is present, only the progress dialog is dismissed.
                // `showAddNumberDialog` runs before "Pr" is stored in the first branch and after it in
                // the second.
                if (set.exists()) {
                    pd.dismiss();
                    Object value = set.getString("b");
                    if (value == null) {
                        temp.showAddNumberDialog();
                        temp.locationData.put("Pr", "W");
                        temp.telemedicineToggle.setChecked(true);
                    }
                }
                else {
                    pd.dismiss();
                    temp.locationData.put("Pr", "W");
                    temp.telemedicineToggle.setChecked(true);
                    temp.showAddNumberDialog();
                }
                break;
            }

            case 2: {

                BMDCVerificationSubmit temp = (BMDCVerificationSubmit) source;
                ProgressDialog pd = (ProgressDialog) parameter;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int NO_FLAG = BMDCVerificationSubmit.NO_FLAG;

                pd.dismiss();
                temp.submitData = set.getData();
                temp.collegeNames.clear();
                temp.collegeNames.add("Loading...");
                // getData returns null for a missing document, so in that case the spinner list
                // keeps only the "Loading..." placeholder and no adapter is set.
                if (temp.submitData != null) {
                    temp.collegeNames.remove(0);
                    temp.collegeNames.addAll(temp.submitData.keySet());
                    // Names are sorted before keys are read, so collegeKeys follows the same
                    // alphabetical order: data {B: x, A: y} gives names [A, B] and keys [y, x].
                    Collections.sort(temp.collegeNames);
                    for (int i = 0; i < temp.collegeNames.size(); i++) {
                        temp.collegeKeys.add(set.getString(temp.collegeNames.get(i)));
                    }
                    // The prompt at index 0 shifts names one place ahead of keys, so with the
                    // example above spinner position p pairs with collegeKeys entry p - 1.
                    temp.collegeNames.add(0, "Select your college");
                    temp.collegeSpinner.setAdapter(temp.collegeAdapter);
                }
                break;
            }

            case 3: {

                ChamberAppointments temp = (ChamberAppointments) source;
                Dialog dialog = (AlertDialog) parameter;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int defaultZero = ChamberAppointments.defaultZero;

                // Field "appointment_charge" is stored in doctorLastName. The dialog is shown only
                // while the activity is not finishing, because showing one on a closing activity
                // fails.
                temp.doctorLastName = set.getString("appointment_charge");
                if (!temp.isFinishing()) {
                    dialog.show();
                }
                break;
            }

            case 4: {

                ChamberAppointments temp = (ChamberAppointments) source;
                ProgressBar progressBar = (ProgressBar) parameter;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int defaultZero = ChamberAppointments.defaultZero;

                // A missing settings document sends nothing. Otherwise the POST target comes from
                // its "url" field.
                if (set.exists()) {
                    String url = set.getString("url");
                    JSONObject data = null;
                    // If put throws, data stays the empty object and the request is still sent.
                    try {
                        data = new JSONObject();
                        data.put("id", temp.userId);
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    int method = Request.Method.POST;
                    // ResponseListener with id 6 receives the progress bar, and
                    // ChamberAppointmentsCallback2 is given the activity.
                    JsonBodyRequest jsonRequest = new JsonBodyRequest(method, url,
                            data, new ResponseListener(6, temp, progressBar),
                            new ChamberAppointmentsCallback2(temp));
                    HttpRequestQueue requestQueue = QueueProvider.newQueue(temp.activity);
                    jsonRequest.setRetryPolicy(new TimeoutPolicy(60000, 1, 1f));
                    requestQueue.enqueue(jsonRequest);
                }
                break;
            }

            case 5: {

                ChatBox temp = (ChatBox) source;
                String messageId = (String) parameter;
                Void result = (Void) o;

                // parameter is echoed with a suffix, so "Delete" shows as "Delete successful".
                HospitalUtils.showShortToast(temp.context, messageId + " successful");
                break;
            }

            case 6: {

                Forum temp = (Forum) source;
                ArrayList<UserDataModel> dataModels = (ArrayList<UserDataModel>) parameter;
                DocumentSnapshot docRef = (DocumentSnapshot) o;

                int initialValue = Forum.initialValue;

                // Every field of the document becomes one row appended to the caller's list: its
                // value is the first model argument, and its name is both the second argument and
                // part of a profile-picture URL at width 800.
                if (docRef.exists()) {
                    ArrayList<String> keys = new ArrayList<>();
                    Map<String, Object> data = docRef.getData();
                    if (data != null) {
                        keys.addAll(data.keySet());
                    }
                    for (String key: keys) {
                        String url = "https://graph.facebook.com/" + key + "/picture?width=800";
                        String id = docRef.getString(key);
                        dataModels.add(new UserDataModel(id, key, "", url, "", ""));
                    }
                }
                // The search layout is reused as a read-only list: the heading shows the
                // blocked-user title, the suggestion list is made visible and the input is hidden.
                AlertDialog.Builder rootBuilder = new AlertDialog.Builder(temp);
                AlertDialog dialog = rootBuilder.create();
                View searchView;
                searchView = temp.getLayoutInflater().inflate(R.layout.layout_search_dialogue, null);
                TextView headingView = searchView.findViewById(R.id.heading);
                headingView.setText(temp.getString(R.string.blocked_user));

                RecyclerView recyclerView = searchView.findViewById(R.id.search_suggestion);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));

                EditText inputView = searchView.findViewById(R.id.input);
                inputView.setVisibility(View.INVISIBLE);
                AppointmentAdapter2 adapterBlock = new AppointmentAdapter2(6, temp, dataModels);
                recyclerView.setAdapter(adapterBlock);
                adapterBlock.cancelListener = new ActionRunnable(3, temp, dataModels, adapterBlock);

                dialog.setOnDismissListener(new ForumDismissListener(temp, 1));

                dialog.setView(null);
                dialog.setView(searchView);
                // isLocked keeps a second blocked-user dialog from opening while one is up. It is
                // set only when the dialog is actually shown on a screen that is not finishing.
                if (!temp.isLocked && !temp.forumActivity.isFinishing()) {
                    dialog.show();
                    temp.isLocked = true;
                }
                break;
            }

            case 7: {

                Forum temp = (Forum) source;
                String forumID = (String) parameter;
                QuerySnapshot set = (QuerySnapshot) o;

                int initialValue = Forum.initialValue;

                // An empty result means no replies are left, so the deletion is reported here and
                // the progress dialog dismissed.
                if (!set.isEmpty()) {
                    ArrayList<String> replyIds = new ArrayList<>();
                    List<DocumentSnapshot> documentSnapshots = set.getDocuments();
                    for (DocumentSnapshot documentSnapshot : documentSnapshots) {
                        String uid = documentSnapshot.getId();
                        replyIds.add(uid);
                    }
                    // Only the reply whose id equals the last id gets the shared progress dialog
                    // and the others pass null: for ids [a, b, c], a and b go with null and c with
                    // the dialog.
                    if (replyIds.size() != 0) {
                        String lastId = replyIds.get(replyIds.size() - 1);
                        for (String uid: replyIds) {
                            if (uid.equals(lastId)) {
                                temp.submitReply(temp.progressDialog, forumID, uid);
                            }
                            else {
                                temp.submitReply(null, forumID, uid);
                            }
                        }
                    }
                } else {
                    HospitalUtils.showShortToast(temp.forumActivity, "Deleted successfully");
                    temp.progressDialog.dismiss();
                }
                break;
            }

            case 8: {

                HospitalDoctorList temp = (HospitalDoctorList) source;
                String removeId = (String) parameter;
                Void instance = (Void) o;

                temp.doctorAdapter.notifyDataSetChanged();
                HospitalUtils.showShortToast(temp.hostActivity, "Removed successfully from " + removeId);
                break;
            }

            case 9: {

                HospitalProfileEdit temp = (HospitalProfileEdit) source;
                CircularProgressButton button = (CircularProgressButton) parameter;
                Void result = (Void) o;

                int DEFAULT_FLAG = HospitalProfileEdit.DEFAULT_FLAG;

                // b is called on the button first, then the hospital is reloaded by hospitalId so
                // the edited values are fetched again.
                button.b();
                temp.loadHospital(temp.hospitalId);
                HospitalUtils.showShortToast(temp.activity, "Update success!");
                break;
            }

            case 10: {
                MainActivity temp = (MainActivity) source;
                ProgressDialog progressDialog = (ProgressDialog) parameter;
                Void result = (Void) o;

                int DEFAULT_ZERO = MainActivity.DEFAULT_ZERO;

                // DispatchRunnable id 19 runs on the main looper 1000 ms later, with the progress
                // dialog.
                new Handler(Looper.getMainLooper()).postDelayed(
                        new DispatchRunnable(19, temp, progressDialog), 1000);
                break;
            }

            case 11: {

                ProductAdd temp = (ProductAdd) source;
                String type = (String) parameter;
                Uri downloadUrl = (Uri) o;

                int UNSET = ProductAdd.UNSET;

                // The download Uri is stored as "i" before saveDrugPromotion runs, so the saved
                // data carries the image link. imageBytes is cleared only afterwards.
                String imageUrl = downloadUrl.toString();
                temp.data.put("i", imageUrl);
                temp.saveDrugPromotion(type);
                temp.imageBytes = null;
                break;
            }

            case 12: {

                PromoteAdmin temp = (PromoteAdmin) source;
                Dialog dialog = (AlertDialog) parameter;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int ZERO = PromoteAdmin.ZERO;

                // Field "e" goes into pendingFilter and is also shown as a toast. It is null when
                // the field is absent.
                temp.pendingFilter = set.getString("e");
                dialog.show();
                HospitalUtils.showShortToast(temp.activity, temp.pendingFilter);
                break;
            }

            case 13: {

                ValidationActivity temp = (ValidationActivity) source;
                String messageId = (String) parameter;
                Void instance = (Void) o;

                int DEFAULT_FLAG = ValidationActivity.DEFAULT_FLAG;

                // The notification for messageId is sent first, then a green centred toast
                // confirms it and the message box is cleared.
                temp.sendNotification(messageId);
                HospitalUtils.showCustomToast(temp, "User Notified", Color.GREEN, Gravity.CENTER);
                temp.message.setText(null);
                break;
            }

            default: {

                String clusterId = (String) parameter;
                Map<String, Object> data = (Map<String, Object>) source;
                DocumentSnapshot set = (DocumentSnapshot) o;

                int ZERO = HospitalUtils.ZERO;

                // Both paths address the same document, built from "consultationStat" and
                // clusterId. Whether the snapshot exists decides whether k or h receives the map.
                if (set.exists()) {
                    FirebaseFirestore.getInstance().b("consultationStat").k(clusterId).k(data);
                }
                else {
                    FirebaseFirestore.getInstance().b("consultationStat").k(clusterId).h(data);
                }
            }
        }
    }
}
