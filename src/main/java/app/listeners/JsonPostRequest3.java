/*
 * Request with a JSON body and a fixed JSON Content-Type header, built on JsonRequest with method
 * code 1.
 */
package app.listeners;

import java.util.Map;

import org.json.JSONObject;

import app.work.ComponentCallbacks;
import network.JsonRequest;
import app.compat.CallbackDispatcher;

public final class JsonPostRequest3 extends JsonRequest {

    public JsonPostRequest3(String endpointUrl, JSONObject body, CallbackDispatcher handlerCore, ComponentCallbacks handlerFallback) {
        super(1, endpointUrl, body, handlerCore, handlerFallback);
    }

    @Override
    public Map<String, String> getHeaders() {
        // Headers are built from the single Content-Type / application/json pair, replacing
        // whatever the base class would return.
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }
}
