package org.telnovel.activity;

import android.support.v4.media.c_2;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import app.work.CallbackHub;
import app.work.ComponentCallbacks;

/**
 * A Volley JSON request for the call push. It is always sent as POST with a JSON content type.
 */
public final class JsonPostRequest extends JsonObjectRequest {

   public JsonPostRequest(String url, JSONObject jsonBody, CallbackHub callbackHub, ComponentCallbacks componentCallbacks) {
       // Method 1 is Volley's Request.Method.POST.
       super(1, url, jsonBody, callbackHub, componentCallbacks);
   }

   @Override
   public final Map<String, String> getHeaders() {
       return c_2.z("Content-Type", "application/json");
   }
}
