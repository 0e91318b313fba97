/*
 * Creates a new ICU record on screen. onCreate binds the views, makes an eight-digit id from the
 * clock, shows it, and passes that id to a FirestoreResultHandler in mode 1. The activity hands
 * itself, with a mode number, to several listener classes that work through its public fields. A
 * location returned under request code 0 is stored in geoData and locationsByIcu and reveals the
 * save view. Call permission results dial phone1Number for request code 1 or phone2Number for
 * request code 2.
 */
package org.telnovel.activity;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.GeoPoint;

import app.common.HospitalUtils;
import app.listeners.AddIcuClickListener;
import app.listeners.AddIcuClickListener2;
import app.listeners.AddIcuClickListener3;
import app.listeners.ChamberDialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.FirestoreResultHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import org.telnovel.R;

public class AddICU extends Activity {

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leads to no call and no
        // dialog.
        if (grantResults.length == 0) return;
        if (grantResults[0] != 0) {
            if (requestCode != 1) {
                if (requestCode == 2) {
                    HospitalUtils.showPermissionDialog(activity, getString(R.string.call_permission_alert), new String[]{"android.permission.CALL_PHONE"}, 2);
                }
            } else {
                HospitalUtils.showPermissionDialog(activity, getString(R.string.call_permission_alert), new String[]{"android.permission.CALL_PHONE"}, 1);
            }
        } else if (requestCode != 1) {
            if (requestCode == 2) {
                startActivity(new Intent("android.intent.action.CALL").setData(Uri.parse("tel:" + phone2Number)));
            }
        } else {
            startActivity(new Intent("android.intent.action.CALL").setData(Uri.parse("tel:" + phone1Number)));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0 && resultCode == -1 && intent.getExtras() != null) {
            // Save stays hidden until a location has arrived.
            saveView.setVisibility(View.VISIBLE);
            GeoPoint geoPoint = new GeoPoint(Double.parseDouble(intent.getExtras().getString("la")), Double.parseDouble(intent.getExtras().getString("lo")));
            geoData.put("geo", geoPoint);
            // The same point is keyed by the current icuId, and a repeated result overwrites both
            // maps.
            locationsByIcu.put(icuId, geoPoint);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String string = getSharedPreferences("admins", Context.MODE_PRIVATE).getString("admins", null);
        if (string != null && string.equals("Y")) {
            editLocationView.setVisibility(View.VISIBLE);
            isAdmin = true;
        }
    }

    public boolean isAdmin;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_icu);
        activity = this;
        firestore = FirebaseFirestore.getInstance();
        ImageView imageView = (ImageView) findViewById(R.id.profile);
        nameView = (TextView) findViewById(R.id.name);
        phone1View = (TextView) findViewById(R.id.phone_1);
        phone2View = (TextView) findViewById(R.id.phone_2);
        call1View = (TextView) findViewById(R.id.call_1);
        call2View = (TextView) findViewById(R.id.call_2);
        locateView = (TextView) findViewById(R.id.locate);
        routeView = (TextView) findViewById(R.id.rout);
        saveView = (TextView) findViewById(R.id.save);
        registerView = (TextView) findViewById(R.id.register);
        editLocationView = (ImageView) findViewById(R.id.edit_location);
        geoData = new HashMap();
        locationsByIcu = new HashMap();
        // This is null when the "my_ID" preference has never been written.
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        RequestManager requestManager = Glide.with(activity.getApplicationContext());
        Resources resources = getResources();
        ThreadLocal<TypedValue> typedValueCache = g0.f.a;
        requestManager.load(g0.f.a_2.a(resources, R.drawable.icu, null)).into(imageView);
        // ID taken from the last eight digits of the current time in milliseconds
        String millis = Long.toString(System.currentTimeMillis());
        // For example, a millisecond count of "1712345678901" has length 13, so substring(5) gives
        // "45678901".
        icuId = millis.substring(millis.length() - 8);
        TextView icuIdView = (TextView) findViewById(R.id.icuID);
        icuIdView.setText(icuId);
        icuIdView.setVisibility(View.VISIBLE);
        String str = icuId;
        if (str != null) {
            // The fresh id goes to FirestoreResultHandler in mode 1, with the activity as owner.
            firestore.b("ICU").k(str).a(activity, new FirestoreResultHandler(this, 1));
        }
        // The number passed with each listener differs per view, so one class serves several
        // views. AddIcuClickListener takes 0 for phone 1, 1 for the location editor, 2 for call 2
        // and 3 for register.
        phone1View.setOnClickListener(new AddIcuClickListener(this, 0));
        phone2View.setOnClickListener(new AddIcuClickListener2(this, 0));
        nameView.setOnClickListener(new AddIcuClickListener3(this, 0));
        editLocationView.setOnClickListener(new AddIcuClickListener(this, 1));
        saveView.setOnClickListener(new AddIcuClickListener2(this, 1));
        call1View.setOnClickListener(new AddIcuClickListener3(this, 1));
        call2View.setOnClickListener(new AddIcuClickListener(this, 2));
        locateView.setOnClickListener(new AddIcuClickListener2(this, 2));
        routeView.setOnClickListener(new AddIcuClickListener3(this, 2));
        registerView.setOnClickListener(new AddIcuClickListener(this, 3));
    }

    /**
     * Opens an edit dialog prefilled with textView's current text. Discard is handled by
     * DialogDismissListener in mode 1. Update gives the input, the key str and the dialog to
     * ChamberDialogClickListener, and the dialog is created first so both listeners can hold it.
     */
    public final void showEditDialog(TextView textView, String str) {
        AlertDialog create = new AlertDialog.Builder(activity).create();
        View inflate = getLayoutInflater().inflate(R.layout.edit_post_reply_layout, null);
        TextView textView2 = (TextView) inflate.findViewById(R.id.discard);
        TextView textView3 = (TextView) inflate.findViewById(R.id.update);
        TextView textView4 = (EditText) inflate.findViewById(R.id.input);
        textView4.setText(textView.getText().toString());
        textView2.setOnClickListener(new DialogDismissListener(create, 1));
        textView3.setOnClickListener(new ChamberDialogClickListener(this, textView4, str, create, 0));
        create.setView((View) null);
        create.setView(inflate);
        create.show();
    }

    /**
     * Matches the literal 0 that onActivityResult checks.
     */
    public static final int LOCATION_REQUEST_CODE = 0;

    /**
     * Empty until a location result puts a GeoPoint under "geo".
     */
    public HashMap geoData;

    /**
     * Keyed by icuId, and filled only from onActivityResult.
     */
    public HashMap locationsByIcu;

    public ImageView editLocationView;

    public AddICU activity;

    public String icuId;

    public TextView nameView;

    public String phone1Number;
    public TextView phone1View;
    public String storedValue;
    public TextView call1View;
    public String phone2Number;
    public String myId;
    public TextView phone2View;
    public TextView call2View;
    public TextView locateView;
    public FirebaseFirestore firestore;
    public TextView routeView;
    public TextView saveView;
    public TextView registerView;
    public GeoPoint location;

}
