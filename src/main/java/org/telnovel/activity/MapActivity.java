/*
 * Shows a map screen whose visible controls depend on the "map_usage" intent extra and hands a
 * chosen place back to the caller. onCreate reads the extras, builds the location client and
 * camera listener, and posts two main-thread tasks; a then receives googleMap, styles it and, only
 * when a location permission is granted, registers cameraListener and starts location updates.
 * locationReceived is shared state: the first location fix or an autocomplete pick (request 11)
 * sets it, after which location fixes no longer move the map. returnResultAndFinish sets the
 * result and closes; onDestroy unregisters the location callback.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.firestore.FirebaseFirestore;

import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.listeners.DialogClickListener5;
import app.listeners.DivisionCheckListener;
import app.listeners.MapLocationRunnable;
import app.listeners.MapReadyCallback;
import app.listeners.TaggedSuccessListener;
import app.ui.textinput.ClickHandler;

import b8.b_2;

import e6.i_2;
import e6.k_2;

import app.dispatch.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.telnovel.R;

public class MapActivity extends AppCompatActivity implements f6.b_2 {

    /**
     * latitude and longitude stay strings throughout: they come either from the "lat"/"lon" extras
     * or from Double.toString of a picked place, so 23.81 becomes "23.81".
     */
    public String mapUsage, latitude, longitude, chamberName, division, region, placeName;
    public f6.a_2 googleMap;
    /**
     * locationReceived starts false and is only ever set to true, so once set it stays set for the
     * life of this activity.
     */
    public boolean locationReceived, mapReady;
    public TextView locationNameView, searchLocationView, pinLocationView;
    public Button confirmLocationButton;

    public View mapView;
    public static final int ZERO = 0;
    /**
     * Both coordinates default to 0 until assigned.
     */
    public double selectedLatitude = ZERO, selectedLongitude = ZERO;
    public MapActivity activity;

    public zzbp fusedLocationClient;
    public MapReadyCallback cameraListener;
    /**
     * Holds the callback currently registered with fusedLocationClient, or null when none is
     * registered.
     */
    private i_2 locationCallback;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Stores this instance in activity, which the code below and a both read, so this must run
        // before they do.
        activity = this;
        locationNameView = findViewById(R.id.location_name);
        searchLocationView = findViewById(R.id.search_location);
        confirmLocationButton = findViewById(R.id.confirm_location);
        pinLocationView = findViewById(R.id.pin_location);
        // Reads document "googleMap" from the "API" collection; the success listener runs later,
        // whenever the fetch completes.
        FirebaseFirestore.d().b("API").k("googleMap").g().addOnSuccessListener(new TaggedSuccessListener(activity, 6));

        MapActivity self = activity;
        int locationApi = k_2.a;
        fusedLocationClient = new zzbp(self);
        // Without extras, every view keeps its layout default, and latitude and longitude stay
        // null.
        if (getIntent().getExtras() != null) {
            mapUsage = getIntent().getExtras().getString("map_usage");
            // The null check comes first, so a missing "map_usage" key falls through to the else
            // branch instead of throwing.
            if (mapUsage != null && mapUsage.equals("locateChamber")) {
                confirmLocationButton.setVisibility(View.GONE);
                pinLocationView.setVisibility(View.VISIBLE);
                locationNameView.setVisibility(View.VISIBLE);
                latitude = getIntent().getExtras().getString("lat");
                longitude = getIntent().getExtras().getString("lon");
            } else if (mapUsage != null && mapUsage.equals("getlocation")) {
                searchLocationView.setVisibility(View.VISIBLE);
                pinLocationView.setVisibility(View.VISIBLE);
                locationNameView.setVisibility(View.VISIBLE);
                latitude = getIntent().getExtras().getString("lat");
                longitude = getIntent().getExtras().getString("lon");
            } else {
                confirmLocationButton.setVisibility(View.GONE);
            }
        }

        Handler taskHandler = new Handler(Looper.getMainLooper());
        MapActivity taskTarget = activity;
        Objects.requireNonNull(taskTarget);
        // A zero delay still runs the task on a later pass of the main loop, after onCreate
        // returns.
        taskHandler.postDelayed(new h_2(taskTarget, 25), 0);

        Handler locationHandler = new Handler(Looper.getMainLooper());
        MapActivity locationTarget = activity;
        Objects.requireNonNull(locationTarget);
        locationHandler.postDelayed(new MapLocationRunnable(locationTarget, 0), 0);

        // Built here but handed to googleMap only in a, and only when a location permission is
        // granted.
        cameraListener = new MapReadyCallback(this);

        searchLocationView.setOnClickListener(new ClickHandler(this, 5));
        confirmLocationButton.setOnClickListener(new ActionClickListener2(this, 7));
    }

    @Override
    public final void a(f6.a_2 googleMap) {
        this.googleMap = googleMap;

        try {
            // A NotFoundException raised while building mapStyle is only printed, so the
            // permission branch below still runs.
            h6.d_2 mapStyle = h6.d_2.O0(this.activity);

            try {
                googleMap.a.S(mapStyle);
            } catch (RemoteException e) {
                // Wrapping turns the checked RemoteException into an unchecked one, which
                // propagates out of a.
                throw new RuntimeRemoteException(e);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // A result of 0 means granted; either fine or coarse access is enough. With neither, no
        // location updates start and cameraListener is never registered.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            f6.a_2 map = this.googleMap;

            try {
                map.a.Y();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            t_2 uiSetting = this.googleMap.d();

            try {
                ((g6.e_2) uiSetting.b).p0();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            this.googleMap.f(this.cameraListener);
            this.requestLocationUpdates();
            // Move the map's built-in location button to the top right
            if (this.mapView != null && this.mapView.findViewById(Integer.parseInt("1")) != null) {
                // The top margin set below is the screen width, so the button is pushed down by as
                // many pixels as the screen is wide.
                double screenWidth = HospitalUtils.getScreenWidth(this.activity);
                View mapChild = this.mapView.findViewById(Integer.parseInt("1"));
                View parent = (View) mapChild.getParent();

                View locationButton = parent.findViewById(Integer.parseInt("2"));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                params.addRule(21, -1);
                params.addRule(12, 0);
                params.addRule(10, 0);
                params.setMargins(0, (int) screenWidth, 0, 0);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(intent);
                String name = place.getName();
                // The name is stored and shown even when the place has no coordinates; in that
                // case latitude and longitude keep their earlier values.
                placeName = name;
                locationNameView.setText(name);

                if (place.getLatLng() != null) {
                    double lat = place.getLatLng().a;
                    double lng = place.getLatLng().b;
                    latitude = Double.toString(lat);
                    longitude = Double.toString(lng);
                    googleMap.a(b_2.P(new LatLng(lat, lng)));
                    // Set after a pick so that a later location fix cannot move the map away from
                    // the chosen place.
                    locationReceived = true;
                }
            }
        } else if (requestCode == 101 && resultCode == -1) {
            requestLocationUpdates();
        }
    }

    /**
     * Each call replaces the previously registered callback with a new one.
     */
    public final void requestLocationUpdates() {
        // Results arrive on the main looper (see the requestLocationUpdates call below), so the
        // locationReceived flag is read and written only on the main thread.
        i_2 locationCallback = new i_2() {
            @Override
            public void onLocationResult(LocationResult result) {
                // Only the first location received moves the camera.
                for (Location currentLocation : (List<Location>) result.a) {
                    MapActivity self = MapActivity.this;
                    // The flag is checked inside the loop, so only the first location across every
                    // result, and before any autocomplete pick, reaches googleMap.e; every later
                    // one is ignored.
                    if (!self.locationReceived) {
                        self.locationReceived = true;
                        self.googleMap.e(b_2.P(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude())));
                    }
                }

            }
        };

        // Without permission the new callback is discarded and any earlier registration stays
        // active.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            LocationRequest locationRequest = LocationRequest.O0();
            b_2.T0(100);
            locationRequest.a = 100;


            List locationRequestList = new ArrayList();
            locationRequestList.add(locationRequest);
            // Removing the old callback before registering the new one keeps at most one callback
            // active at a time.
            if (this.locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(this.locationCallback);
            }
            this.locationCallback = locationCallback;
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    protected void onDestroy() {
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
            // Clearing the field means a later call does not try to remove the same callback
            // again.
            locationCallback = null;
        }
        super.onDestroy();
    }

    public final void showDivisionDialog(String addedFrom) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        // Because setCancelable is false, a back press or an outside tap does not close the
        // dialog; it closes only through code such as the confirm listener, which receives the
        // dialog.
        dialog.setCancelable(false);
        dialog.setView((View) null);
        Window window = dialog.getWindow();
        // Throws a NullPointerException if the dialog has no window, before anything is inflated.
        Objects.requireNonNull(window);

        // A transparent window background lets the inflated layout's own background show as the
        // dialog's shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = getLayoutInflater();

        View convertView = inflater.inflate(R.layout.layout_division_selector, null, false);
        RadioGroup radioGroupView = convertView.findViewById(R.id.radioGroup);
        // An alpha of 160 out of 255 leaves the radio group background about 63% opaque.
        radioGroupView.getBackground().setAlpha(160);

        TextView titleView = (TextView) convertView.findViewById(R.id.title);
        TextView confirmView = (TextView) convertView.findViewById(R.id.confirm);

        // The confirm listener receives addedFrom and the dialog, so the caller's origin is
        // carried through to the confirm click.
        confirmView.setOnClickListener(new DialogClickListener5(this, addedFrom, dialog, 0));

        titleView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);

        titleView.setText("Select division name of your chamber");

        radioGroupView.setOnCheckedChangeListener(new DivisionCheckListener(this, 0));
        dialog.setView(convertView);
        dialog.show();
    }

    /**
     * The parameters shadow the fields of the same names, so the returned values are exactly what
     * the caller passes, not the stored fields.
     */
    public final void returnResultAndFinish(String chamberName, String latitude, String longitude, String division, String region) {
        Intent intent = new Intent();
        // setResult must come before finish so that the result reaches the launching activity.
        setResult(Activity.RESULT_OK, intent.putExtra("selected_name", chamberName).putExtra("L", latitude).putExtra("la", longitude).putExtra("lo", division).putExtra("div", region));
        finish();
    }

}
