/*
 * A dialog button handler on HistoryActivity that posts a push message through Volley. It builds a
 * JSON payload from the topic, body and icon captured at construction plus the doctor's own myId.
 * It then posts the payload to the URL returned by HospitalUtils.getFcmToken and shows a toast
 * right away.
 */
package app.listeners;

import android.content.DialogInterface;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.common.HospitalUtils;
import app.listeners.JsonHeadersRequest;
import app.work.ComponentCallbacks;
import org.telnovel.activity.HistoryActivity;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotifyDoctorListener implements DialogInterface.OnClickListener {

    public final HistoryActivity historyActivity;
    public final String topic;
    public final String body;
    public final String icon;

    public NotifyDoctorListener(HistoryActivity historyActivity,
                                String topic,
                                String body,
                                String icon){
        this.historyActivity = historyActivity;
        this.topic = topic;
        this.body = body;
        this.icon = icon;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whi) {
        HistoryActivity historyActivity = this.historyActivity;
        String topic = this.topic;
        String body = this.body;
        String icon = this.icon;
        //send notification to the topic
        HistoryActivity context = historyActivity.hostActivity;
        String myId = historyActivity.myId;
        String tokenUrl = HospitalUtils.getFcmToken(context);
        int zero = HospitalUtils.ZERO;

        // If any put throws, the exception is only printed, and the object filled so far is still
        // sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("title" , "Your doctor is waiting for you");
            jsonObject.put("body" , body);
            jsonObject.put("icon" , icon);
            jsonObject.put("activity" , "DoctorProfileIntent");
            jsonObject.put("doctors_ID" , myId);
            jsonObject.put("notiType" , "bigText");
            jsonObject.put("topic" , topic);
            jsonObject.put("priority" , "high");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonHeadersRequest postRequest = new JsonHeadersRequest(tokenUrl, jsonObject, new ComponentCallbacks(21), new VolleyResponseListener(8));
        // A new request queue is created on every click, with the host activity as its context.
        RequestQueue mRequestQueue = Volley.newRequestQueue(context);
        int MY_SOCKET_TIMEOUT_MS = 60000;
        // With one retry and a backoff of 1.0, the first attempt times out after 60,000 ms and the
        // retry after 60,000 + 60,000 × 1.0 = 120,000 ms.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                1,
                1.0f));
        mRequestQueue.add(postRequest);

        // The toast appears as soon as the request is queued, not after the server answers.
        // Replies go to ComponentCallbacks(21) and VolleyResponseListener(8).
        HospitalUtils.showShortToast(historyActivity.hostActivity, "Notification sent.\n Keep app Open and active net connection");
    }
}
