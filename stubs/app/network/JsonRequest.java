// Stand-in for Volley's JsonObjectRequest under a renamed name.
package app.network;

import com.android.volley.Response;

import org.json.JSONObject;

public class JsonRequest extends v2.h_2 {
  public JsonRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, url, body, listener, errorListener);
  }
}
