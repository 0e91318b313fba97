// Stand-in for Volley's JsonObjectRequest under its R8 name v2.h_2.
package v2;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class h_2 extends JsonObjectRequest {
  public h_2(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, url, body, listener, errorListener);
  }
}
