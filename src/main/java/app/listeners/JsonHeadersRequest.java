/*
 * Defines a JSON request that passes method code 1, a URL, a body and two listeners to its
 * superclass, and builds its headers from the Content-Type / application/json pair.
 */
package app.listeners;

import java.util.Map;

import org.json.JSONObject;

import app.work.ComponentCallbacks;
import requests.JsonRequest;

public final class JsonHeadersRequest extends JsonRequest {
    @Override
    public final Map<String, String> getHeaders() {
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }

    public JsonHeadersRequest(String url, JSONObject body, ComponentCallbacks successListener, VolleyResponseListener errorListener) {
        super(1, url, body, successListener, errorListener);
    }
}
