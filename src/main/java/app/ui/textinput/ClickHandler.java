/*
 * Routes clicks from many screens through one listener: kind picks a branch, and target is cast to
 * the type that branch expects. The text-input branches clear a field, open a dropdown or toggle
 * password masking. Other branches confirm clearing statistics, switch history tabs, open a place
 * search, check and publish a feature, return or verify identity data, start phone sign-in, move
 * bKash screens from agreement to payment, or end video calls. Any kind above 16 casts target to
 * Context and opens the system location settings. A target whose type does not match its kind
 * throws ClassCastException.
 */
package app.ui.textinput;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.q0_2;

import com.android.volley.Request;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.telnovel.R;
import org.telnovel.activity.CompanyStatistics;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.ScanNid;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.VisitingCard;
import org.telnovel.auth.NID;
import org.telnovel.auth.PhoneAuth;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.PackageActivationBkash;
import org.telnovel.bkash.ProfilePromoteBkash;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.DialogClickListener;
import app.auth.NidRequest;
import app.common.HospitalUtils;
import app.listeners.ActionSuccessListener;
import app.listeners.ActivityConstantDialogClickListener;
import app.listeners.DialogActionHandler;
import app.listeners.DialogActionListener2;
import app.listeners.ProgressTextListener;
import app.listeners.SetupFailureListener;
import app.tasks.RealtimeDb;
import app.tasks.StorageRef;
import app.tasks.StorageUpload;

import callbacks.OkClickListener;

import net.HttpQueue;
import net.TimeoutRetryPolicy;
import requests.QueueFactory;

