/*
 * Routes one success callback to one of several screen-specific continuations, chosen by the
 * integer action. The constructor stores an activity and two values, payload and extra, whose
 * types depend on that action. onSuccess casts them, with the task result, to what the chosen
 * branch expects. Branches read document snapshots, write through a batch, dismiss dialogs, update
 * views or send a follow-up POST, and many attach another listener so the flow continues there.
 * Callers must pair each action code with matching argument types: a mismatch fails with
 * ClassCastException only when the callback fires.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AppointmentAdapter2;

import app.common.HospitalUtils;
import app.notification.VolleyErrorHandler;
import app.tasks.TaskResultHandler;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import actions.ActionRunnable;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.UserDue;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.UserDataModel;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionSuccessListener2 implements OnSuccessListener {

    public final Activity activity;
    /**
     * Type and meaning depend on action: for example a String id for 0 and 1, an AlertDialog for
     * 2, 4 and 5, a ProgressDialog for 3 and 7.
     */
    public final Object payload;
    public final Object extra;
    /**
     * Values 0 to 10 have their own case in onSuccess; any other value, including the 11 set by
     * the second constructor, runs the default branch.
     */
    public final int action;

    public ActionSuccessListener2(Activity activity, Object payload, Object extra, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onSuccess(Object task) {
        // task holds the result of whatever task this listener was attached to: a DocumentSnapshot
        // after reads, Void after writes, and a Uri in case 6.
        switch (action) {
            case 0:
                AddChamber chamber = (AddChamber) activity;
                String hid = (String) payload;
                Map map4 = (Map) extra;
                DocumentSnapshot snapshot16 = (DocumentSnapshot) task;
                Map documentsMap16 = snapshot16.e();
                // If the snapshot's map is null, nothing is written for this chamber.
                if (documentsMap16 != null) {
                    // Only the entry count picks the call. Exactly 3 entries, or 0 or 1, take the
                    // no-argument e() call; 2 entries or 4 and more write map4. For example, 1
                    // entry takes the first call and 4 entries write map4.
                    if (documentsMap16.size() == 3 || documentsMap16.size() < 2)
                        chamber.db.b("commonProfile").k(hid).d("CA").k(chamber.myId).e();
                    else
                        chamber.db.b("commonProfile").k(hid).d("CA").k(chamber.myId).k(map4);
                }
                break;
            case 1:
                AddICU icu = (AddICU) activity;
                String field = (String) payload;
                String hid2 = (String) extra;
                DocumentSnapshot snapshot1 = (DocumentSnapshot) task;
                String database = "ICU";
                // A single entry keyed by the field name from payload, holding the id from extra.
                Map map5 = new HashMap();
                map5.put(field, hid2);
                com.google.firebase.firestore.DocumentReference reference8 = icu.firestore.b(database).k(icu.icuId);
                batch.BatchWriter task6 = icu.firestore.a();

                // Both calls get the same reference and map; only snapshot1.a() decides which
                // batch operation is queued.
                if (snapshot1.a())
                    task6.o(reference8, map5); // document already exists
                else
                    task6.k(reference8, map5); // document does not exist yet

                // Committing the batch (e()) hands control back to AddICU through
                // TaggedSuccessListener with tag 1.
                task6.e().addOnSuccessListener(new TaggedSuccessListener(icu, 1));
                break;
            case 2:
                ChatBox box = (ChatBox) activity;
                Dialog feeDialog = (AlertDialog) payload;
                CircularProgressButton feeButton = (CircularProgressButton) extra;
                Void aVoid = (Void) task;

                HospitalUtils.updateStat("CT", true);

                Map payDoneMap = new HashMap();
                payDoneMap.put("pd", "Y");

                // Cleared before the dialog handling, so it is false whichever branch below runs.
                box.chargeInProgress = false;

                box.success_message.setText("Patient fee collection successful!");

                // When pendingText is set, unusedFlagO decides the outcome. One path replaces the
                // fee dialog with a non-cancelable confirmation. The other keeps the dialog open,
                // makes it cancelable and stops the countdown. Both paths clear referredFromCall.
                if (box.pendingText != null) {
                    if (box.unusedFlagO) {
                        feeDialog.dismiss();
                        new AlertDialog.Builder(box.context).setCancelable(false).setMessage("Payment received successfully!").setPositiveButton("Ok", new DialogClickListener3(5)).show();
                        box.unusedFlagO = false;
                        box.referredFromCall = null;
                    } else {
                        box.referredFromCall = null;
                        feeButton.b();
                        feeDialog.setCancelable(true);
                        box.countDownTimer.cancel();
                    }
                }

                // The "pd" = "Y" write needs both ids. If either is null the write is skipped and
                // ChatBoxSuccessListener never runs.
                if (box.ownerId != null && box.partnerId != null)
                    android.support.v4.media.c_2.i(box.mfireStore, "i", "C").e(box.ownerId).
                            e(box.partnerId).h(payDoneMap).addOnSuccessListener(new ChatBoxSuccessListener(box, 2));
                break;
            case 3:
                DiagnosticTestList testList = (DiagnosticTestList) activity;
                Dialog progressDialog = (ProgressDialog) payload;
                Dialog confirmationDialog = (AlertDialog) extra;
                Void aVoid2 = (Void) task;
                // Both dialogs close before the toast, whichever was opened first.
                progressDialog.dismiss();
                confirmationDialog.dismiss();
                HospitalUtils.showShortToast(testList.activity, "Updated successfully");
                break;
            case 4:
                DoctorProfile doctorProfile = (DoctorProfile) activity;
                Dialog dialog = (AlertDialog) payload;
                Context context = (Context) extra;
                Void aVoid1 = (Void) task;
                // A null dialog means the call came from the chamber list, so the adapter is
                // refreshed instead. The toast always shows, and the push notification is sent
                // only when a dialog was passed.
                if (dialog != null)
                    dialog.dismiss();
                else
                    doctorProfile.chamberAdapter.notifyDataSetChanged();

                HospitalUtils.showShortToast(context, "Online appointment activated");

                if (dialog != null)
                    HospitalUtils.sendPushNotification(doctorProfile.activity, "Admin", "Chamber Agreement Accepted",
                            doctorProfile.myId + " activated chamber", doctorProfile.iconUrl);

                break;
            case 5:
                DoctorProfile profile = (DoctorProfile) activity;
                AlertDialog d = (AlertDialog) payload;
                ProgressDialog progressDialog1 = (ProgressDialog) extra;
                DocumentSnapshot snapshot = (DocumentSnapshot) task;
                String collection = "ChamberReactivation";
                Map updatableMap = new HashMap();

                com.google.firebase.firestore.DocumentReference reference = profile.firebaseFirestore.b(collection).k(profile.myId);
                batch.BatchWriter task2 = profile.firebaseFirestore.a();
                // Existing document: if it has an "N" value, that old value moves to "O", "N"
                // takes the current epoch millis as a string, and "C" gets FieldValues.b(1L).
                // Without an "N" value the map stays empty. For example, an old "N" of "1000"
                // becomes "O" = "1000".
                if (snapshot.a()) {
                    String currentTime = snapshot.j("N");
                    if (currentTime != null) {
                        updatableMap.put("C", values.FieldValues.b(1L));
                        updatableMap.put("N", System.currentTimeMillis() + "");
                        updatableMap.put("O", currentTime);
                    }
                    task2.o(reference, updatableMap);

                } else {
                    // New document: "C" starts at the integer 1 and "N" holds the current time,
                    // written with k rather than o.
                    updatableMap.put("C", 1);
                    updatableMap.put("N", System.currentTimeMillis() + "");
                    task2.k(reference, updatableMap);
                }

                // Both outcomes of the commit carry code 4. Success passes both dialogs on to
                // TaskResultHandler.
                task2.e().
                        addOnSuccessListener(new TaskResultHandler(4, profile, d, progressDialog1)).
                        addOnFailureListener(new ActivityFailureListener(profile, 4));

                break;
            case 6:
                Forum forum = (Forum) activity;
                String coverUrl = (String) payload;
                String postId = (String) extra;
                Uri uri = (Uri) task;
                // Set before submitPost, so the post map it submits carries "i" = "Y". The
                // uploaded Uri itself is not read.
                forum.postMap.put("i", "Y");

                forum.submitPost(coverUrl, postId);

                forum.chooserCardView.setVisibility(View.INVISIBLE);
                forum.uploadProgressBar.setVisibility(View.INVISIBLE);
                forum.progressPercent.setVisibility(View.INVISIBLE);
                break;
            case 7:
                MainActivity mainActivity = (MainActivity) activity;
                ProgressDialog specialistDialog = (ProgressDialog) payload;
                AlertDialog specialistSubmitDialog = (AlertDialog) extra;
                DocumentSnapshot snapshot2 = (DocumentSnapshot) task;

                // The flow goes on only for an existing document with a non-null "SPT" list. If
                // that list has no "General Practitioner (GP)" entry, the progress dialog closes,
                // a refusal shows, and the break leaves the switch.
                if (snapshot2.a()) {
                    List<String> speciality = (List<String>) snapshot2.b(app.firestore.FieldKeys.of("SPT"));
                    // Built from fields "1" and "2"; a missing field appears as the text "null".
                    String refDoc = "Dr. " + snapshot2.j("1") + " " + snapshot2.j("2");

                    if (speciality != null) {
                        if (!speciality.contains("General Practitioner (GP)")) {
                            specialistDialog.dismiss();
                            new AlertDialog.Builder(mainActivity.context).setMessage("Only General Practitioners are allowed in this room").
                                    setPositiveButton("Ok", new ActivityConstantDialogClickListener(22)).show();
                            break;
                        }

                        // Reads document "i" under doctors/myId/OC. AppointmentSuccessListener
                        // receives the snapshot, the built name and both dialogs.
                        mainActivity.firestore.b("doctors").k(mainActivity.myId).d("OC").k("i").g().
                                addOnSuccessListener(new AppointmentSuccessListener(mainActivity, snapshot2, refDoc, specialistDialog, specialistSubmitDialog));
                    }
                }
                break;
            case 8:
                MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) activity;
                CircularProgressButton button = (CircularProgressButton) payload;
                EditText editText = (EditText) extra;
                Void aVoid3 = (Void) task;
                HospitalUtils.showShortToast(panel, "Success");
                // The button switches to a green state with the ok drawable. After the input is
                // cleared, ButtonResetRunnable mode 1 runs 500 ms later on the main thread.
                button.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(panel.getResources(), R.drawable.ok));

                editText.setText(null);
                new Handler(Looper.getMainLooper()).postDelayed(new ButtonResetRunnable(button, 1), 500);
                break;
            case 9:
                UserDue userDue = (UserDue) activity;
                String preamble = (String) payload;
                StringBuilder builder = (StringBuilder) extra;
                DocumentSnapshot snapshot4 = (DocumentSnapshot) task;
                // Concatenation turns the value into text, so a missing "B" shows as "null".
                String balance = snapshot4.i("B") + "";

                // Example: a preamble "Due: 50\n" and balance 120 append "Due: 50\nWallet balance:
                // 120\n\n" to the caller's builder. The builder is modified in place, and the
                // whole accumulated text goes to the title.
                String dueAmount = preamble + "Wallet balance: " + balance + "\n\n";
                builder.append(dueAmount);
                String due = builder.toString();
                userDue.titleView.setText(due);
                break;
            case 10:
                ValidationActivity validationActivity = (ValidationActivity) this.activity;
                String id = (String) payload;
                RecyclerView userRecyclerView = (RecyclerView) extra;
                DocumentSnapshot snapshot17 = (DocumentSnapshot) task;
                // The list is emptied and the spinner hidden before the existence check. A missing
                // document therefore leaves an empty list with the old adapter in place.
                validationActivity.users.clear();
                validationActivity.findViewById(R.id.progress_bar).setVisibility(View.INVISIBLE);

                if (snapshot17.a()) {
                    String imgUrl = snapshot17.j("i");
                    String fName = "Dr. " + snapshot17.j("1") + " " + snapshot17.j("2");
                    // One row only: the name from fields "1" and "2", the id from payload, and the
                    // image URL from "i".
                    UserDataModel userDataModel = new UserDataModel(fName, id, "", imgUrl, "", "");
                    validationActivity.users.add(userDataModel);
                    // A new adapter in mode 3 is built on each call, and the click listener is set
                    // on that new instance.
                    validationActivity.userAdapter = new AppointmentAdapter2(3, validationActivity, validationActivity.users);
                    userRecyclerView.setAdapter(validationActivity.userAdapter);
                    userRecyclerView.setVisibility(View.VISIBLE);

                    validationActivity.userAdapter.clickListener = new androidx.fragment.app.q0_2(validationActivity, 27);
                }
                break;
            default:
                AppointmentPayBkash appointmentPayBkash = (AppointmentPayBkash) activity;
                String docId = (String) payload;
                ProgressDialog pd = (ProgressDialog) extra;
                DocumentSnapshot snapshot18 = (DocumentSnapshot) task;

                // The POST goes to the URL in field "url" with the body {"id": userId}. If the
                // JSON put fails, only the message is read and the request still goes out.
                if (snapshot18.a()) {
                    String url = snapshot18.j("url");
                    JSONObject object = null;

                    try {
                        object = new JSONObject();
                        object.put("id", appointmentPayBkash.userId);
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    // ActionRunnable mode 5 gets the progress dialog and docId for the response;
                    // errors go to VolleyErrorHandler mode 1.
                    Request<JSONObject> request = new v2.h_2(Request.Method.POST, url, object, new ActionRunnable(5, appointmentPayBkash, pd, docId), new VolleyErrorHandler(appointmentPayBkash, 1));
                    u2.g_2 requestQueue8 = v2.m_2.a(appointmentPayBkash.activity);
                    request.setRetryPolicy(new u2.b_2(60000, 1, 1f));
                    requestQueue8.a(request);
                }
                break;
        }
    }

    /**
     * Fixes action 11, which onSuccess handles in its default branch. Note the parameter order:
     * extra comes before payload here.
     */
    public ActionSuccessListener2(AppointmentPayBkash activity, ProgressDialog extra, String payload) {
        this.action = 11;
        this.activity = activity;
        this.extra = extra;
        this.payload = payload;
    }
}
