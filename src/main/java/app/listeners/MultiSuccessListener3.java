/*
 * Success callback shared by several screens. The kind decides which screen the activity field is
 * cast to and how value, first and second are read, so each caller must pass them in the order its
 * branch expects. Kinds 0 and 2 only notify or show a toast. Kind 1 checks a promo snapshot and,
 * if it passes, writes a two-document batch. Kind 3 posts appointment details to a URL taken from
 * a snapshot. Kind 4 writes profile documents or starts another profile read. Any other kind
 * compares a numeric field with the required amount before opening a video or audio call screen.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import actions.ActionRunnable;
import app.common.HospitalUtils;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.json.JSONException;
import org.json.JSONObject;

public final class MultiSuccessListener3 implements OnSuccessListener {
    public final int kind;
    public final Activity activity;
    /**
     * value is always a String. first and second are untyped and are cast per branch to strings,
     * dialogs, a progress button or document references.
     */
    public final String value;
    public final Object first;
    public final Object second;

    public MultiSuccessListener3(Activity activity, String value, Object first, Object second, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind 5, which the switch handles in its default branch; first holds the progress
     * dialog and value the call type, matching how that branch reads them.
     */
    public MultiSuccessListener3(ChamberOnlineCall_Bkash ca, ProgressDialog progressDialog, String callType, AlertDialog dialog) {
        this.kind = 5;
        this.activity = ca;
        this.first = progressDialog;
        this.value = callType;
        this.second = dialog;
    }

    @Override
    public final void onSuccess(Object object) {
        Object o = object;
        switch (this.kind) {
            case 0 : {
                BMDCVerificationSubmit verificationSubmit = (BMDCVerificationSubmit) this.activity;
                String claimerName = this.value;
                String recipient = (String) this.first;
                String token = (String) this.second;
                int defaultFlag = BMDCVerificationSubmit.NO_FLAG;
                // The recipient and token come from first and second, and the success result
                // itself is not read.
                String message = claimerName + " claims to be your batch mate.";
                HospitalUtils.sendPushNotification(verificationSubmit.activity, recipient, "Batch mate claim", message, token);
                return;
            }
            case 1 : {
                ChamberAppointments ca = (ChamberAppointments) this.activity;
                String patientId = this.value;
                CircularProgressButton circularProgressButton = (CircularProgressButton) this.first;
                AlertDialog customDialog = (AlertDialog) this.second;
                DocumentSnapshot snapshot = (DocumentSnapshot) o;
                int defaultZero = ChamberAppointments.defaultZero;
                // The checks run in this order. When snapshot.a() is false the toast is "Promo
                // does not exist". A null or empty "redeem3" list ends with no message. A list
                // whose printed text lacks patientId gives "Invalid Promo". A missing or past
                // "DPV" gives "Promo expired!". Only after all of these does the batch run.
                if (snapshot.a()) {
                    List redeemList = (List) snapshot.b(app.firestore.FieldKeys.of("redeem3"));
                    String timeout = snapshot.j("DPV");
                    if (!(redeemList == null || redeemList.isEmpty())) {
                        if (redeemList.toString().contains(patientId)) {
                            // DPV is read as epoch milliseconds, and a value equal to the clock
                            // counts as expired: with DPV "5000", a clock reading of 4999 passes,
                            // while 5000 or more shows "Promo expired!".
                            if (!(timeout == null || Long.parseLong(timeout) <= System.currentTimeMillis())) {
                                circularProgressButton.c();
                                HashMap<String, Object> updates = new HashMap<>();
                                HashMap<String, Object> doctorUpdates = new HashMap<>();
                                doctorUpdates.put("PT", System.currentTimeMillis());
                                doctorUpdates.put("pac", "3");
                                values.FieldValues.c_2 deleteSentinel = values.FieldValues.a;
                                // "redeem3" on "searchTopic"/"i" gets a FieldValues.a_2 wrapping a
                                // one-element list holding patientId. The chamber document gets
                                // "PT" stamped with the current time and "pac" set to "3".
                                updates.put("redeem3", new values.FieldValues.a_2(Arrays.asList(new Object[]{patientId})));
                                batch.BatchWriter batch1 = ca.firestore.a();
                                DocumentReference searchDoc = ca.firestore.b("searchTopic").k("i");
                                DocumentReference doctorDoc = ca.firestore.b("doctors").k(ca.myId).d("C").k(ca.chamberId);
                                // Both writes go into one batch, and ActionSuccessListener mode 0
                                // with the custom dialog runs only after the task from e()
                                // succeeds.
                                batch1.o(searchDoc, updates);
                                batch1.o(doctorDoc, doctorUpdates);
                                batch1.e().addOnSuccessListener(new ActionSuccessListener(0, ca, customDialog));
                                return;
                            }
                            HospitalUtils.showShortToast(ca.activity, "Promo expired!");
                            return;
                        }
                        HospitalUtils.showShortToast(ca.activity, "Invalid Promo");
                        return;
                    }
                    return;
                }
                HospitalUtils.showShortToast(ca.activity, "Promo does not exist");
                return;
            }
            case 2 : {
                ChamberAppointments ca = (ChamberAppointments) this.activity;
                String flag = this.value;
                String mName = (String) this.first;
                Dialog customDialog = (AlertDialog) this.second;
                int defaultZero = ChamberAppointments.defaultZero;
                // Only the flag "a" picks the absent message; for a name N it shows "N is marked
                // as absent!", and any other flag, even "A", reports present.
                String string = flag.equals("a") ? android.support.v4.media.c_2.D(mName, " is marked as absent!")
                        : android.support.v4.media.c_2.D(mName, " is marked as present");
                HospitalUtils.showShortToast(ca.activity, string);
                customDialog.dismiss();
                return;
            }
            case 3 : {
                ChamberAppointments ca = (ChamberAppointments) this.activity;
                String appointmentId = this.value;
                String patientDeviceId = (String) this.first;
                ProgressDialog progressDialog1 = (ProgressDialog) this.second;
                DocumentSnapshot snapshot = (DocumentSnapshot) o;
                int defaultZero = ChamberAppointments.defaultZero;
                // When snapshot.a() is false nothing happens here, and the progress dialog passed
                // as second is not touched.
                if (snapshot.a()) {
                    String serverUrl = snapshot.j("url");
                    // "id", "duid" and "rp" are always put, while "g" is added only when
                    // patientDeviceId is non-null.
                    JSONObject props = null;

                    try {
                        props = new JSONObject();
                        props.put("id", ca.userId);
                        props.put("duid", ca.doctorId);
                        if (patientDeviceId != null) {
                            props.put("g", patientDeviceId);
                        }
                        props.put("rp", appointmentId);

                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    // Post the appointment details to the server URL.
                    Request<JSONObject> jsonObjReq = new v2.h_2(Request.Method.POST, serverUrl, props, new ActionRunnable(2, ca, appointmentId, progressDialog1), new ChamberAppointmentsCallback(ca));
                    u2.g_2 requestQueue = v2.m_2.a(ca.activity);
                    jsonObjReq.setRetryPolicy(new u2.b_2(60000, 1, 1f));
                    requestQueue.a(jsonObjReq);
                    return;
                }
                return;
            }
            case 4 : {
                CommonProfile commonProfile = (CommonProfile) this.activity;
                String action = this.value;
                DocumentReference ownDoc = (DocumentReference) this.first;
                DocumentReference otherDoc = (DocumentReference) this.second;
                DocumentSnapshot snapshot = (DocumentSnapshot) o;
                int none = CommonProfile.NONE;
                // When snapshot.a() is true but field "1" is null, no write is made. Otherwise
                // commonProfile.value1 goes to ownDoc and {"i": action} to otherDoc in one batch,
                // with ProfileSuccessListener mode 3 after it.
                if (snapshot.a()) {
                    String q = snapshot.j("1");
                    HashMap<String, Object> updateMap = new HashMap<>();
                    updateMap.put("i", action);
                    if (q != null) {

                        batch.BatchWriter batchWriter = commonProfile.db.a();
                        batchWriter.o(ownDoc, commonProfile.value1);
                        batchWriter.o(otherDoc, updateMap);
                        batchWriter.e().addOnSuccessListener(new ProfileSuccessListener(commonProfile, 3));

                    }
                } else {
                    // When snapshot.a() is false, the g() task on "commonProfile"/userId is
                    // followed by TaggedSuccessListener mode 2 instead.
                    commonProfile.db.b("commonProfile").k(commonProfile.userId).g().addOnSuccessListener(new TaggedSuccessListener(commonProfile, 2));
                }
                return;
            }
            default : {
                ChamberOnlineCall_Bkash chamberOnlineCall_Bkash = (ChamberOnlineCall_Bkash) this.activity;
                ProgressDialog progressDialog = (ProgressDialog) this.first;
                String callType = this.value;
                AlertDialog customDialog = (AlertDialog) this.second;
                DocumentSnapshot snapshot = (DocumentSnapshot) o;
                int defaultCode = ChamberOnlineCall_Bkash.DEFAULT_CODE;
                if (snapshot.a()) {
                    // The progress dialog is dismissed on both outcomes of snapshot.a(), before
                    // any screen change or message.
                    progressDialog.dismiss();
                    Long startLong = snapshot.i("B");
                    // A missing "B" counts as 0, and the long is compared with actualAmount parsed
                    // as a double. So B 500 with "499.5" passes, while a missing B with "1" falls
                    // through to the payment message.
                    if ((startLong != null ? startLong : 0l) >= Double.parseDouble(chamberOnlineCall_Bkash.actualAmount)) {
                        // Only the exact string "VIDEO_CALL" opens SendAgoraVideo; every other
                        // call type opens SendAgoraAudio, and both intents carry the same ten
                        // extras.
                        if (callType.equals("VIDEO_CALL")) {
                            chamberOnlineCall_Bkash.startActivity(new Intent(chamberOnlineCall_Bkash.activity, SendAgoraVideo.class).putExtra("CALLER_UID", chamberOnlineCall_Bkash.myUid).putExtra("RECIPIENT_UID", chamberOnlineCall_Bkash.recipientUid).putExtra("verification_status", chamberOnlineCall_Bkash.verificationStatus).putExtra("doctors_ID", chamberOnlineCall_Bkash.doctorsId).putExtra("e", chamberOnlineCall_Bkash.extraEmail).putExtra("DOCTORS_IMAGE_URL", chamberOnlineCall_Bkash.doctorsImageUrl).putExtra("DOCTORS_NAME", chamberOnlineCall_Bkash.doctorsName).putExtra("i", chamberOnlineCall_Bkash.myId).putExtra("n", chamberOnlineCall_Bkash.myName).putExtra("MY_PHONE", chamberOnlineCall_Bkash.myPhone));
                            // customDialog can be null, so both paths check before dismissing; the
                            // video path closes it after starting the activity, the audio path
                            // before.
                            if (customDialog != null) {
                                customDialog.dismiss();
                            }
                        } else {
                            if (customDialog != null) {
                                customDialog.dismiss();
                            }
                            chamberOnlineCall_Bkash.startActivity(new Intent(chamberOnlineCall_Bkash.activity, SendAgoraAudio.class).putExtra("CALLER_UID", chamberOnlineCall_Bkash.myUid).putExtra("RECIPIENT_UID", chamberOnlineCall_Bkash.recipientUid).putExtra("verification_status", chamberOnlineCall_Bkash.verificationStatus).putExtra("doctors_ID", chamberOnlineCall_Bkash.doctorsId).putExtra("e", chamberOnlineCall_Bkash.extraEmail).putExtra("DOCTORS_IMAGE_URL", chamberOnlineCall_Bkash.doctorsImageUrl).putExtra("DOCTORS_NAME", chamberOnlineCall_Bkash.doctorsName).putExtra("i", chamberOnlineCall_Bkash.myId).putExtra("n", chamberOnlineCall_Bkash.myName).putExtra("MY_PHONE", chamberOnlineCall_Bkash.myPhone));
                        }
                        // Runs after either call screen is started, so ChamberOnlineCall_Bkash is
                        // closed once the call begins.
                        chamberOnlineCall_Bkash.finish();
                        return;
                    }
                    // This message uses amount, whereas the one for a failed snapshot.a() uses
                    // actualAmount.
                    chamberOnlineCall_Bkash.showExitDialog(android.support.v4.media.c_2.t("Pay total ").append(chamberOnlineCall_Bkash.amount).append(" BDT").toString());
                    return;
                }
                progressDialog.dismiss();
                chamberOnlineCall_Bkash.showExitDialog("Pay " + chamberOnlineCall_Bkash.actualAmount + " BDT");
                return;
            }
        }
    }
}
