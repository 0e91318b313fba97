/*
 * A Volley request that POSTs a JSON body to the SMS endpoint with a JSON content type header,
 * sending the response to the given listener and any error to the callback.
 */
package app.listeners;

import java.util.Map;

import org.json.JSONObject;

public final class SendSmsRequest extends v2.h_2
{
    @Override
    public final Map<String, String> getHeaders()
    {
        return android.support.v4.media.c_2.z("Content-Type", "application/json");
    }

    public SendSmsRequest(JSONObject what, com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener callback)
    {
        super(1, "https://api-host.example/api/send_sms.php", what, listener, callback);
    }
}
