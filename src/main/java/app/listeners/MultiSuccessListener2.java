/*
 * Routes one success callback to follow-up work for one of several activities, chosen by an action
 * code fixed at construction. Each branch casts the stored activity, firstArg, secondArg and the
 * task result to the types that action expects, so the creator must pass matching objects or the
 * cast throws ClassCastException. Branches either chain further Firestore or storage tasks with
 * their own listeners, send a JSON request through a request queue, or dismiss dialogs and show a
 * toast.
 */
package app.listeners;

import android.view.Gravity;
import android.graphics.Color;
import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ValidationActivity;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.HospitalUtils;
import app.callbacks.FailureDispatcher;
import app.compat.CallbackDispatcher;
import app.data.RefundCallback;
import app.tasks.TaskResultHandler;
import app.work.CallbackHub;
import app.work.ComponentCallbacks;

public final class MultiSuccessListener2 implements OnSuccessListener {
    /**
     * Selects the branch in onSuccess; firstArg and secondArg mean different things for each code.
     */
    public final int action;
    public final Activity activity;
    public final Object firstArg;
    public final Object secondArg;

    public MultiSuccessListener2(Activity activity, Object firstArg, Object secondArg, int action) {
        this.action = action;
        this.activity = activity;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onSuccess(Object o) {
        switch (action) {
            case 0: {
                final AddChamber addChamber = (AddChamber) this.activity;
                Map<String, Object> hashMap = (Map<String, Object>) this.firstArg;
                String wardId = (String) this.secondArg;
                DocumentSnapshot doc = (DocumentSnapshot) o;
                // When the snapshot's a() is true, "i" and "n" are put into the caller's own map
                // object and the write goes through k() with ResultSuccessListener; otherwise the
                // map goes unchanged through h() with SuccessIgnoreListener and FailureDispatcher.
                if (doc.a()) {
                    hashMap.put("i", values.FieldValues.a);
                    hashMap.put("n", values.FieldValues.a);
                    addChamber.db.b("commonProfile").k(wardId)
                            .d("CA").k(addChamber.myId).k(hashMap)
                            .addOnSuccessListener(new ResultSuccessListener(0)).addOnFailureListener(new AddChamberFailureListener(addChamber, 1));
                } else {
                    addChamber.db.b("commonProfile").k(wardId)
                            .d("CA").k(addChamber.myId).h(hashMap)
                            .addOnSuccessListener(new SuccessIgnoreListener(1)).addOnFailureListener(new FailureDispatcher(addChamber, 1));
                }
                // The refresh runs only for the last key in pendingDivisions. The writes above are
                // asynchronous, so it can start before they finish.
                if (wardId.equals(addChamber.pendingDivisions.get(addChamber.pendingDivisions.size() - 1))) {
                    addChamber.success();
                }
                break;
            }
            case 1:
                final ChatBox chatBox = (ChatBox) this.activity;
                String checkerId = (String) this.secondArg;
                String str = (String) this.firstArg;
                // The child path joins ownerId and checkerId with no separator, e.g. "abc" and
                // "xyz" give "abcxyz"; the result of f() is handed to TaskResultHandler action 1
                // with the same id and text.
                chatBox.chatStorageRef.child(chatBox.ownerId + checkerId).f()
                        .addOnSuccessListener(new TaskResultHandler(1, chatBox, checkerId, str));
                break;
            case 2: {
                final ChatBox chatBox2 = (ChatBox) this.activity;
                Dialog progressDialog = (ProgressDialog) this.firstArg;
                Dialog alertDialog = (AlertDialog) this.secondArg;
                DocumentSnapshot doc2 = (DocumentSnapshot) o;
                // Both dialogs close before the fee is read, so a snapshot with no "N" field
                // closes them and shows no fee dialog.
                progressDialog.dismiss();
                alertDialog.dismiss();
                String charge = doc2.j("N");
                if (charge != null) {
                    // Double.parseDouble throws NumberFormatException if "N" holds non-numeric
                    // text, and the dialogs are already gone at that point.
                    double amount = Double.parseDouble(charge);
                    // An emergency request outside both time bounds keeps the fetched string
                    // exactly as stored, without two-decimal formatting.
                    if (chatBox2.isEmergency) {
                        // 10% surcharge for emergency requests inside the checked hours
                        if (System.currentTimeMillis() >= HospitalUtils.getStartOfDay(79200000L) || System.currentTimeMillis() <= HospitalUtils.getStartOfDay(28800000L)) {
                            // Worked case: 200 becomes 200 * 10 / 100 + 200 = 220, formatted as
                            // "220.00". The values passed to getStartOfDay are 22 and 8 hours in
                            // milliseconds.
                            amount = (amount * 10.0d / 100.0d) + amount;
                            // "%.02f" uses the US locale, so ChatBox can parse it back.
                            charge = String.format(Locale.US, "%.02f", new Object[]{Double.valueOf(amount)});
                        }
                    } else {
                        // Non-emergency fees are only reformatted, e.g. "150" becomes "150.00".
                        charge = String.format(Locale.US, "%.02f", new Object[]{Double.valueOf(amount)});
                    }
                    chatBox2.showFeeDialog(charge);
                    return;
                }
                return;
            }
            case 3: {
                DiagnosticTestList diagnosticTestList = (DiagnosticTestList) this.activity;
                Dialog progressDialog2 = (ProgressDialog) this.firstArg;
                Dialog alertDialog2 = (AlertDialog) this.secondArg;
                progressDialog2.dismiss();
                alertDialog2.dismiss();
                HospitalUtils.showShortToast(diagnosticTestList.activity, "Added successfully");
                break;
            }
            case 4: {
                Forum forum = (Forum) this.activity;
                String postBody = (String) this.secondArg;
                String postId = (String) this.firstArg;
                // The input, image bytes and the "i" entry of postMap are reset whether or not a
                // notification follows.
                forum.messageInput.setText(null);
                forum.imageBytes = null;
                forum.postMap.remove("i");
                if (forum.isDocSites) {
                    JSONObject json = null;
                    String msgBody = forum.displayName + " asked..";
                    String sender = forum.savedUserKey;
                    // If a put fails, the exception is printed and the request goes out with
                    // whatever fields were already added.
                    try {
                        json = new JSONObject();
                        json.put("body", postBody);
                        json.put("title", msgBody);
                        json.put("postID", postId);
                        json.put("icon", sender);
                        json.put("facebook_id", forum.userId);
                        json.put("activity", "Forum");
                        json.put("notiType", "bigText");
                        json.put("topic", "DocForum");
                        json.put("priority", "high");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The request carries the token from getFcmToken and the payload, sends
                    // responses to CallbackHub and errors to ComponentCallbacks, and is queued
                    // with the same retry arguments as action 6.
                    Request<JSONObject> notificationRequest = new JsonHeaderRequest(HospitalUtils.getFcmToken(forum.forumActivity), json,
                            new CallbackHub(18), new ComponentCallbacks(13));
                    u2.g_2 requestQueue = v2.m_2.a(forum);
                    notificationRequest.setRetryPolicy(new u2.b_2(60000, 1, 1.0f));
                    requestQueue.a(notificationRequest);
                    break;
                }
                break;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.activity;
                Dialog alertDialog3 = (AlertDialog) this.firstArg;
                Dialog progressDialog3 = (ProgressDialog) this.secondArg;
                alertDialog3.dismiss();
                progressDialog3.dismiss();
                HospitalUtils.showShortToast(mainActivity.context, "Exit Successful!");
                break;
            }
            case 6: {
                MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel = (MyAppointmentsAndAdminPanel) this.activity;
                String puid = (String) this.secondArg;
                ProgressDialog dialog = (ProgressDialog) this.firstArg;
                DocumentSnapshot doc3 = (DocumentSnapshot) o;
                // The refund request is sent only when the snapshot's a() is true; otherwise
                // nothing further runs here and the progress dialog passed as firstArg is left as
                // it is.
                if (doc3.a()) {
                    String url = doc3.j("url");
                    String str2 = myAppointmentsAndAdminPanel.searchText;
                    // The id comes from private preferences "U" under key "U"; if absent it is
                    // null, and org.json's put then drops the "id" key rather than storing null.
                    String docId = myAppointmentsAndAdminPanel.getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);
                    JSONObject requestJson = null;
                    try {
                        requestJson = new JSONObject();
                        requestJson.put("id", docId);
                        requestJson.put("duid", puid);
                        requestJson.put("rp", str2);
                    } catch (JSONException e2) {
                        e2.getMessage();
                    }
                    // The endpoint is the snapshot's "url" field; RefundCallback receives the
                    // search text and the progress dialog, and errors go to CallbackDispatcher
                    // code 14.
                    Request<JSONObject> jsonRequest = new v2.h_2(1, url, requestJson, new RefundCallback(myAppointmentsAndAdminPanel,
                            str2, dialog), new CallbackDispatcher(myAppointmentsAndAdminPanel, 14));
                    u2.g_2 requestQueue = v2.m_2.a(myAppointmentsAndAdminPanel.activity);
                    jsonRequest.setRetryPolicy(new u2.b_2(60000, 1, 1.0f));
                    requestQueue.a(jsonRequest);
                }
                break;
            }
            case 7: {
                NewFeatureSetUp newFeatureSetUp = (NewFeatureSetUp) this.activity;
                lb.h_2 storageRef = (lb.h_2) this.firstArg;
                String email = (String) this.secondArg;
                // Resolves "FCM_STORAGE" under the given storage reference and passes the result,
                // with the email, to TaskSuccessHandler action 9.
                storageRef.d("FCM_STORAGE").f().addOnSuccessListener(new TaskSuccessHandler(9, newFeatureSetUp, email));
                break;
            }
            case 8: {
                final ValidationActivity validationActivity = (ValidationActivity) this.activity;
                String title = (String) this.secondArg;
                com.google.firebase.firestore.DocumentReference counterRef = (com.google.firebase.firestore.DocumentReference) this.firstArg;
                HashMap<String, Object> counterData = new HashMap<>();
                counterData.put("c", values.FieldValues.b(1L));
                String confirmSubject;
                String confirmMsg;
                // "VM" and "VMS" produce the confirmation text plus the profile link; any other
                // title produces the invalidation text.
                if (title.equals("VM") || title.equals("VMS")) {
                    String validateSubject = "Account confirmation";
                    validationActivity.statusMessage = validationActivity.getString(R.string.validate_message);
                    String validateMsg = validationActivity.statusMessage + "\nClick this link to see your profile: " + validationActivity.profileLink;
                    confirmSubject = validateSubject;
                    confirmMsg = validateMsg;
                } else {
                    confirmMsg = validationActivity.getString(R.string.invalidating_message);
                    validationActivity.statusMessage = confirmMsg;
                    confirmSubject = "Account review";
                }
                // The SMS and email carry confirmMsg while the notification carries statusMessage,
                // so for "VM" or "VMS" only the SMS and email include the profile link.
                validationActivity.sendSms(validationActivity.activity, validationActivity.phoneNumber, confirmMsg);
                validationActivity.sendNotification(validationActivity.statusMessage);
                HospitalUtils.sendNoReplyEmail(validationActivity, validationActivity.doctorsId, confirmSubject, confirmMsg);
                HospitalUtils.showCustomToast(validationActivity, "Total number updated", Color.GREEN, Gravity.CENTER);
                validationActivity.success_write.setVisibility(View.VISIBLE);
                // The counter write is chained after counterRef.g() succeeds, handing counterData
                // to DocumentWriteHandler mode 1.
                counterRef.g().addOnSuccessListener(new DocumentWriteHandler(counterRef, counterData, 1));
                lb.b_2.c().e("verify/").d(validationActivity.doctorsId).e().addOnSuccessListener(new TaggedSuccessListener(validationActivity, 11));
                break;
            }
            default: {
                // Reached for any action other than 0 to 8; here firstArg is the email subject and
                // secondArg the message.
                final ValidationActivity validationActivity2 = (ValidationActivity) this.activity;
                String message = (String) this.secondArg;
                String subject = (String) this.firstArg;
                validationActivity2.sendNotification(message);
                HospitalUtils.sendNoReplyEmail(validationActivity2, validationActivity2.doctorsId, subject, message);
                HospitalUtils.showCustomToast(validationActivity2, "User Notified", Color.GREEN, Gravity.CENTER);
                break;
            }
        }
    }

    /**
     * Assigns the same fields as the first constructor in the same argument positions; a call
     * whose second argument has static type String resolves here, with identical effect.
     */
    public MultiSuccessListener2(Activity activity, String secondArg, Object firstArg, int action) {
        this.action = action;
        this.activity = activity;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }
}
