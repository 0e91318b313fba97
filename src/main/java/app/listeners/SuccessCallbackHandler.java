/*
 * Success callback shared by three flows, chosen by mode. Each flow casts the loosely typed fields
 * back to what its constructor call stored. Mode 0 finishes an unblock in Forum: it shows a toast,
 * removes the entry at index and refreshes the adapter. Mode 1 chains a second write after a first
 * succeeds, setting data on the reference in the passed batch and committing to
 * ReportSubmitListener. Any other mode finishes an AppointmentPayBkash booking: it closes the
 * dialog, posts a local notification, may show a report-time alert, queues a JSON push request,
 * posts an AgoraUserJoinTask and reads API/DAF.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapters.AppointmentAdapter2;
import app.common.HospitalUtils;
import app.work.ComponentCallbacks;
import app.listeners.JsonHeadersRequest;
import batch.BatchWriter;
import network.RequestQueue;
import network.RetryPolicy;
import org.telnovel.activity.Forum;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.modelClass.PostAppointment;
import org.json.JSONException;
import org.json.JSONObject;
import queues.QueueProvider;
import app.tasks.AgoraUserJoinTask;

public final class SuccessCallbackHandler implements OnSuccessListener {
    /**
     * The first constructor takes any mode from the caller. The second always sets 1. Every value
     * other than 0 and 1 runs the booking branch.
     */
    public final int mode;
    public final Activity target;
    public final Object firstArg;
    public final Object secondArg;
    public final int index;
    public final Object extra;

    @SuppressWarnings("unchecked")
    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                Forum forum = (Forum) target;
                String threadId = (String) firstArg;
                ArrayList<String> blockedUsers = (ArrayList<String>) secondArg;
                int position = index;
                RecyclerView.Adapter adapter = (AppointmentAdapter2) extra;
                HospitalUtils.showShortToast(forum.forumActivity, threadId + " removed from block list");
                // remove(int) drops by position, so index must still be in range when the callback
                // fires, or IndexOutOfBoundsException is thrown.
                blockedUsers.remove(position);
                // notifyDataSetChanged rebinds every row, so the rows below the removed one are
                // redrawn at their new positions.
                adapter.notifyDataSetChanged();
                break;
            case 1:
                NotificationActivity activity = (NotificationActivity) target;
                BatchWriter b = (BatchWriter) firstArg;
                DocumentReference ref = (DocumentReference) secondArg;
                Map<String, Object> data = (Map<String, Object>) extra;
                int pos = index;
                // The batch is filled and committed only after the earlier task succeeded; if that
                // task fails, this write never happens.
                b.set(ref, data);
                b.commit().addOnSuccessListener(new ReportSubmitListener(activity, pos));
                break;
            default:
                AppointmentPayBkash activityRef = (AppointmentPayBkash) target;
                Dialog dialog = (AlertDialog) firstArg;
                PostAppointment appointment = (PostAppointment) secondArg;
                int serialNum = index;
                ProgressDialog progressDialog = (ProgressDialog) extra;
                dialog.dismiss();
                String dialogText = appointment.n;
                // altPaymentKey is used when it is set, with paymentKey as the fallback. The
                // result appears in the notification text and goes to ActionSuccessListener2.
                String paymentPhone = activityRef.altPaymentKey != null ? activityRef.altPaymentKey : activityRef.paymentKey;
                String notifyText =
                        "You have an appointment with " + activityRef.sessionKey + ". Please bring the sms sent to "
                                + paymentPhone;
                // clinicId goes through Integer.parseInt, so a non-numeric value throws
                // NumberFormatException before any later step runs.
                HospitalUtils.showNotification(activityRef.activity, new Intent(activityRef.activity, AppointmentPayBkash.class), dialogText,
                        activityRef.deviceId, notifyText, Integer.parseInt(activityRef.clinicId), true);
                String appointmentText = "You have an appointment on " + HospitalUtils.formatDate(activityRef.timestamp);
                int lastReportNum;
                String timeUnit = null;
                // The alert appears only when both appointmentKey and merchantId are set, and
                // appointmentKey must then be numeric.
                if (activityRef.appointmentKey != null && activityRef.merchantId != null) {
                    lastReportNum = Integer.parseInt(activityRef.appointmentKey);
                    // Values below 2 take the singular. For example, appointmentKey "1" with
                    // merchantId "h" gives "1 hour", and "30" with any other merchantId gives "30
                    // minutes". "0" also gets the singular.
                    if (lastReportNum < 2) {
                        if (activityRef.merchantId.equals("h"))
                            timeUnit = "hour";
                        else
                            timeUnit = "minute";
                    } else {
                        if (activityRef.merchantId.equals("h"))
                            timeUnit = "hours";
                        else
                            timeUnit = "minutes";
                    }
                    // For appointmentKey "2" and merchantId "h" this reads "You must report to the
                    // chamber 2 hours before your serial!".
                    String patientMsg = "You must report to the chamber " + activityRef.appointmentKey + " " + timeUnit + " before your serial!";
                    new AlertDialog.Builder(activityRef.activity).setMessage(patientMsg)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogActionListener3(activityRef, 5))
                            .show();
                }

                String callbackURL = activityRef.callbackUrl;
                String receiver_uid = activityRef.doctorId;
                String customKey = activityRef.clinicId;
                String customValue = activityRef.slotDate;
                JSONObject dataPayload;
                // JSONObject's constructor does not throw, so the payload is never null at send
                // time. A JSONException from a put leaves only the entries added before it.
                dataPayload = null;
                String subject = activityRef.reference;
                String image = null;
                try {
                    dataPayload = new JSONObject();
                    dataPayload.put("title", subject);
                    dataPayload.put("body", appointmentText);
                    dataPayload.put("userID", receiver_uid);
                    dataPayload.put("icon", activityRef.merchantKey);
                    dataPayload.put("chamberID", customKey);
                    dataPayload.put("morningEvening", customValue);
                    dataPayload.put("DAY_OF_MONTH", "" + activityRef.branchId);
                    dataPayload.put("activity", "ChamberAppointmentsIntent");
                    dataPayload.put("notiType", "bigText");
                    // In org.json, put with a null value removes the key, so neither serial nor
                    // room appears in the sent payload.
                    dataPayload.put("serial", image);
                    dataPayload.put("room", image);
                    dataPayload.put("topic", callbackURL);
                    dataPayload.put("priority", "high");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String token = HospitalUtils.getFcmToken(activityRef.activity);
                JsonHeadersRequest request = new JsonHeadersRequest(token, dataPayload, new ComponentCallbacks(19), new VolleyResponseListener(4));
                RequestQueue queue = QueueProvider.newRequestQueue(activityRef);
                request.setRetryPolicy(new RetryPolicy(60000, 1, 1.0F));
                queue.add(request);

                // A delay of 0 still defers the task to a later turn of the main looper, after
                // this callback has returned.
                new Handler(Looper.getMainLooper()).postDelayed(new AgoraUserJoinTask(serialNum, 6, activityRef), 0);
                // progressDialog is not dismissed here; it is handed to ActionSuccessListener2
                // along with the payment phone.
                FirebaseFirestore.d().b("API").k("DAF").g()
                        .addOnSuccessListener(new ActionSuccessListener2(activityRef, progressDialog, paymentPhone));
        }
    }

    /**
     * General constructor. The casts in onSuccess for the chosen mode decide which types the
     * arguments must have.
     */
    public SuccessCallbackHandler(Activity target, Object firstArg, Serializable secondArg, int index, Object extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.index = index;
        this.extra = extra;
    }

    /**
     * Mode 1 only. The raw HashMap is read back as Map<String, Object>.
     */
    public SuccessCallbackHandler(NotificationActivity target, BatchWriter firstArg, DocumentReference secondArg, HashMap extra, int index) {
        this.mode = 1;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extra = extra;
        this.index = index;
    }

}
