/*
 * Reacts to two buttons on the feature set-up screen, chosen by `kind`. Kind 0 opens the system
 * content picker for images. Every other kind sends a push notification from the form. It first
 * checks that the title and message are not empty and that one audience radio button is on. If
 * image bytes are present, it uploads them and returns, leaving the rest of the send to the
 * attached success, progress and failure listeners. Otherwise it builds a JSON payload, queues one
 * request and plays the button's success animation.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.android.volley.Request;

import org.telnovel.R;
import org.telnovel.activity.NewFeatureSetUp;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.HospitalUtils;
import app.compat.CallbackDispatcher;
import app.work.ComponentCallbacks;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;
import handlers.TaskFailureListener;
import validation.AmountValidator;
import network.RequestQueue;
import network.RetryPolicy;
import requests.QueueProvider;

/**
 * A single listener type serves both buttons; `kind` picks the behaviour and `activity` supplies
 * the form state both branches read.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final NewFeatureSetUp activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ComponentActivity common = activity;
                int n = NewFeatureSetUp.INITIAL_VALUE;
                common.getClass();
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // Request code 12 lets the activity tell this picker result apart from its other
                // results.
                common.startActivityForResult(intent, 12);
                return;
            }
            default: {
                NewFeatureSetUp featureSetUp = activity;
                // All three conditions must hold: a non-empty title, a non-empty message, and at
                // least one of the five audience radios checked. Otherwise control falls through
                // to the toast at the end.
                if ((AmountValidator.textLength(featureSetUp.fcmTitle) != 0) && (AmountValidator.textLength(featureSetUp.allUserMessage) != 0) && (featureSetUp.doctorFcmRadio.isChecked() || featureSetUp.patientFcmRadio.isChecked() || featureSetUp.forAllFcmRadio.isChecked() || featureSetUp.meRadio.isChecked() || featureSetUp.adminRadio.isChecked())) {
                    String body = featureSetUp.allUserMessage.getText().toString();
                    // The title is kept on the activity in pendingText, so later listeners and the
                    // payload below both read it from there.
                    featureSetUp.pendingText = featureSetUp.fcmTitle.getText().toString();
                    StorageRef ref = RealtimeDb.getInstance().getReference("UI/");
                    // With an image attached, the upload listeners finish the send.
                    // MultiSuccessListener2 gets the "UI/" reference and the body, and this method
                    // returns before building any payload.
                    if (featureSetUp.fcmImageBytes != null) {
                        featureSetUp.sendFcmButton.startLoading();
                        StorageUpload holder = ref.child("FCM_STORAGE").putBytes(featureSetUp.fcmImageBytes);
                        MultiSuccessListener2 listener = new MultiSuccessListener2(featureSetUp, ref, body, 7);
                        holder.successListeners.addListener(null, null, listener);
                        ProgressListener progressListener = new ProgressListener(featureSetUp, 2);
                        holder.progressListeners.addListener(null, null, progressListener);
                        TaskFailureListener failer = new TaskFailureListener(featureSetUp, 11);
                        holder.failureListeners.addListener(null, null, failer);
                        return;
                    }
                    featureSetUp.sendFcmButton.startLoading();

                    // The radios are tested in a fixed order (doctor, patient, admin, me, all), so
                    // if more than one were checked the earliest in this chain wins. For "me", the
                    // topic is the user's own userName.
                    String targetTopic = null;
                    if (featureSetUp.doctorFcmRadio.isChecked()) {
                        targetTopic = "DocForum";
                    } else if (featureSetUp.patientFcmRadio.isChecked()) {
                        targetTopic = "commonProfile";

                    } else if (featureSetUp.adminRadio.isChecked()) {
                        targetTopic = "Admin";

                    } else if (featureSetUp.meRadio.isChecked()) {
                        targetTopic = featureSetUp.userName;

                    } else if (featureSetUp.forAllFcmRadio.isChecked()) {
                        targetTopic = "Telnovel";

                    } else {
                        HospitalUtils.showShortToast(featureSetUp.activity, "Target topic missing");
                    }

                    JSONObject payload = new JSONObject();
                    // A JSONException from put() is only printed, and the request below is still
                    // built with whatever keys were added before it.
                    try {
                        payload.put("title", featureSetUp.pendingText);
                        payload.put("body", body);
                        payload.put("icon", featureSetUp.defaultImageUrl);
                        payload.put("notiType", "bigText");
                        payload.put("topic", targetTopic);
                        payload.put("priority", "high");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Success and error are routed through CallbackDispatcher and
                    // ComponentCallbacks, both built with tag 15. The first argument comes from
                    // HospitalUtils.getFcmToken for this activity.
                    Request<JSONObject> request = new JsonPostRequest3(HospitalUtils.getFcmToken(featureSetUp.activity), payload, new CallbackDispatcher(featureSetUp.activity, 15), new ComponentCallbacks(15));
                    // Each send creates a new request queue from the activity rather than reusing
                    // one.
                    RequestQueue pool = QueueProvider.newQueue(featureSetUp.activity);
                    request.setRetryPolicy(new RetryPolicy(60000, 1, 1.0f));
                    pool.add(request);
                    // The green tick is shown as soon as the request is queued, before any server
                    // response arrives, so it does not confirm delivery.
                    featureSetUp.sendFcmButton.doneLoadingAnimation(Color.parseColor("#009900"), BitmapFactory.decodeResource(featureSetUp.getResources(), R.drawable.ok));
                    // Schedules follow-up work on the main thread 500 ms after the animation
                    // starts.
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.h_2(featureSetUp, 26), 500L);
                    return;
                }
                HospitalUtils.showShortToast(featureSetUp.activity, "Title or body or target missing");
            }
        }
    }

    public ClickHandler(NewFeatureSetUp activity, int n) {
        kind = n;
        this.activity = activity;
    }
}
