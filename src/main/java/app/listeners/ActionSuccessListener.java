/*
 * Serves as one Task success callback for many screens: the constructor stores an integer type
 * plus two objects, and onSuccess switches on that type to one of nineteen branches (types 0 to
 * 17, with every other value falling to the last). Each branch casts host and payload to the
 * classes it expects and, where it reads a document or query, casts the task result too, so a type
 * paired with the wrong objects throws ClassCastException only when the task succeeds. Branches 3,
 * 11 and 15 start further tasks and hand their results to other listeners along with the same
 * host.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.HospitalUtils;
import app.dispatch.DispatchRunnable;
import app.tasks.StorageRef;
import adapters.AppointmentAdapter2;
import handlers.DoctorSpecialityListener;
import validation.AmountValidator;
import app.firestore.FieldKeys;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.UserDue;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.UserDataModel;

public final class ActionSuccessListener implements OnSuccessListener {

    /**
     * Selects the branch in onSuccess; any value outside 0 to 17 takes the final branch, which
     * expects a ChamberOnlineCall_Bkash host.
     */
    public final int type;
    /**
     * The screen or object the branch acts on; its class is fixed by type, for example a
     * HospitalDoctorList for types 4 to 6 or a DocumentReference for type 13.
     */
    public final Object host;
    /**
     * Extra object for the branch, also fixed by type: a dialog to dismiss, a message or id
     * string, a map to fill, a RecyclerView, SharedPreferences or a StorageRef.
     */
    public final Object payload;

    public ActionSuccessListener(int type, Object host, Object payload) {
        this.type = type;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (type) {
            case 0: {
                ChamberAppointments appointments = (ChamberAppointments) host;
                Dialog dialog = (AlertDialog) payload;
                // The pending dialog is dismissed before the confirmation opens, so only the new
                // dialog is on screen; its Ok button is handled by ActivityClickDispatcher type 7.
                dialog.dismiss();
                new AlertDialog.Builder(appointments.activity).setMessage("Activation successful!")
                        .setPositiveButton("Ok", new ActivityClickDispatcher(7)).show();
                return;
            }
            case 1: {
                ChatBox chatBox = (ChatBox) host;
                String action = (String) payload;
                // The payload names the action, so a payload of "Delete" shows "Delete
                // successful".
                HospitalUtils.showToast(chatBox.context, action + " successful");
                return;
            }
            case 2: {
                DoctorProfile profile = (DoctorProfile) host;
                String message = (String) payload;
                HospitalUtils.showToast(profile.activity, message);
                return;
            }
            case 3: {
                Forum forum = (Forum) host;
                String postId = (String) payload;
                // Starts a second task from the forum's Firestore instance using "DocForum", the
                // post id and "R"; its result goes to FirestoreSuccessListener type 7, which
                // receives the same forum and post id.
                forum.firebaseFirestore.b("DocForum").k(postId).d("R").c().addOnSuccessListener(new FirestoreSuccessListener(7, forum, postId));
                return;
            }
            case 4: {
                HospitalDoctorList doctorList = (HospitalDoctorList) host;
                String doctorId = (String) payload;
                // The speciality is removed and redrawn, then performClick reopens the speciality
                // spinner.
                doctorList.specialityNames.remove(doctorId);
                doctorList.doctorAdapter.notifyDataSetChanged();
                doctorList.specialitySpinner.performClick();
                return;
            }
            case 5: {
                HospitalDoctorList doctorList = (HospitalDoctorList) host;
                RecyclerView recyclerView = (RecyclerView) payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // The bar is hidden even when the snapshot is null.
                doctorList.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);
                if (snapshot != null) {
                    // The submit button may be absent on this screen, hence the null check.
                    CircularProgressButton button = doctorList.submitButton;
                    if (button != null) {
                        button.b();
                    }
                    String image = snapshot.getString("i");
                    String name = android.support.v4.media.c_2.t("Dr. ").append(snapshot.getString("1")).append(" ")
                            .append(snapshot.getString("2")).toString();
                    // A doctor without an "SPT" field is never added to doctorData, so that doctor is
                    // not shown.
                    if (snapshot.b(FieldKeys.path("SPT")) != null) {
                        // The list is copied into a new ArrayList, so the speciality listener
                        // below gets its own list and not the snapshot's.
                        ArrayList specialities = new ArrayList<>((List) snapshot.b(FieldKeys.path("SPT")));
                        String specialityText = HospitalDoctorList.joinWithComma(specialities);
                        // A new adapter is made on every result: view type 10 in selection mode,
                        // otherwise 9. The doctorData list is shared, so earlier rows remain.
                        if (doctorList.canAddDoctor) {
                            doctorList.doctorAdapter = new AppointmentAdapter2(10, doctorList.hostActivity, doctorList.doctorData);
                        } else {
                            doctorList.doctorAdapter = new AppointmentAdapter2(9, doctorList.hostActivity, doctorList.doctorData);
                        }
                        // Stores the display name, document id, joined speciality text and image,
                        // with empty strings for the last two values.
                        doctorList.doctorData.add(new UserDataModel(name, snapshot.getId(), specialityText, image, "", ""));
                        recyclerView.setAdapter(doctorList.doctorAdapter);
                        recyclerView.setVisibility(View.VISIBLE);
                        doctorList.doctorAdapter.notifyDataSetChanged();
                        // Both listeners are set again on each call because the adapter was just
                        // replaced; clicks go to DoctorItemClickListener type 1, and the cancel
                        // listener receives the specialities of the document handled in this call.
                        doctorList.doctorAdapter.clickListener = new DoctorItemClickListener(doctorList, 1);
                        doctorList.doctorAdapter.cancelListener = new DoctorSpecialityListener(doctorList, specialities);
                    }
                }
                return;
            }
            case 6: {
                HospitalDoctorList doctorList = (HospitalDoctorList) host;
                Dialog dialog = (AlertDialog) payload;
                // The spinner is reopened before the dialog closes; a null dialog is allowed and
                // simply not dismissed.
                doctorList.specialitySpinner.performClick();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 7: {
                HospitalProfileEdit profileEdit = (HospitalProfileEdit) host;
                CircularProgressButton button = (CircularProgressButton) payload;
                button.b();
                // loadHospital is called with the stored hospitalId, then a toast confirms the
                // creation.
                profileEdit.loadHospital(profileEdit.hospitalId);
                HospitalUtils.showToast(profileEdit.activity, "Create success!");
                return;
            }
            case 8: {
                HospitalProfileEdit profileEdit = (HospitalProfileEdit) host;
                String userId = (String) payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // userId starts as the payload and is replaced by the id from getMyId when the
                // user is a super admin or when profileEdit.description equals that id; otherwise
                // the payload id is kept.
                if (HospitalUtils.isSuperAdmin(profileEdit.activity)) {
                    userId = HospitalUtils.getMyId(profileEdit.activity);
                } else if (profileEdit.description.equals(HospitalUtils.getMyId(profileEdit.activity))) {
                    userId = HospitalUtils.getMyId(profileEdit.activity);
                }
                String name = AmountValidator.concat(snapshot.getString("1"), " ", snapshot.getString("2"));
                String image = snapshot.getString("i");
                // Model arguments are the joined name, the chosen userId, the image, the snapshot
                // id, a string built from System.currentTimeMillis() and field "C" last; the
                // remaining slots are empty strings.
                AppointmentInfoModel model = new AppointmentInfoModel(name, userId, "", image, "", snapshot.getId(), "",
                        android.support.v4.media.c_2.t("").append(System.currentTimeMillis()).toString(), "", "",
                        "", snapshot.getString("C"));
                profileEdit.appointments.add(model);
                // The adapter is set on the recycler view again before notifying, so the new row
                // shows even if the view had no adapter yet.
                profileEdit.moderatorRecyclerView.setAdapter(profileEdit.moderatorAdapter);
                profileEdit.moderatorAdapter.notifyDataSetChanged();
                return;
            }
            case 9: {
                MainActivity mainActivity = (MainActivity) host;
                SharedPreferences preferences = (SharedPreferences) payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // A missing document changes nothing: neither the stored "admins" preference nor
                // the button's visibility.
                if (snapshot.exists()) {
                    // The flag is read from the field named by mainActivity.myId, so one document
                    // can hold a flag per user id.
                    String adminFlag = snapshot.getString(mainActivity.myId);
                    // Only the exact value "Y" grants admin. Any other value, or no field, stores
                    // "N" and hides the button.
                    if (adminFlag != null && adminFlag.equals("Y")) {
                        mainActivity.adminAccessButton.setVisibility(View.VISIBLE);
                        // The preference is saved with apply, so the write to disk happens
                        // asynchronously.
                        preferences.edit().putString("admins", "Y").apply();
                        FirebaseMessaging.getInstance().f("Admin");
                    } else {
                        preferences.edit().putString("admins", "N").apply();
                        mainActivity.adminAccessButton.setVisibility(View.GONE);
                    }
                }
                return;
            }
            case 10: {
                MainActivity mainActivity = (MainActivity) host;
                ProgressDialog dialog = (ProgressDialog) payload;
                // After a 1000 ms delay on the main thread, DispatchRunnable type 15 receives the
                // activity and the progress dialog; the task result itself is not used.
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(15, mainActivity, dialog), 1000L);
                return;
            }
            case 11: {
                NewFeatureSetUp featureSetUp = (NewFeatureSetUp) host;
                StorageRef storageRef = (StorageRef) payload;
                // Starts a task on the "Fi" child of the storage reference and passes its result
                // to NewFeatureSetUpSuccessListener type 1 with the same screen.
                storageRef.child("Fi").fetch().addOnSuccessListener(new NewFeatureSetUpSuccessListener(featureSetUp, 1));
                return;
            }
            case 12: {
                NotificationActivity notificationActivity = (NotificationActivity) host;
                Dialog dialog = (AlertDialog) payload;
                // The list is refreshed before the toast, and the dialog is closed last.
                notificationActivity.adapter.notifyDataSetChanged();
                HospitalUtils.showToast(notificationActivity.self, "Submitted");
                dialog.dismiss();
                return;
            }
            case 13: {
                com.google.firebase.firestore.DocumentReference reference = (com.google.firebase.firestore.DocumentReference) host;
                Map data = (Map) payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // The caller's map is used in both paths: for an existing document it is passed on
                // untouched, for a missing one it is emptied and refilled with only "c" = 1 before
                // being handed on, so the caller sees that change too.
                if (snapshot.exists()) {
                    reference.k(data);
                } else {
                    data.clear();
                    data.put("c", 1);
                    reference.h(data);
                }
                return;
            }
            case 14: {
                SendAgoraVideo video = (SendAgoraVideo) host;
                Map data = (Map) payload;
                // Five call details go into the map: "o" = "R", then the sender id, channel name,
                // sender name and user id taken from the SendAgoraVideo screen.
                data.put("o", "R");
                data.put("i", video.senderId);
                data.put("V", video.channelName);
                data.put("n", video.senderName);
                data.put("U", video.userId);
                // The filled map and the screen are given to a runnable on the UI thread.
                video.runOnUiThread(new androidx.fragment.app.p0_2(20, video, data));
                data.remove("V");
                return;
            }
            case 15: {
                UserDue userDue = (UserDue) host;
                ProgressDialog dialog = (ProgressDialog) payload;
                com.google.firebase.firestore.QuerySnapshot query = (com.google.firebase.firestore.QuerySnapshot) result;
                // The entry numbering restarts at 1 before any profile read has finished.
                userDue.filterMode = 1;
                StringBuilder builder = new StringBuilder();
                double total = 0.0;
                // Only documents with a numeric "B" add to the total and start a task built from
                // the firestore, "commonProfile" and the document id; documents without "B" start
                // nothing.
                for (DocumentSnapshot snapshot : (ArrayList<DocumentSnapshot>) query.a()) {
                    Double due = snapshot.getDouble("B");
                    if (due != null) {
                        String id = snapshot.getId();
                        // The due is formatted with two decimals in the device locale, so 120.5
                        // becomes "120.50", and some locales use a comma as the separator.
                        String dueText = String.format(Locale.getDefault(), "%.02f", due);
                        String bkashNumber = snapshot.getString("b");
                        total = due + total;
                        Task task = android.support.v4.media.c_2.g(userDue.firestore, "commonProfile", id);
                        ResultSuccessListener2 listener;
                        // Each listener shares the one builder with every other listener created
                        // in this loop, along with the dialog, the bKash number, the snapshot and
                        // its formatted due.
                        listener = new ResultSuccessListener2(userDue, dialog, bkashNumber, builder, snapshot, dueText);
                        task.addOnSuccessListener(listener);
                    }
                }
                // The total is a double sum, so dues 120.5 and 30 give "Total: 150.5" in the
                // builder and "Total due: 150.5" on screen.
                builder.append("Total: " + total + "\n\n");
                userDue.totalDueText.setText("Total due: " + total);
                return;
            }
            case 16: {
                AppointmentPayBkash payBkash = (AppointmentPayBkash) host;
                Dialog dialog = (ProgressDialog) payload;
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                String url = snapshot.getString("URL");
                // A stored update URL forces the user to update
                if (url != null) {
                    // The push to "Admin" naming this user goes out before the dialog closes and
                    // the URL opens.
                    HospitalUtils.sendPushNotification(payBkash.activity, "Admin", "User ",
                            android.support.v4.media.c_2.r(new StringBuilder(), payBkash.userId, " is forced to update"), payBkash.deviceId);
                    dialog.dismiss();
                    // Flag 32768 is Intent.FLAG_ACTIVITY_CLEAR_TASK, so the task's existing
                    // activities are cleared when the URL opens; without a URL this branch does
                    // nothing and the dialog stays open.
                    payBkash.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)).addFlags(32768));
                }
                return;
            }
            case 17: {
                Activity activity = (BkashActivity) host;
                Dialog dialog = (ProgressDialog) payload;
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                dialog.dismiss();
                activity.finish();
                return;
            }
            default: {
                Activity activity = (ChamberOnlineCall_Bkash) host;
                Dialog dialog = (ProgressDialog) payload;
                // Same steps as type 17, here for the ChamberOnlineCall_Bkash screen.
                dialog.dismiss();
                activity.finish();
                return;
            }
        }
    }
}
