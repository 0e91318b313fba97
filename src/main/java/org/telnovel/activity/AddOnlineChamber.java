/*
 * Sets up an online chamber. onCreate binds the form, reads the launch extras and the stored ids,
 * and attaches listener classes that receive the activity with a mode number. While the user types
 * a fee, the deduction and the obtainable fee are recalculated from deductRate. A location picked
 * under request code 0 fills locationData and, depending on chamberCount, chamberData and
 * userLocations. loadWallet runs on every restart and resume through OnlineChamberLoadListener
 * mode 0, while mode 1 receives the "searchTopic" load started in onCreate. A super admin launched
 * with "superAdmin" and "U" extras works on those ids instead of their own.
 */
package org.telnovel.activity;

import android.content.Context;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import values.FieldValues;
import com.google.firebase.firestore.GeoPoint;

import app.common.HospitalUtils;
import app.listeners.AddOnlineChamberClickListener;
import app.listeners.ChamberClickListener;
import app.listeners.ChamberSaveClickListener;
import app.listeners.DialogActionHandler;
import app.listeners.DialogActionListener2;
import app.listeners.OnlineChamberLoadListener;
import app.listeners.TimeSetListener;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.firebase.firestore.FirebaseFirestore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.telnovel.R;

import validation.AmountValidator;

