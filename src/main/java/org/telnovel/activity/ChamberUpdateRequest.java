/*
 * Sends a JSON body to the fixed hospital chamber endpoint, passing a method code of 1 and the
 * given response and error listeners to the base JsonRequest, and reports a JSON content type
 * through getHeaders.
 */
package org.telnovel.activity;

import android.support.v4.media.c_2;

import java.util.Map;

import app.work.ComponentCallbacks;

import org.json.JSONObject;

import network.requests.JsonRequest;

import app.listeners.DoctorListResponseListener;

public final class ChamberUpdateRequest extends JsonRequest {
    public ChamberUpdateRequest(JSONObject jsonObject, DoctorListResponseListener responseListener, ComponentCallbacks errorListener) {
        super(1, "https://clinic-app.example/api/bkash/hospital_chamber.php",
                jsonObject, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        return c_2.z("Content-Type", "application/json");
    }
}
