/*
 * Gives the push and cash-out Volley requests one listener that takes every answer and every error
 * without acting. Both callbacks behave the same for every mode.
 */
package work;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Volley callbacks of the app's push and cash-out requests, picked by mode: 25 the chamber's
 * turn notification, 27 a chat message's notification (both answers carry nothing the screens
 * use), 28 the cash-out request's failure, which the dialog's button state already shows.
 */
public final class GeoPoint implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final int mode;

    /**
     * The mode is kept for the caller, but neither callback branches on it.
     */
    public GeoPoint(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // 25 and 27: the push service's answer is not needed.
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // 28: nothing to undo here.
    }
}
