package org.telnovel.activity;

import android.support.v4.media.c_2;

import java.util.Map;

import org.json.JSONObject;

import work.GeoPoint;
import app.work.CallbackHub;

import toolbox.JsonRequest;

/**
 * JSON request sent with method code 1, which is POST in Volley's Request.Method, plus a JSON
 * content type header.
 */
public final class JsonPostRequest extends JsonRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return c_2.z("Content-Type", "application/json");
    }

    public JsonPostRequest(String URL, JSONObject json, GeoPoint responseListener, CallbackHub errorListener) {
        super(1, URL, json, responseListener, errorListener);
    }
}
