/*
 * Volley JSON request that sends its body by POST with a header built by c_2.z from Content-Type
 * and application/json; the three constructors differ only in the listener types they accept, and
 * each passes the URL and JSON body straight through.
 */
package org.telnovel.activity;

import android.support.v4.media.c_2;

import java.util.Map;

import org.json.JSONObject;

import work.GeoPoint;
import app.listeners.VolleyResponseListener;
import app.work.CallbackHub;
import app.work.ComponentCallbacks;

import com.android.volley.toolbox.JsonObjectRequest;

public final class JsonPostRequest extends JsonObjectRequest {

    @Override
    public final Map<String, String> getHeaders() {
        return c_2.z("Content-Type", "application/json");
    }

    public JsonPostRequest(String URL, JSONObject json, GeoPoint responseListener, CallbackHub errorListener) {
        // Method 1 is Volley's Request.Method.POST, the value the third constructor names.
        super(1, URL, json, responseListener, errorListener);
    }

    /** The call push: the response goes to callbackHub, an error to componentCallbacks. */
    public JsonPostRequest(String url, JSONObject jsonBody, CallbackHub callbackHub, ComponentCallbacks componentCallbacks) {
        super(1, url, jsonBody, callbackHub, componentCallbacks);
    }

    public JsonPostRequest(String s, JSONObject observer, VolleyResponseListener volleyResponseListener, CallbackHub requestQueue) {
        super(Method.POST, s, observer, volleyResponseListener, requestQueue);
    }
}