import validation.AmountValidator;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick and is fixed at construction, as is target.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Scratch flag that each branch sets for its own test: masked password, GPS enabled or all
        // feature fields valid.
        boolean flag = false;
        Object target = this.target;
        switch (kind) {
            // When the field has no Editable, nothing is cleared, but refreshState still runs. A
            // delegate with no field attached is left untouched.
            case 0:
                ClearTextEndIconDelegate clearTextEndIconDelegate = (ClearTextEndIconDelegate) target;
                EditText editText = clearTextEndIconDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextEndIconDelegate.refreshState();
                }
                return;
            case 1:
                ((DropdownEndIconDelegate) target).showDropdown();
                return;
            case 2:
                // Toggles between masked and plain text. Setting a transformation method moves the
                // cursor, so the selection end is saved first and put back afterwards.
                PasswordEndIconDelegate passwordEndIconDelegate = (PasswordEndIconDelegate) target;
                TextView passwordField = passwordEndIconDelegate.editText;
                if (passwordField != null) {
                    int selectionEnd = passwordField.getSelectionEnd();
                    TextView textView = passwordEndIconDelegate.editText;
                    if (textView != null && (textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        flag = true;
                    }
                    if (flag) {
                        passwordEndIconDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordEndIconDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and setSelection(-1)
                    // would throw, so the cursor is only restored for values of 0 or more.
                    if (selectionEnd >= 0) {
                        passwordEndIconDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordEndIconDelegate.refreshState();
                    return;
                }
                return;
            case 3:
                CompanyStatistics companyStatistics = (CompanyStatistics) target;
                int none = CompanyStatistics.NONE;
                companyStatistics.getClass();
                // Asks for confirmation before anything is cleared. The clearing itself sits in
                // DialogActionHandler kind 3, and "No" is handled by
                // ActivityConstantDialogClickListener kind 11.
                AlertDialog.Builder builder = new AlertDialog.Builder(companyStatistics.activity);
                builder.setMessage("Clear stat?").setPositiveButton("Clear", new DialogActionHandler(companyStatistics, 3)).setNegativeButton("No", new ActivityConstantDialogClickListener(11));
                builder.show();
                return;
            case 4:
                // Switches to the profile-visits tab: it shows the loading bar, reloads local
                // history, sets the visits flag and clears the call and message flags, then
                // highlights the visits tab and greys the other two.
                HistoryActivity historyActivity = (HistoryActivity) target;
                historyActivity.loadingBar.setVisibility(View.VISIBLE);
                historyActivity.loadLocalHistory();
                historyActivity.showingCalls = false;
                historyActivity.showingMessages = false;
                historyActivity.showingProfileVisits = true;
                historyActivity.profileVisitsTab.setTextColor(Color.parseColor("#1287DF"));
                historyActivity.messagesTab.setTextColor(Color.parseColor("#939393"));
                historyActivity.callsTab.setTextColor(Color.parseColor("#939393"));
                historyActivity.profileVisitsTab.setBackgroundResource(R.drawable.active_history_tab);
                historyActivity.messagesTab.setBackgroundResource(R.drawable.inactive_history_tab);
                historyActivity.callsTab.setBackgroundResource(R.drawable.inactive_history_tab);
                return;
            case 5:
                MapActivity mapActivity = (MapActivity) target;
                int requestCode = MapActivity.ZERO;
                mapActivity.getClass();
                // The place search returns address, id, coordinates and name for the chosen place.
                List fields = Arrays.asList(Place.Field.ADDRESS, Place.Field.ID, Place.Field.LAT_LNG, Place.Field.NAME);
                // Three outcomes: offline shows a snackbar, online without the GPS provider shows
                // a dialog offering to turn location on, and online with GPS opens the full-screen
                // place search.
                if (HospitalUtils.isNetworkConnected(mapActivity.activity)) {
                    LocationManager locationManager = (LocationManager) mapActivity.activity.getSystemService("location");
                    // A missing LocationManager leaves flag false, which is handled the same way
                    // as GPS being off.
                    if (locationManager != null && locationManager.isProviderEnabled("gps")) {
                        flag = true;
                    }
                    if (flag) {
                        if (mapActivity.chamberName != null) {
                            // The search is limited to the country in chamberName, lower-cased, or
                            // to "bd" when that is null. The result comes back with request code
                            // 11.
                            mapActivity.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry(mapActivity.chamberName.toLowerCase()).build(mapActivity.activity), 11);
                            return;
                        } else {
                            mapActivity.startActivityForResult(new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setCountry("bd").build(mapActivity.activity), 11);
                            return;
                        }
                    }
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(mapActivity.activity);
                    builder2.setMessage(mapActivity.getString(R.string.gps_off)).setPositiveButton("Turn on location", new DialogActionListener2(mapActivity, 3));
                    builder2.create().show();
                    return;
                }
                HospitalUtils.showOfflineSnackbar(mapActivity.activity, mapActivity.findViewById(R.id.map_constraint));
                return;
            case 6:
                NewFeatureSetUp newFeatureSetUp = (NewFeatureSetUp) target;
                // Each of the three text fields is checked on its own, so one click marks every
                // empty field at the same time. A valid field gets setError(null), which clears an
                // error left by an earlier click, so the check below reflects only this click.
                if (newFeatureSetUp.featureTitle.getText() == null || AmountValidator.validate(newFeatureSetUp.featureTitle) == 0) {
                    newFeatureSetUp.featureTitle.setError(newFeatureSetUp.getString(R.string.field_empty));
                } else {
                    newFeatureSetUp.featureData.put("FT", newFeatureSetUp.featureTitle.getText().toString());
                    newFeatureSetUp.featureTitle.setError(null);
                }
                if (newFeatureSetUp.featureText.getText() == null || AmountValidator.validate(newFeatureSetUp.featureText) == 0) {
                    newFeatureSetUp.featureText.setError(newFeatureSetUp.getString(R.string.field_empty));
                } else {
                    newFeatureSetUp.featureData.put("Ft", newFeatureSetUp.featureText.getText().toString());
                    newFeatureSetUp.featureText.setError(null);
                }
                if (newFeatureSetUp.textColor.getText() == null || AmountValidator.validate(newFeatureSetUp.textColor) == 0) {
                    newFeatureSetUp.textColor.setError(newFeatureSetUp.getString(R.string.field_empty));
                } else {
                    newFeatureSetUp.featureData.put("tc", newFeatureSetUp.textColor.getText().toString());
                    newFeatureSetUp.textColor.setError(null);
                }
                if (newFeatureSetUp.doctorRadio.isChecked() || newFeatureSetUp.patientRadio.isChecked()) {
                    // If both radios are checked, the patient put runs second and "Tu" ends up as
                    // "P".
                    if (newFeatureSetUp.doctorRadio.isChecked()) {
                        newFeatureSetUp.featureData.put("Tu", "D");
                    }
                    if (newFeatureSetUp.patientRadio.isChecked()) {
                        newFeatureSetUp.featureData.put("Tu", "P");
                    }
                } else {
                    // When no target user is selected, this toast shows, and because the check
                    // below fails, "Something missing" shows as well.
                    HospitalUtils.showShortToast(newFeatureSetUp.activity, "Select target user");
                }
                // Everything is valid only when no field has an error and a target user is chosen
                if (newFeatureSetUp.featureText.getError() == null && newFeatureSetUp.featureTitle.getError() == null && newFeatureSetUp.textColor.getError() == null && (newFeatureSetUp.doctorRadio.isChecked() || newFeatureSetUp.patientRadio.isChecked())) {
                    flag = true;
                }
                if (flag) {
                    StorageRef child = RealtimeDb.getInstance().child("UI/");
                    // With an image, the bytes are uploaded to "Fi" under "UI/". The success
                    // listener gets the parent ref, and progress and failure have their own
                    // listeners. Without an image, the feature is published directly. In both
                    // cases the submit button starts loading first.
                    if (newFeatureSetUp.imageBytes != null) {
                        newFeatureSetUp.submitButton.startLoading();
                        StorageUpload putBytes = child.child("Fi").putBytes(newFeatureSetUp.imageBytes);
                        ActionSuccessListener actionSuccessListener = new ActionSuccessListener(11, newFeatureSetUp, child);
                        putBytes.successTask.addListener(null, null, actionSuccessListener);
                        ProgressTextListener progressTextListener = new ProgressTextListener(newFeatureSetUp, 2);
                        putBytes.progressTask.addListener(null, null, progressTextListener);
                        SetupFailureListener setupFailureListener = new SetupFailureListener(newFeatureSetUp, 0);
                        putBytes.failureTask.addListener(null, null, setupFailureListener);
                        return;
                    }
                    newFeatureSetUp.submitButton.startLoading();
                    newFeatureSetUp.publishFeature();
                    return;
                }
                HospitalUtils.showShortToast(newFeatureSetUp.activity, "Something missing");
                return;
            case 7:
                ((ProfilePromote) target).regionText = "F";
                return;
            case 8:
                int defaultCode = ReceiveAgoraVideo.DEFAULT_CODE;
                ((ReceiveAgoraVideo) target).endCall();
                return;
            case 9:
                ScanNid scanNid = (ScanNid) target;
                int resultCode = ScanNid.RESULT_CODE;
                scanNid.getClass();
                // Result code -1 is RESULT_OK. The birth date travels as a decimal string under
                // "A", so the receiver has to parse it back to a long.
                scanNid.setResult(-1, new Intent().putExtra("1", scanNid.firstName).putExtra("2", scanNid.lastName).putExtra("A", Long.toString(scanNid.birthDateMillis)).putExtra("NID", scanNid.nidNumber));
                scanNid.finish();
                return;
            case 10:
                SendAgoraVideo sendAgoraVideo = (SendAgoraVideo) target;
                // When the call was never joined, two sends are made with the peer and own phone
                // in opposite order. Only the second send's completion is handled, by
                // OkClickListener kind 1. endCall runs in either case.
                if (!sendAgoraVideo.joined) {
                    HashMap map = android.support.v4.media.c_2.z("c", "m");
                    android.support.v4.media.c_2.i(sendAgoraVideo.tracker, "i", "C").addParam(sendAgoraVideo.peerId).addParam(sendAgoraVideo.myPhone).send(map);
                    android.support.v4.media.c_2.i(sendAgoraVideo.tracker, "i", "C").addParam(sendAgoraVideo.myPhone).addParam(sendAgoraVideo.peerId).send(map).addOnCompleteListener(new OkClickListener(sendAgoraVideo, 1));
                }
                sendAgoraVideo.endCall();
                return;
            case 11:
                HospitalUtils.showShortToast(((VisitingCard) target).activity, "We will provide this service soon");
                return;
            case 12:
                NID nid = (NID) target;
                // A field that is empty or fails AmountValidator becomes null. If any of the three
                // is null, the click ends with no message.
                String name = (nid.nameField.getText() == null || AmountValidator.validate(nid.nameField) == 0) ? null : nid.nameField.getText().toString();
                String birthDate = (nid.birthField.getText() == null || AmountValidator.validate(nid.birthField) == 0) ? null : nid.birthField.getText().toString();
                String nidNumber = (nid.nidField.getText() == null || AmountValidator.validate(nid.nidField) == 0) ? null : nid.nidField.getText().toString();
                if (name == null || birthDate == null || nidNumber == null) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                JSONObject body = null;
                try {
                    body = new JSONObject();
                    body.put("person_dob", birthDate);
                    body.put("national_id", nidNumber);
                    // The full name is sent in upper case. Putting null for "team_tx_id" removes
                    // that key under org.json rules, so the key is left out of the body.
                    body.put("person_fullname", name.toUpperCase());
                    body.put("team_tx_id", null);
                    body.put("match_name", true);
                } catch (JSONException e) {
                    // The exception message is read and discarded. Because body was created before
                    // the puts, a failure sends a body that is only partly filled.
                    e.getMessage();
                }
                Request<JSONObject> nidRequest = new NidRequest(body, new androidx.fragment.app.g_2(14, nid, sb), new q0_2(nid, 28));
                HttpQueue queue = QueueFactory.create(nid.activity);
                // A 60000 ms timeout, with 1 and 1.0f as the other policy arguments, is set before
                // the request is queued.
                nidRequest.setRetryPolicy(new TimeoutRetryPolicy(60000, 1, 1.0f));
                queue.enqueue(nidRequest);
                return;
            case 13:
                PhoneAuth phoneAuth = (PhoneAuth) target;
                if (HospitalUtils.isNetworkConnected(phoneAuth.activity)) {
                    // Uses the non-short-circuit &, so getText() runs even when an error is set.
                    // Both sides are booleans, so the result matches &&. The click stops with no
                    // message when there is an error, the text is null or validation returns 0.
                    if (!(phoneAuth.phoneNumberField.getError() == null & (phoneAuth.phoneNumberField.getText() != null)) || AmountValidator.validate(phoneAuth.phoneNumberField) == 0) {
                        return;
                    }
                    // The confirmation reads smsAlert1, a space, the country code joined directly
                    // to the number, then smsAlert2. Button ids -1 and -2 are DialogInterface's
                    // positive and negative buttons, and CONTINUE goes to DialogActionHandler kind
                    // 9.
                    phoneAuth.dialog.setMessage(phoneAuth.getString(R.string.smsAlert1) + " " + phoneAuth.countryCode + phoneAuth.phoneNumberField.getText().toString() + phoneAuth.getString(R.string.smsAlert2));
                    phoneAuth.dialog.setButton(-1, "CONTINUE", new DialogActionHandler(phoneAuth, 9));
                    phoneAuth.dialog.setButton(-2, "CANCEL", new DialogClickListener(0));
                    phoneAuth.dialog.show();
                    return;
                }
                HospitalUtils.showShortToast(phoneAuth.activity, "You are offline");
                return;
            case 14:
                AppointmentPayBkash appointmentPayBkash = (AppointmentPayBkash) target;
                // Replaces the agreement with the payment page. The agreement views are GONE and
                // free their space, while the accept and decline buttons are INVISIBLE and keep
                // theirs. Running javascript:clickPayButton() calls that function inside the page
                // already loaded in the payment WebView.
                appointmentPayBkash.paymentWebView.setVisibility(View.VISIBLE);
                appointmentPayBkash.agreementWebView.setVisibility(View.GONE);
                appointmentPayBkash.agreementTitle.setVisibility(View.GONE);
                appointmentPayBkash.declineButton.setVisibility(View.INVISIBLE);
                appointmentPayBkash.acceptButton.setVisibility(View.INVISIBLE);
                appointmentPayBkash.timeCounter.setVisibility(View.VISIBLE);
                appointmentPayBkash.paymentWebView.loadUrl("javascript:clickPayButton()");
                return;
            case 15:
                PackageActivationBkash packageActivationBkash = (PackageActivationBkash) target;
                // Same sequence as case 14.
                packageActivationBkash.paymentWebView.setVisibility(View.VISIBLE);
                packageActivationBkash.agreementWebView.setVisibility(View.GONE);
                packageActivationBkash.agreementTitle.setVisibility(View.GONE);
                packageActivationBkash.declineButton.setVisibility(View.INVISIBLE);
                packageActivationBkash.acceptButton.setVisibility(View.INVISIBLE);
                packageActivationBkash.timeCounter.setVisibility(View.VISIBLE);
                packageActivationBkash.paymentWebView.loadUrl("javascript:clickPayButton()");
                return;
            case 16:
                ProfilePromoteBkash profilePromoteBkash = (ProfilePromoteBkash) target;
                int noFlags = ProfilePromoteBkash.NO_FLAGS;
                // Declines the payment with no other step.
                profilePromoteBkash.declinePayment();
                return;
            default:
                Context context = (Context) target;
                int zero = HospitalUtils.ZERO;
                // This action string is Settings.ACTION_LOCATION_SOURCE_SETTINGS, the system
                // screen for turning location on. Every kind above 16 reaches this branch.
                context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return;
        }
    }
}
