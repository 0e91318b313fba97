package app.listeners;

import java.util.Map;

import org.json.JSONObject;

import com.android.volley.Response;

public final class ApiJsonRequest extends v2.h_2 {

    /**
     * Creates a new request.
     *
     * @param payload The JSON object to be posted.
     */
    public ApiJsonRequest(JSONObject payload, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Endpoint and method code 1 are fixed. Callers supply only the payload and the two
        // listeners.
        super(1, "https://clinic-portal.example/api/a/r.php", payload, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // These headers replace the defaults, leaving only the JSON Content-Type.
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }
}
