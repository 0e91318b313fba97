/*
 * Builds a POST (method 1 in Volley's request numbering) carrying the given JSON body, and routes
 * the parsed reply or the error to the two listeners the caller supplies.
 */
package app.auth;

import java.util.Map;

import com.android.volley.Response;

import org.json.JSONObject;

import requests.JsonRequest;

/**
 * Posts the NID form (date of birth, NID number, full name) to the NID check endpoint with a JSON
 * content type header; the check's answer goes to the listener, a failed call to the error listener.
 */
public final class NidRequest extends JsonRequest {
    // The app's files name no address for the NID check; it goes to the host of the app's other JSON posts (a guess at the path).
    public static final String URL = "https://clinic-portal.example/api/nid_verify.php";

    public NidRequest(JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The address is fixed in the class, so callers choose only the body and the two
        // callbacks.
        super(1, URL, body, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }
}