public class AddOnlineChamber extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    public String managedUserId;
    public String managedMyId;
    public String division;
    /**
     * When set, names the division key that onActivityResult marks for deletion in chamberData.
     */
    public String previousDivision;
    /**
     * A percentage held as a string. While it is null the fee watcher leaves both result views
     * unchanged.
     */
    public String deductRate;
    public String textValue;
    public String inputValue;
    public String pendingValue;
    public String savedValue;
    public AddOnlineChamber activity;
    public CheckBox satBox, sunBox, monBox, tueBox, wedBox, thuBox, friBox;
    public CheckBox emergencyService;
    public RadioButton telemedicineToggle, personalToggle;
    public boolean emergencyEnabled;
    public boolean isUpdated;
    public CircularProgressButton submitTextView;
    public EditText feeInput, accountNumInput;
    public TextView locationSelector, timeFromView, timeToView, deductRateView, emergencyFeeView, obtainableFeeView, rateDeductionView, telemedicineGuideView, emergencyHourView;
    public GeoPoint chamberLocation;
    public HashMap availableDays;
    /**
     * Collects chamber fields: "C" set to "Y" on launch with extras, division keys set to "Y" or
     * FieldValues.DELETE, and "geo".
     */
    public HashMap chamberData;
    public HashMap locationData;
    public HashMap siteInfo;
    public HashMap userLocations;
    public FirebaseFirestore firestore;
    public String myId;
    public String userId;
    /**
     * Read from extra "C" and defaulting to 0 when absent. The values 0 and 1 are treated alike in
     * onActivityResult.
     */
    public int chamberCount = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_online_chamber);
        activity = this;
        firestore = FirebaseFirestore.getInstance();
        submitTextView = findViewById(R.id.submit_chamber);
        locationSelector = findViewById(R.id.location_selector);
        feeInput = findViewById(R.id.fee);
        timeFromView = findViewById(R.id.time_from);
        timeToView = findViewById(R.id.time_to);
        deductRateView = findViewById(R.id.deduct_rate);
        obtainableFeeView = findViewById(R.id.obtainable_fee);
        rateDeductionView = findViewById(R.id.rate_deduction);
        satBox = findViewById(R.id.sat);
        sunBox = findViewById(R.id.sun);
        monBox = findViewById(R.id.mon);
        tueBox = findViewById(R.id.tue);
        wedBox = findViewById(R.id.wed);
        thuBox = findViewById(R.id.thu);
        friBox = findViewById(R.id.fri);
        accountNumInput = findViewById(R.id.account_number);
        emergencyFeeView = findViewById(R.id.emergency_fee);
        emergencyService = findViewById(R.id.emergency_icon);
        telemedicineGuideView = findViewById(R.id.telemedicine_guide);
        emergencyHourView = findViewById(R.id.emergency_hour);
        telemedicineToggle = findViewById(R.id.to_wallet);
        personalToggle = findViewById(R.id.to_personal_account);
        chamberData = new HashMap();
        locationData = new HashMap();
        siteInfo = new HashMap();
        userLocations = new HashMap();
        if (getIntent().getExtras() != null) {
            chamberCount = getIntent().getExtras().getInt("C");
            String string = getIntent().getExtras().getString("s");
            managedMyId = getIntent().getExtras().getString("superAdmin");
            managedUserId = getIntent().getExtras().getString("U");
            // Added only when the activity is launched with extras.
            chamberData.put("C", "Y");
            if (string != null) {
                // An "s" extra of "BDS" hides the emergency section, any other value shows it, and
                // a missing value leaves the layout default.
                if (string.equals("BDS")) {
                    findViewById(R.id.emergency_holder).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.emergency_holder).setVisibility(View.VISIBLE);
                }
            }
        }
        SharedPreferences pref1 = getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        // Either stored id may be null if its preference was never written.
        myId = pref1.getString("my_ID", null);
        SharedPreferences pref2 = getSharedPreferences("U", Context.MODE_PRIVATE);
        userId = pref2.getString("U", null);
        android.support.v4.media.c_2.g(firestore, "searchTopic", "i").addOnSuccessListener(new OnlineChamberLoadListener(this, 1));
        SharedPreferences pref3 = getSharedPreferences("superAdmin", Context.MODE_PRIVATE);
        String superVal = pref3.getString("superAdmin", null);
        // The own ids are replaced only when the "superAdmin" preference is "Y" and both extras
        // are present. This runs after the preferences are read so the override wins. Otherwise
        // the stored ids remain.
        if (superVal != null && superVal.equals("Y")) {
            String idVal = managedMyId;
            if (idVal != null) {
                String hVal = managedUserId;
                if (hVal != null) {
                    myId = idVal;
                    userId = hVal;
                }
            }
        }
        locationSelector.setOnClickListener(new ChamberClickListener(this, 0));
        submitTextView.setOnClickListener(new ChamberSaveClickListener(this, 0));
        timeFromView.setOnClickListener(new AddOnlineChamberClickListener(this, 0));
        timeToView.setOnClickListener(new ChamberClickListener(this, 1));
        telemedicineToggle.setOnClickListener(new ChamberSaveClickListener(this, 1));
        personalToggle.setOnClickListener(new AddOnlineChamberClickListener(this, 1));
        feeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // The fee is parsed only after AmountValidator returns nonzero. For example, fee
                // 500 with deductRate "10" gives 10 × 500 / 100 = 50, shown as "50.00", and 500 −
                // 50 = "450.00". The default locale may render a comma as the decimal separator.
                if (feeInput.getText() != null && AmountValidator.validate(feeInput) != 0 && deductRate != null) {
                    String strToDou = feeInput.getText().toString();
                    double pd = Double.parseDouble(strToDou);
                    double cp = (Double.parseDouble(deductRate) * pd) / 100;
                    String diff = String.format(Locale.getDefault(), "%.02f", cp);
                    String req = String.format(Locale.getDefault(), "%.02f", pd - cp);
                    deductRateView.setText(diff);
                    obtainableFeeView.setText(req);
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }

        });
        telemedicineGuideView.setOnClickListener(new ChamberClickListener(this, 2));
        emergencyService.setOnClickListener(new ChamberSaveClickListener(this, 2));
    }

    public final void showAddNumberDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // "Add number" is handled by DialogActionHandler in mode 0, and Cancel by
        // DialogActionListener2 in mode 0.
        builder.setMessage("Add your bKash number to receive payment").setPositiveButton("Add number", new DialogActionHandler(this, 0)).setNegativeButton("Cancel", new DialogActionListener2(this, 0)).show();
    }

    public final void loadWallet() {
        // Nothing is requested without an id. onRestart is always followed by onResume, so a
        // restart triggers two wallet loads and two OnlineChamberLoadListener callbacks.
        if (myId != null) {
            firestore.b("wallet").k(myId).g().addOnSuccessListener(new OnlineChamberLoadListener(this, 0));
        }
    }

    public final void showTimePicker(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so the picker opens at
        // the current time. The final false selects 12-hour mode.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        // TimeSetListener receives the target view, so one method serves both the from and to
        // fields.
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new TimeSetListener(this, textView), hour, minute, false);
        if (timePickerDialog.getWindow() != null) {
            // ColorDrawable(0) makes the dialog window background fully transparent.
            timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        timePickerDialog.show();
    }

    /**
     * Subtracts the hours and minutes already elapsed today but leaves the current seconds. At
     * 14:30:20 an offset of 32,400,000 ms (9 h) lands at 09:00:20 and formats as "09:00 AM".
     */
    public static String formatTimeWithOffset(long offsetMillis) {
        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a", new Locale("US"));
        long currentTime = System.currentTimeMillis();
        // start of the current day plus the offset
        long timeToSubtract = TimeUnit.HOURS.toMillis(hours) +
                TimeUnit.MINUTES.toMillis(minutes);
        long adjustedTime = currentTime - timeToSubtract + offsetMillis;

        return dateFormat.format(adjustedTime);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent i2) {
        super.onActivityResult(requestCode, resultCode, i2);
        // The extras carry "div" for the division name and "la" and "lo" for coordinates as
        // strings.
        if (requestCode == 0 && resultCode == -1 && i2.getExtras() != null) {
            division = i2.getExtras().getString("div");
            String string = i2.getExtras().getString("la");
            String string2 = i2.getExtras().getString("lo");
            String str = division;
            if (str != null) {
                // The name is converted to English before being used as a key in chamberData.
                division = HospitalUtils.toEnglishDivision(str);
                locationData.put("div", division);
                int count = chamberCount;
                // With chamberCount 0 or 1 the chosen division becomes a chamber key. Above 1 only
                // the previous key is deleted and a toast is shown, so with count 2 no new key is
                // added. A negative count changes nothing.
                if (count != 1 && count != 0) {
                    if (count > 1) {
                        String str2 = previousDivision;
                        if (str2 != null) {
                            chamberData.put(str2, FieldValues.DELETE);
                        }
                        HospitalUtils.showToast(activity, "Your chamber location will be your online consultancy location");
                    }
                } else {
                    String str2 = previousDivision;
                    // On a first pick the division key is added. Picking the same division again
                    // leaves the map unchanged, and a different one marks the old key for deletion
                    // and adds the new one.
                    if (str2 == null) {
                        chamberData.put(division, "Y");
                    } else if (!str2.equals(division)) {
                        chamberData.put(previousDivision, FieldValues.DELETE);
                        chamberData.put(division, "Y");
                    }
                }
            }
            // Both coordinates are needed. The selector then shows the resolved address in green.
            if (string != null && string2 != null) {
                GeoPoint geoPoint = new GeoPoint(Double.parseDouble(string), Double.parseDouble(string2));
                chamberLocation = geoPoint;
                locationSelector.setText(HospitalUtils.getAddressFromLocation(activity, geoPoint));
                locationSelector.setTextColor(Color.parseColor("#04b401"));
                GeoPoint geoPoint2 = chamberLocation;
                if (geoPoint2 != null) {
                    locationData.put("geo", geoPoint2);
                    int count = chamberCount;
                    // locationData always gets the point. chamberData and userLocations, keyed by
                    // userId, get it only when chamberCount is 0 or 1.
                    if (count == 1 || count == 0) {
                        chamberData.put("geo", chamberLocation);
                        userLocations.put(userId, chamberLocation);
                    }
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadWallet();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadWallet();
    }
}
