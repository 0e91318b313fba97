package org.telnovel.activity;

import android.support.v4.media.c_2;

import com.android.volley.Request;

import java.util.Map;

import org.json.JSONObject;

import app.work.CallbackHub;
import work.GeoPoint;

import networktoolbox.JsonRequest;

public final class JsonPostRequest extends JsonRequest {

    public JsonPostRequest(String url, JSONObject jsonRequest, GeoPoint listener, CallbackHub errorListener) {
        super(Request.Method.POST, url, jsonRequest, listener, errorListener);
    }
    @Override
    public final Map<String, String> getHeaders(){
        return c_2.z("Content-Type","application/json");
    }
}
