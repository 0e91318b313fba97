/*
 * Serves as a Volley response listener, a Volley error listener and a SelectableAdapter item
 * listener, with mode picking the branch. Most branches only read a constant and return, so
 * errors, item selections and the responses for modes 2 and 3 have no effect. Mode 6 and the other
 * response modes read the "status" and "response" strings from the JSON reply and discard them.
 * Every response is cast to JSONObject, so the request must deliver one.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import adapters.SelectableAdapter;
import app.common.HospitalUtils;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.Reply;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.AppointmentPayBkash;
import org.json.JSONException;
import org.json.JSONObject;

public final class VolleyResponseListener implements SelectableAdapter.ItemListener, Response.Listener, Response.ErrorListener {
    public final int mode;

    public VolleyResponseListener(int mode) {
        this.mode = mode;
    }

    private void onAgoraResponse(JSONObject jsonObject) {
        int value = SendAgoraVideo.ZERO_VALUE;
    }

    private void onPromoteAdminSelected() {
        int value = PromoteAdmin.ZERO;
    }

    private void onValidationResponse(JSONObject jsonObject) {
        int i = ValidationActivity.DEFAULT_FLAG;
    }

    private void onReplyError() {
        int value = Reply.defaultIndex;
    }

    private void onBkashError() {
        int value = AppointmentPayBkash.DEFAULT_FLAG;
    }

    private void onErrorDefault() {
        int value = HospitalUtils.ZERO;
    }

    private void onErrorMode5() {
        int value = HospitalUtils.ZERO;
    }

    private void onErrorMode7() {
        int value = HospitalUtils.ZERO;
    }

    private void onErrorMode8() {
        int value = HospitalUtils.ZERO;
    }

    private void onStatusResponseMode6(JSONObject jsonObject) {
        int value = HospitalUtils.ZERO;
        try {
            // Both values are dropped; the only visible effect is a printed JSONException stack
            // trace when either key is missing.
            jsonObject.getString("status");
            jsonObject.getString("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onStatusResponseDefault(JSONObject jsonObject) {
        int value = HospitalUtils.ZERO;
        try {
            // As in mode 6, a missing "status" or "response" key prints a stack trace and nothing
            // else.
            jsonObject.getString("status");
            jsonObject.getString("response");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onItemSelected(int i) {
        // The selected index is ignored whatever the mode.
        onPromoteAdminSelected();
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Modes 1, 4, 5, 7 and 8 have their own handlers, but each, like the default, only reads a
        // constant.
        switch (mode) {
            case 1:
                onReplyError();
                break;
            case 4:
                onBkashError();
                break;
            case 5:
                onErrorMode5();
                break;
            case 7:
                onErrorMode7();
                break;
            case 8:
                onErrorMode8();
                break;
            default:
                onErrorDefault();
                break;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        // Modes 0, 1, 4, 5, 7, 8 and any other value take the default reader; the cast throws
        // ClassCastException if obj is not a JSONObject.
        switch (mode) {
            case 2:
                onAgoraResponse((JSONObject) obj);
                break;
            case 3:
                onValidationResponse((JSONObject) obj);
                break;
            case 6:
                onStatusResponseMode6((JSONObject) obj);
                break;
            default:
                onStatusResponseDefault((JSONObject) obj);
                break;
        }
    }
}
