/*
 * JSON request that reports a single header, Content-Type set to application/json. The constructor
 * forwards its arguments to JsonRequest with a fixed first argument of 1.
 */
package app.listeners;

import java.util.Map;

import network.JsonRequest;
import org.json.JSONObject;
import app.work.CallbackHub;
import app.work.ComponentCallbacks;

public final class JsonHeaderRequest extends JsonRequest {

    public JsonHeaderRequest(String str, JSONObject jSONObject, CallbackHub callbackHub, ComponentCallbacks componentCallbacks) {
        super(1, str, jSONObject, callbackHub, componentCallbacks);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }
}
