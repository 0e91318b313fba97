/*
 * Shows a confirmation when the SMS request returns a JSON reply. The screen field is kept but
 * only activity is used.
 */
package app.sms;

import com.android.volley.Response;

import org.json.JSONObject;
import org.telnovel.activity.ValidationActivity;

import app.common.HospitalUtils;

/**
 * The SMS service accepted the message the validation screen sent to the doctor.
 */
public final class SmsSuccessListener implements Response.Listener<JSONObject> {
    public final ValidationActivity screen;
    public final ValidationActivity activity;

    public SmsSuccessListener(ValidationActivity screen, ValidationActivity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The reply's content is not read, so any JSON response counts as sent.
        HospitalUtils.showShortToast(activity, "SMS sent");
    }
}
