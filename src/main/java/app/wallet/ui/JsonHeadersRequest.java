/*
 * JSON request sent with method code 1 to the given URL, carrying the body, a response listener
 * and an error listener. getHeaders is overridden so every request carries Content-Type
 * application/json.
 */
package app.wallet.ui;

import java.util.Map;

import org.json.JSONObject;

import app.listeners.VolleyResponseListener;
import requests.JsonRequest;
import app.work.ComponentCallbacks;

public final class JsonHeadersRequest extends JsonRequest {
    public JsonHeadersRequest(String url, JSONObject body, ComponentCallbacks responseListener, VolleyResponseListener errorListener) {
        super(1, url, body, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Returns a map with just this one header, built by a helper from the key and value.
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }
}
