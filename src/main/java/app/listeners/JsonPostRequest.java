/*
 * Request for a fixed endpoint. It passes the value 1, the JSON params, the response dispatcher
 * and the error listener to the JsonRequest base, and returns from getHeaders the map that c_2.z
 * builds from a Content-Type pair.
 */
package app.listeners;

import java.util.Map;

import org.json.JSONObject;

import androidx.fragment.app.q0_2;
import app.dispatch3.ResultDispatcher;
import v2.JsonRequest;

public final class JsonPostRequest extends JsonRequest {
        @Override
        public Map<String, String> getHeaders() {
            return android.support.v4.media.c_2.z("Content-Type", "application/json");
        }

    public JsonPostRequest(JSONObject params, ResultDispatcher listener, q0_2 errorListener) {
                super(1, "https://clinic-portal.example/api/a/r.php", params, listener, errorListener);
            }
        }
