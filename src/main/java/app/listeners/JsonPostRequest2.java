/*
 * A JSON request that sends jSONObject to the given string target with callbackHub and
 * componentCallbacks, passing 1 as the first argument to JsonRequest and declaring its body as
 * application/json in the headers.
 */
package app.listeners;

import java.util.Map;

import org.json.JSONObject;

import app.work.CallbackHub;
import app.work.ComponentCallbacks;
import network.JsonRequest;

public final class JsonPostRequest2 extends JsonRequest {

	@Override
	public final Map<String, String> getHeaders() {
		return android.support.v4.media.c_2.z("Content-Type", "application/json");
	}

	public JsonPostRequest2(
			String string
			, JSONObject jSONObject
			, CallbackHub callbackHub
			, ComponentCallbacks componentCallbacks) {
		super(1, string, jSONObject
				, callbackHub, componentCallbacks);
	}
	
}
