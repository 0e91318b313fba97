package org.telnovel.activity;

import android.support.v4.media.c_2;

import app.listeners.VolleyResponseListener;
import app.work.CallbackHub;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * POST request with a JSON body. s is the target URL and observer the body sent.
 */
public final class JsonPostRequest extends JsonObjectRequest {

    public JsonPostRequest(String s, JSONObject observer, VolleyResponseListener volleyResponseListener, CallbackHub requestQueue) {
        super(Method.POST, s, observer, volleyResponseListener, requestQueue);
    }

    /**
     * Replaces Volley's default headers with only a JSON Content-Type.
     */
    @Override
    public final Map<String, String> getHeaders() {
        return c_2.z("Content-Type","application/json");
    }
}
