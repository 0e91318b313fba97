/*
 * Runs the map-based home screen: onCreate builds the views and state, setupMap hands this
 * activity to the map fragment, and the override a(...) receives the map object, installs a
 * cluster manager with DoctorClusterRenderer and starts location updates. Searches set shared
 * flags such as searchActive, refreshPending, isIcuSearch and isHospitalSearch, then start
 * Firestore reads whose success-listener classes call back into methods here such as
 * addNearbyDoctors, addDoctorResult and showLoadMore. Markers reach the map only through
 * addDoctorMarker, which loads each photo with Glide, adds a MapMarker under the cluster manager's
 * write lock and widens boundsBuilder so the camera takes in every marker. startLocationUpdates
 * keeps currentLocation and the "MG" preferences current, and a(...) reads those preferences on
 * the next start. googleMap and clusterManager are assigned only inside a(...), so every method
 * that touches them assumes that call has already happened.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.p0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import ba.r_2;

import app.session.LocationEntry;
import app.session.MapMarker;
import app.session.Profile;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.internal.location.zzbp;
import com.google.android.gms.internal.location.zzce;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.mikhaellopez.circularimageview.CircularImageView;

import app.dispatch.t_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

import org.telnovel.R;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.HistoryModel;
import org.telnovel.modelClass.UserDataModel;

import p5.q;

import w8.s_2;
import w8.v_2;

import app.listeners.ActionClickListener;
import app.listeners.ActionSuccessListener;
import app.listeners.ActivityClickDispatcher;
import app.listeners.AnimationStartRunnable;
import app.listeners.ActivityClickDispatcher;
import app.listeners.DailyRunnable;
import app.listeners.DialogClickHandler;
import app.listeners.DialogClickListener2;
import app.listeners.DialogDismissListener4;
import app.listeners.DoctorNavigationListener;
import app.listeners.EmergencyRoomClickListener;
import app.listeners.LastLocationCheckCallback;
import app.listeners.LoadMoreClickListener;
import app.listeners.LocationSettingsListener;
import app.listeners.MainActionClickListener;
import app.listeners.MainDoctorsLoadListener;
import app.listeners.FirestoreResultHandler;
import app.listeners.MainActivityDismissListener;
import app.listeners.MainActivityFailureListener;
import app.listeners.MainActivityFirestoreListener;
import app.listeners.MainActivityHistoryListener;
import app.listeners.MainActivityListener;
import app.listeners.MainActivityRunnable;
import app.listeners.MainActivityRunnable2;
import app.listeners.MainClickListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MainMenuDialogListener;
import app.listeners.MainNavClickListener2;
import app.listeners.MainSnapshotHandler;
import app.listeners.MainSnapshotListener;
import app.listeners.SnapshotCallback;
import app.listeners.MenuAnimationListener;
import app.listeners.MenuAnimationRunnable;
import app.listeners.NearbyHospitalHandler;
import app.listeners.SlideIconSheetCallback;
import app.listeners.SpinnerItemSelectedListener;
import app.listeners.TaskSuccessHandler;
import app.listeners.VerifyDoctorsListener;

import adapters.StringSpinnerAdapter;
import adapters.AppointmentAdapter;
import adapters.AppointmentAdapter2;

import app.common.HospitalUtils;

/**
 * The activity passes itself to MapsInitializer in onCreate and to the map fragment in setupMap,
 * so the interface methods run on this same instance and can use its fields directly.
 */
public class MainActivity extends FragmentActivity implements f6.b_2, OnMapsSdkInitializedCallback {

    public static final int DEFAULT_ZERO = 0;
    /** Constants the merged listeners read for this screen. */
    public static final int REQUEST_RSA_KEY = 0, loadState = 0;
    /** Set while "my local doctor" reloads: the next map refresh searches doctors near by. */
    public boolean dialogShownFlag;
    /** The announcement's "ft" field and the stored speciality ("s") the status check compares. */
    public String doctorName, pendingSpeciality;
    /**
     * Created once in onCreate. startLocationUpdates registers locationUpdatesCallback with it,
     * and onDestroy removes that callback again.
     */
    public zzbp fusedLocationClient;
    /**
     * Holds the one registered location callback. startLocationUpdates removes the previous
     * callback before storing a new one, and onDestroy removes it and sets this field to null.
     */
    private e6.i_2 locationUpdatesCallback;
    public ImageView emergencyRoomIcon;
    public String profileType;
    public CircularImageView doctorProfileImage;
    public String callSeen;
    /**
     * The map fragment's root view, set in setupMap. a(...) searches inside it for the my-location
     * button and skips that step while it is still null.
     */
    public View mapView;
    public String searchType;
    /**
     * Data for secondListSpinner. showSecondList wraps it in a new StringSpinnerAdapter each time
     * the list opens, so changes show on the next opening.
     */
    public ArrayList<String> spinnerItems;
    public String lastQuery;
    /**
     * Doctor names for the current result set. searchDoctors and startEmergencySearch clear it,
     * while addDoctorResult and addNearbyDoctors append to it.
     */
    public ArrayList<String> displayedNames;
    public String lastFilter;
    public ArrayList<String> filterItems;
    public String myId;
    public ArrayList<String> emergencyIds;
    public String userKey;
    /**
     * Ids collected by a search. showLoadMore treats an empty list as no result, and
     * startEmergencySearch empties it before a new search starts.
     */
    public ArrayList<String> resultIds;
    public String previousScreen;
    /**
     * Ids from the latest nearby-doctor snapshot. addNearbyDoctors clears it at the start of every
     * call, so it never mixes two snapshots.
     */
    public ArrayList<String> documentIds;
    public String phone;
    public ArrayList<HistoryModel> historyItems;
    public String address;
    public ArrayList<UserDataModel> userDataList;
    public String selectedRegion;
    public ArrayList<UserDataModel> userDataItems;
    public String searchMode;
    /**
     * Source list that the search dialog's text watcher filters on each keystroke, matching the
     * input against each item's g field.
     */
    public ArrayList<AppointmentInfoModel> appointmentItems;
    /**
     * Read in onCreate from the "verification_status" preferences, with "N" as the default. The
     * value "Y" unlocks the social and profile panels, the join/cancel row of the emergency dialog
     * and the "D" branch of showPendingDetails.
     */
    public String verificationStatus;
    /**
     * Replaced by a fresh list in every showSearchDialog call. The dialog's text watcher clears it
     * and refills it from appointmentItems.
     */
    public ArrayList<AppointmentInfoModel> searchResults;
    public String selectedBranch;
    public ArrayList<LocationEntry> distanceItems;
    public String idArea;
    public ArrayList<com.google.firebase.firestore.GeoPoint> locationItems;
    public String specialityName;
    /**
     * Rebuilt with each search dialog over the current searchResults, so an older dialog's adapter
     * no longer receives updates.
     */
    public AppointmentAdapter searchSuggestionAdapter;
    public String pendingAddress;
    /** The announcement's text ("Ft"). */
    public String featureText;
    /**
     * Horizontal doctor list adapter built in onCreate over userDataItems. registerCallback
     * installs its click listener.
     */
    public AppointmentAdapter2 doctorAdapter;
    public String pendingTitle;
    public Spinner secondListSpinner;
    public String photoUrl;
    public FirebaseFirestore firestore;
    public String phoneNumber;
    public Typeface banglaTypeface;
    /**
     * Assigned only in a(...). Until that call it is null, and clearMap, onBackPressed,
     * addDoctorMarker and the location callback all dereference it.
     */
    public f6.a_2 googleMap;
    public t_2 cameraUpdate;
    public TextView closeButton;
    /**
     * Created once in onCreate. In this class only addDoctorMarker changes it, and only ever
     * widens it, so the fitted bounds cover every marker added since the activity was created.
     */
    public LatLngBounds.Builder boundsBuilder;
    public TextView loadMoreButton;
    /**
     * Rebuilt from boundsBuilder after each marker is added and used for the camera update that
     * follows.
     */
    public LatLngBounds bounds;
    public TextView infoScroller;
    /**
     * Paired with listenerRegistration. onResume creates both when an "e" entry is stored, and
     * onPause and onDestroy detach the listener only when both are non-null.
     */
    public MainActivityHistoryListener chamberListener;
    public TextView myLocalDoctorButton;
    public f9.g_2 listenerRegistration;
    /**
     * Set to 4 by startEmergencySearch just before the delayed search runnable is posted.
     */
    public int searchRadius;
    public TextView nameSearchText;
    /**
     * Created in a(...) only when a location permission is granted. It is then replaced by a new
     * instance each time a(...) runs, and it is used by addDoctorMarker, clearMap, onBackPressed
     * and startEmergencySearch.
     */
    public zb.c_2<MapMarker> clusterManager;
    /**
     * One tenth of the screen height, set in onCreate. Together with imageWidth it sizes the Glide
     * bitmap target for marker photos.
     */
    public double imageHeight;
    public TextView bmdcSearchText;
    public MapMarker currentMarkerItem;
    public double imageWidth;
    public TextView newPostButton;
    public ProgressBar progressBar;
    /**
     * True while the side panels are slid in. slideInPanels sets it and hideSearchPanels clears
     * it, and search starters check it so they hide the panels only when they are showing.
     */
    public boolean menuVisible;
    public TextView walletBalanceText;
    public ProgressDialog progressDialog;
    /**
     * Set when any search starts. onBackPressed checks it to decide whether Back should end the
     * search and bring the panels back.
     */
    public boolean searchActive;
    public TextView popAnchor;
    public BottomSheetBehavior<View> bottomSheetBehavior;
    public TextView emergencyRoomText;
    public RecyclerView searchRecyclerView;
    /**
     * Set by the geo, verification, emergency and second-list paths, and cleared by slideInPanels
     * and by the name and doctor search starters.
     */
    public boolean refreshPending;
    public TextView notificationCount;
    public DrawerLayout drawerLayout;
    public TextView notificationForum;
    public NavigationView navigationView;
    /**
     * Read by onBackPressed and the geo searches before they hide the center menu. hideCenterMenu
     * clears it.
     */
    public boolean optionsShown;
    public TextView newMessageText;
    public LinearLayout notificationHolder;
    public TextView specialistSearchText;
    public RelativeLayout chamberLayout;
    public TextView resetLocationText;
    public RelativeLayout socialHolder;
    public TextView batchmateText;
    public RelativeLayout profileHolder;
    public boolean snackbarShown;
    public TextView medicalGraduateText;
    /**
     * Set to this in onCreate right after setContentView. Every helper that reads context
     * therefore relies on onCreate having reached that point.
     */
    public MainActivity context;
    public boolean secondListShown;
    public ImageView bottomSheetOpener;
    /**
     * Created in onCreate only when at least one location permission is granted. a(...) later
     * hands it to googleMap.f.
     */
    public LastLocationCheckCallback locationCallback;
    /**
     * In this class it is only ever set to true, in showEmergencyDialog. While it is true,
     * onRestart skips registerCallback.
     */
    public boolean emergencyDialogShown;
    public ImageView headingImage;
    /**
     * The latest fix stored by startLocationUpdates. addNearbyDoctors measures every distance from
     * it, so it must be set before nearby results arrive.
     */
    public com.google.firebase.firestore.GeoPoint currentLocation;
    public boolean nameSearchActive;
    public ImageView adminAccessButton;
    public ImageView mockLocationButton;
    /**
     * When true, onResume attaches one more commonProfile listener, MainActivityFirestoreListener
     * with kind 0.
     */
    public boolean feedbackPending;
    public ImageView referButton;
    /**
     * Makes sure showRegistrationOptions shows its dialog at most once per activity instance.
     */
    public boolean profileDialogShown;
    public ImageView appointmentStatusIcon;
    public boolean wasSearching;
    public ImageView profileImage;
    /**
     * Makes showPendingDetails act once per activity instance. It is set even when the "D" branch
     * showed nothing.
     */
    public boolean detailsShown;
    public ImageView donorStatusIcon;
    /**
     * Set by every Back press, and cleared by showNameSearch, showDoctorSearch, showSecondList and
     * startEmergencySearch.
     */
    public boolean drawerCloseRequested;
    public ImageView notificationIcon;
    public boolean sentFlag;
    public ImageView walletIcon;
    /**
     * The setters in this class keep at most one of isIcuSearch and isHospitalSearch true: the ICU
     * and hospital searches set them as an opposite pair, and the other search starters clear
     * them.
     */
    public boolean isIcuSearch;
    public ImageView messageIcon;
    public boolean isHospitalSearch;
    public ImageView nameSearchIcon;
    /**
     * This class only sets it and never clears it, so unless another class resets it the "No
     * result found" toast appears once per activity.
     */
    public boolean noResultShown;
    public ImageView bmdcSearchIcon;
    /**
     * Cleared by searchDocGeo and searchGeo when a query starts. This class never sets it to true.
     */
    public boolean geoSearchActive;
    public ImageView specialistsIcon;
    /**
     * Registered while the field is initialised, because the activity result API requires
     * registration before the activity is started. Results go to a MainActivityListener bound to
     * this activity.
     */
    public final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new MainActivityListener(this));


    /**
     * Attaches the animation to the view and changes the view's visibility when the animation
     * starts rather than when it ends. A show animation therefore makes the view visible before it
     * moves in, and a hide animation marks the view hidden as soon as it begins. The interpolator
     * is set on the animation first, so it applies to this run.
     */
    public static void animateVisibility(final Animation animation,
                                         final View view, final int desiredVisibility, Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        view.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }

            @Override
            public void onAnimationStart(Animation animation) {

                view.setVisibility(desiredVisibility);
            }
        });
        view.startAnimation(animation);
    }

    // Haversine distance in metres
    public static Double distanceMeters(LatLng x, LatLng y) {
        // Converts both points' a and b components to radians. Components a and b play different
        // roles: only b's difference is weighted by the cosines of the a values.
        double w = Math.toRadians(x.a);
        double z = Math.toRadians(x.b);

        double r = Math.toRadians(y.a);
        double v = Math.toRadians(y.b);

        double s = Math.sin((w - r) * 0.5);
        double t = Math.sin((z - v) * 0.5);

        // h squared is the haversine term. Example: points that differ by 1 degree in a only give
        // s = sin(0.0087266) ≈ 0.0087265 and t = 0, so h ≈ 0.0087265.
        double h = Math.sqrt(Math.cos(r) * (Math.cos(w) * (t * t)) + s * s);

        // Twice the arcsine gives the central angle, and multiplying by 6371009.0 gives metres. In
        // the example above, 0.017453 × 6371009 ≈ 111,195 m. Identical points give 0.
        return Math.asin(h) * 2.0 * 6371009.0;
    }

    /**
     * This shows progressDialog, then branches. If t equals "Hospital" it opens HospitalProfile
     * directly; otherwise it queries the collection named t and passes the dialog on to
     * DoctorNavigationListener. t must not be null.
     */
    public final void openProfile(String t, String id, Activity activity, ProgressDialog progressDialog) {

        progressDialog.show();
        if (t.equals("Hospital")) {
            // The hospital branch makes no query, so the dialog is dismissed right away and
            // HospitalProfile opens with the id in the "hospital_id" extra.
            progressDialog.dismiss();
            Intent hospitalIntent = new Intent(activity, HospitalProfile.class);
            hospitalIntent.putExtra("hospital_id", id);
            activity.startActivity(hospitalIntent);

        } else {
            // The result goes to DoctorNavigationListener with kind 0 and the collection name t,
            // and that listener now owns the dialog.
            FirebaseFirestore.d().b(t).j(id, "U").c()
                    .addOnSuccessListener(new DoctorNavigationListener(this, progressDialog, t, activity, 0));
        }
    }

    /**
     * Does the same lookup as openProfile's non-hospital branch, fixed to "doctors". It passes
     * kind 1 instead of 0 to DoctorNavigationListener and shows the dialog before querying.
     */
    public final void openDoctorProfile(String id, MainActivity activity, ProgressDialog progressDialog) {

        progressDialog.show();
        FirebaseFirestore.d().b("doctors").j(id, "U").c()
                .addOnSuccessListener(new DoctorNavigationListener(this, progressDialog, "doctors", activity, 1));
    }

    /**
     * Whenever the "DATABASE_NEW" marker is missing, it clears seven stored preference files and
     * then writes the marker "Y", so later calls skip the wipe. Every call then reloads myId and
     * userKey, which is why onResume calls it before using them.
     */
    public final void loadPreferences() {

        MainActivity context = this.context;
        SharedPreferences prefs1 = context.getSharedPreferences("DATABASE_NEW", MODE_PRIVATE);
        String databaseVersion = prefs1.getString("DATABASE_NEW", null);
        // The marker lives in its own "DATABASE_NEW" file, which is not among the cleared files,
        // so the wipe runs again only if that file loses its value.
        if(databaseVersion==null){
            SharedPreferences.Editor editor = context.getSharedPreferences("my_ID", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("U", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("MY_NAME", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("i", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("e", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("HISTORY", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("profile_type", MODE_PRIVATE).edit();
            editor.clear().apply();
            editor = context.getSharedPreferences("DATABASE_NEW", MODE_PRIVATE).edit();
            editor.putString("DATABASE_NEW", "Y").apply();
        }
        SharedPreferences prefs3 = getSharedPreferences("my_ID",MODE_PRIVATE);
        // These are read after any wipe, so after a wipe both myId and userKey come back null.
        myId = prefs3.getString("my_ID",null);
        SharedPreferences prefs4 = getSharedPreferences("U",MODE_PRIVATE);
        userKey = prefs4.getString("U",null);

    }

    /**
     * Treats the permission as missing on API 23 and above if either fine or coarse location is
     * not granted. With permission it passes this activity to the map fragment and keeps the
     * fragment's view in mapView. Without it, it shows the permission dialog with request code 1,
     * whose grant in onRequestPermissionsResult calls setupMap again.
     */
    public final void setupMap() {


        boolean hasPermission = true;
        if(Build.VERSION.SDK_INT >= 23) {
            if((checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(
                    Manifest.permission.ACCESS_COARSE_LOCATION)) !=
                    PackageManager.PERMISSION_GRANTED)
                hasPermission = false;
        }
        if(hasPermission){

            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            if (supportMapFragment != null) {
                supportMapFragment.e(context);
                mapView = supportMapFragment.getView();
            }

        }else{

            HospitalUtils.showPermissionDialog(context,getString(R.string.location_permission_alert),new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest
                    .permission.ACCESS_COARSE_LOCATION}, 1);

        }


    }

    /**
     * Configures a scan request (camera 0, orientation not locked, beep on, a prompt text) and
     * launches CaptureActivityPortrait for a result with request code 49374. onActivityResult
     * turns the returned text into a profile lookup.
     */
    public final void startQrScanner() {

        fd.a_2 integrator = new fd.a_2(context);
        integrator.c = fd.a_2.g;
        integrator.b.put("SCAN_CAMERA_ID", 0);
        integrator.b.put("SCAN_ORIENTATION_LOCKED", false);
        integrator.b.put("BEEP_ENABLED", true);
        String prompt = getString(R.string.scanning);
        if (prompt != null) {
            integrator.b.put("PROMPT_MESSAGE", prompt);
        }
        integrator.d = CaptureActivityPortrait.class;
        Activity activity = integrator.a;
        if (integrator.d == null) {
            integrator.d = CaptureActivity.class;
        }
        Intent intentScan = new Intent(activity, integrator.d);
        intentScan.setAction("com.google.zxing.client.android.SCAN");
        if (integrator.c != null) {
            StringBuilder joinedByComma = new StringBuilder();
            // Joins the format names with commas, so two formats A and B become "A,B". If
            // integrator.c is null, no SCAN_FORMATS extra is added.
            for (String format : integrator.c) {
                if (joinedByComma.length() > 0) {
                    joinedByComma.append(',');
                }
                joinedByComma.append(format);
            }
            intentScan.putExtra("SCAN_FORMATS", joinedByComma.toString());
        }
        // CLEAR_TOP reuses a capture activity already in the task instead of stacking another one
        // on top of it.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Copies each option as an extra of its own runtime type, so the capture activity can read
        // it with the matching getter. Types not listed fall back to toString().
        for (Map.Entry entry : (Set<Map.Entry>) integrator.b.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            if (value instanceof Integer) {
                intentScan.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intentScan.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intentScan.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intentScan.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intentScan.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intentScan.putExtra(key, (Bundle) value);
            } else {
                intentScan.putExtra(key, value.toString());
            }
        }
        integrator.a.startActivityForResult(intentScan, 49374);
    }

    /**
     * Puts the screen into hospital-search mode and sets the flags that onBackPressed later uses
     * to undo it. It collapses the bottom sheet, shows the progress bar and reads "HospitalGeo".
     * NearbyHospitalHandler receives the distance, the progress bar and kind 1, whereas
     * searchIcuGeo passes kind 0.
     */
    public final void searchHospitalGeo(int distance) {

        HospitalUtils.updateStat("Hospital", true);
        isHospitalSearch = true;
        isIcuSearch = false;
        searchActive = true;
        refreshPending = true;
        // The hide animations run only when the matching flag says the center menu or the panels
        // are showing.
        if (optionsShown) hideCenterMenu();
        if (menuVisible) hideSearchPanels();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        progressBar.setVisibility(View.VISIBLE);

        android.support.v4.media.c_2.g(firestore, "HospitalGeo", "i").addOnSuccessListener(new NearbyHospitalHandler(this, distance, progressBar, 1));

    }

    /**
     * Mirrors searchHospitalGeo with the flags swapped and the "IcuGeo" data set. It logs the
     * "ICU" stat and gives NearbyHospitalHandler kind 0.
     */
    public final void searchIcuGeo(int distance) {

        HospitalUtils.updateStat("ICU", true);
        isHospitalSearch = false;
        isIcuSearch = true;
        searchActive = true;
        refreshPending = true;
        if (optionsShown) hideCenterMenu();
        if (menuVisible) hideSearchPanels();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        progressBar.setVisibility(View.VISIBLE);

        android.support.v4.media.c_2.g(firestore, "IcuGeo", "i")
                .addOnSuccessListener(new NearbyHospitalHandler(this, distance, progressBar, 0));

    }

    /**
     * Runs after a result pass. With no ids collected it hides the progress bar and the load-more
     * button. Otherwise it posts MenuAnimationRunnable kind 3 after 1.5 s and rewires the button,
     * passing hospitalSearch on to LoadMoreClickListener.
     */
    public final void showLoadMore(boolean hospitalSearch) {

        if (resultIds.size() == 0) {

            progressBar.setVisibility(View.INVISIBLE);
            loadMoreButton.setVisibility(View.GONE);
            if (!noResultShown) {
                HospitalUtils.showToast(context, "No result found");
                noResultShown = true;
            }

        } else {

            new Handler(Looper.getMainLooper()).postDelayed(new MenuAnimationRunnable(this, 3), 1500);
            loadMoreButton.setText(getString(R.string.load_more));
            loadMoreButton.setOnClickListener(new LoadMoreClickListener(this, hospitalSearch));

        }

    }

    /**
     * Reads the gender-neutral "docGeo" data set with filter "i". MainSnapshotListener kind 1
     * handles the snapshot.
     */
    public final void searchDocGeo() {
        progressBar.setVisibility(View.VISIBLE);
        geoSearchActive = false;
        android.support.v4.media.c_2.g(firestore, "docGeo", "i").addOnSuccessListener(new MainSnapshotListener(this, 1));
    }

    /**
     * Glide loads imageUrl as a bitmap of imageWidth × imageHeight, and everything below runs in
     * the target callback after the load completes. Markers therefore appear in the order their
     * images finish loading, not the order of the calls. Each completed load adds one MapMarker,
     * widens the bounds and sends a fitted camera update to googleMap.
     */
    public final void addDoctorMarker(com.google.firebase.firestore.GeoPoint geoPoint, String snippet, String tag, String imageUrl, String category) {

        RequestBuilder b = Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl);
        b.into(
                new s3.g_2((int) imageWidth, (int) imageHeight) {
                    @Override
                    public final void f(Object resource, t3.d_2 transition) {
                        Bitmap ss = (Bitmap) resource;

                        // A null geoPoint skips the marker, the bounds and the camera update, but
                        // the click-listener setup after this block still runs.
                        if (geoPoint != null) {
                            MainActivity.this.currentMarkerItem = new MapMarker(geoPoint.a, geoPoint.b, snippet, tag, imageUrl, ss);
                            zb.c_2 manager = MainActivity.this.clusterManager;
                            MapMarker markerItem = MainActivity.this.currentMarkerItem;
                            ((ReadWriteLock) manager.e).writeLock().lock();
                            try {
                                manager.d.c(markerItem);
                            } finally {
                                ((ReadWriteLock) manager.e).writeLock().unlock();
                            }
                            MainActivity.this.googleMap.f(MainActivity.this.clusterManager);
                            MainActivity.this.clusterManager.d();

                            // extend the bounds so that they include the new marker
                            LatLngBounds.Builder builder = MainActivity.this.boundsBuilder;
                            LatLng point = new LatLng(geoPoint.a, geoPoint.b);
                            // The a side takes a plain min and max, which the LatLngBounds built
                            // below uses as the south and north edges. For example, a span of
                            // 23..24 plus a point at 22.5 becomes 22.5..24.
                            builder.a = Math.min(builder.a, point.a);
                            builder.b = Math.max(builder.b, point.a);
                            double pointLongitude = point.b;
                            // A NaN west edge marks a builder with no points yet, so the first
                            // point sets both the west and east edges to its b value.
                            if (Double.isNaN(builder.c)) {
                                builder.c = pointLongitude;
                                builder.d = pointLongitude;
                            } else {
                                double west = builder.c;
                                double east = builder.d;
                                // Tests whether the point lies outside the current east-west span.
                                // For a normal span (west <= east) that means below west or above
                                // east. For a span crossing the 180° line (west > east) it must be
                                // both below west and above east.
                                if (west <= east ? !(west <= pointLongitude) || !(pointLongitude <= east)
                                        : !(west <= pointLongitude) && !(pointLongitude <= east)) {
                                    // Moves whichever edge needs the shorter wrap-around stretch,
                                    // with both distances taken mod 360. Example: span 90..100 and
                                    // point 80 give (90−80+360)%360 = 10 against (80−100+360)%360
                                    // = 340, so west becomes 80.
                                    if ((west - pointLongitude + 360.0) % 360.0 < (pointLongitude - east + 360.0) % 360.0) {
                                        builder.c = pointLongitude;
                                    } else {
                                        builder.d = pointLongitude;
                                    }
                                }
                            }
                            LatLngBounds.Builder includedBounds = MainActivity.this.boundsBuilder;
                            q.k("no included points", !Double.isNaN(includedBounds.c));
                            // The southwest corner is (a, c) and the northeast corner is (b, d),
                            // matching the LatLngBounds(southwest, northeast) constructor.
                            MainActivity.this.bounds = new LatLngBounds(new LatLng(includedBounds.a, includedBounds.c),
                                    new LatLng(includedBounds.b, includedBounds.d));

                            // Padding is 20% of the screen width in pixels, for example 216 px on
                            // a 1080-px-wide display, and it is applied on every side of the
                            // fitted bounds.
                            int padding = (int) (MainActivity.this.getResources().getDisplayMetrics().widthPixels*0.2);
                            LatLngBounds cameraBounds = MainActivity.this.bounds;
                            q.j(cameraBounds, "bounds must not be null");
                            t_2 update;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                g6.a_2 cameraFactory = b8.b_2.c;
                                q.j(cameraFactory, "CameraUpdateFactory is not initialized");
                                z5.b_2 wrapper = cameraFactory.g(cameraBounds, padding);
                                update = new t_2(wrapper);
                            } catch (RemoteException ex) {
                                throw new RuntimeRemoteException(ex);
                            }
                            // The update is kept in cameraUpdate as well as being passed to
                            // googleMap.a.
                            MainActivity.this.cameraUpdate = update;
                            MainActivity.this.googleMap.a(MainActivity.this.cameraUpdate);

                        }

                        // Runs for every completed image load, even when geoPoint is null. Each
                        // time it installs a new q4.f on the manager and renderer and a new g_2 on
                        // the other pair, both bound to category. Whichever load finishes last
                        // decides the category those listeners carry.
                        zb.c_2<MapMarker> manager = MainActivity.this.clusterManager;
                        q4.f itemClickListener = (q4.f) (manager.l = new q4.f(MainActivity.this, category));
                        bc.b_2 renderer = (bc.b_2) manager.f;
                        renderer.o = itemClickListener;
                        renderer.p = manager.k = new androidx.fragment.app.g_2(12, MainActivity.this, category);

                    }
                });

    }

    /**
     * Clears the ICU, hospital and pending-refresh flags, clears the map, and opens the search
     * dialog on "NameIndex" with filter "N", which keeps the dialog's default text input and
     * heading. The center menu is hidden unconditionally, and the panels only if they are showing.
     */
    public final void showNameSearch() {

        drawerCloseRequested = false;
        nameSearchActive = true;
        refreshPending = false;
        isIcuSearch = false;
        isHospitalSearch = false;
        clearMap();
        this.showSearchDialog("NameIndex","N");
        if (menuVisible) this.hideSearchPanels();
        this.hideCenterMenu();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Offers doctor sign-up, patient sign-up or an existing-account path. Patient sign-up and "has
     * account" share MainActionClickListener kind 0, while doctor sign-up uses ActionClickListener
     * kind 1.
     */
    public final void showRegistrationOptions() {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.layout_profile_option,null);

        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView doctorSignup = (TextView) dialogLayout.findViewById(R.id.doctor_registration);
        TextView patientSignup = (TextView) dialogLayout.findViewById(R.id.patient_registration);
        TextView hasAccount = (TextView) dialogLayout.findViewById(R.id.has_account);

        doctorSignup.setOnClickListener(new ActionClickListener(1, this, dialog));
        patientSignup.setOnClickListener(new MainActionClickListener(this, dialog, 0));
        hasAccount.setOnClickListener(new MainActionClickListener(this, dialog, 0));

        dialog.setView(null);
        dialog.setView(dialogLayout);
        // The dialog is skipped while the activity is finishing, and profileDialogShown prevents
        // showing it a second time in this instance.
        if (!isFinishing() && !profileDialogShown) {
            dialog.show();
            profileDialogShown = true;
        }

    }


    /**
     * Sends a check for a single location request to the settings client, whose completion goes to
     * LocationSettingsListener kind 0. Separately, and without waiting for that result, it warns
     * through a dialog when GPS is off. The dialog's button is handled by DialogClickHandler kind
     * 1.
     */
    public final void requestLocationSettings() {

        LocationRequest lr = LocationRequest.O0();
        b8.b_2.T0(100);
        lr.a = 100;
        lr.Q0();
        lr.c = 5000L;

        ArrayList<LocationRequest> locationRequestArrayList = new ArrayList<>();
        locationRequestArrayList.add(lr);
        e6.l_2 locationsettRequest = new e6.l_2(locationRequestArrayList, true, true);

        new zzce(this.context).checkLocationSettings(locationsettRequest)
                .addOnCompleteListener(new LocationSettingsListener(this,0));
        MainActivity context = this.context;
        LocationManager manager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        // Evaluates to true when the GPS provider is disabled and also when no LocationManager is
        // available, so the warning appears in both cases.
        boolean statusOfGPS = manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGPS) {
            new AlertDialog.Builder(this.context).setMessage("Searching Doctor or ICU will not work properly if your GPS is turned off")
                    .setPositiveButton("Turn on GPS", new DialogClickHandler(this,1))
                    .show();
        }
    }


    /**
     * Schedules MainActivity to launch about 3 s from now through an alarm, then clears all of the
     * app's user data, which also stops the app. The alarm then starts it again with empty
     * storage, and loadPreferences repeats its first-run wipe.
     */
    public final void restartApp() {
        Intent mStartActivity = new Intent(context, MainActivity.class);
        int mPendingIntentId = 123456;

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent must declare whether it is mutable, so there FLAG_IMMUTABLE
        // is used instead of FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            pendingIntentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent mPendingIntent = PendingIntent
                .getActivity(context, mPendingIntentId, mStartActivity, pendingIntentFlags);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // An RTC alarm fires at wall-clock time now + 3000 ms but does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, mPendingIntent);

        try {

            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.clearApplicationUserData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the image, converts its pixels to a luminance source and decodes one QR code with a
     * UTF-8 hint. Doctor-prefixed content opens the doctor profile at once, and hospital-prefixed
     * content shows the dialog and posts a DispatchRunnable after 400 ms. Any other content does
     * nothing. Every exception, whether an unreadable image or no code found, ends in the
     * invalid-QR toast.
     */
    public final void decodeQrImage(Uri imageUri) {

        try {
            Bitmap bMap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), imageUri);
            // Allocates one int per pixel, so a 640×480 image needs 307,200 entries.
            int[] intArray = new int[bMap.getWidth() * bMap.getHeight()];
            //copy pixel data from the Bitmap into the 'intArray' array
            bMap.getPixels(intArray, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

            com.google.zxing.RGBLuminanceSource source = new com.google.zxing.RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArray);
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            com.google.zxing.qrcode.QRCodeReader reader = new com.google.zxing.qrcode.QRCodeReader();

            String qrCodeContent = null;

            Map<DecodeHintType,Object> tmpHintsMap = new HashMap<DecodeHintType,Object>();
            tmpHintsMap.put(DecodeHintType.CHARACTER_SET, "UTF-8");

            qrCodeContent= (reader.decode(bitmap,tmpHintsMap).getText());


            // The doctor prefix is checked first, so content that contains both prefixes is
            // handled as a doctor.
            if (qrCodeContent.contains(getString(R.string.doc_qr_url))) {
                // The id is whatever remains after every occurrence of the prefix is removed,
                // trimmed, so the prefix followed by "abc " gives "abc".
                String profileId = qrCodeContent.replace(getString(R.string.doc_qr_url), "").trim();
                progressDialog = ProgressDialog.show(context, "", "Getting profile...", true, true);
                openProfile("doctors", profileId, context, progressDialog);
            } else if (qrCodeContent.contains(getString(R.string.hospital_qr_url))) {
                String profileId = qrCodeContent.replace(getString(R.string.hospital_qr_url), "").trim();
                progressDialog = ProgressDialog.show(context, "", "Getting profile...", true, true);

                new Handler(Looper.getMainLooper()).postDelayed(new app.dispatch2.DispatchRunnable(18, this, profileId), 400);
            }

        } catch (Exception e) {
            HospitalUtils.showToast(context, getString(R.string.invalidQR));
        }

    }

    /**
     * Enters search mode, hides the center menu and panels unconditionally, and reads the "verify"
     * document keyed by myId. VerifyDoctorsListener receives the emergency flag.
     */
    public final void checkVerification(boolean emergency) {

        searchActive = true;
        refreshPending = true;
        isIcuSearch = false;
        isHospitalSearch = false;
        hideCenterMenu();
        progressBar.setVisibility(View.VISIBLE);
        hideSearchPanels();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        firestore.b("verify").k(myId).g().addOnSuccessListener(new VerifyDoctorsListener(this,emergency,0));

    }

    /**
     * Restores a plain MainActivityListener as doctorAdapter's click handler. onRestart calls it.
     */
    public final void registerCallback() {

        MainActivityListener doctorListListener = new MainActivityListener(this);
        doctorAdapter.clickListener = doctorListListener;

    }

    /**
     * Colors navigation titles with spans. The first item is given a blue span, and the loop then
     * rebuilds every title from its plain text: titles equal to the purchase-status or
     * consultation-status strings become red, the revenue-statistics title becomes dark green, and
     * the rest stay uncolored.
     */
    public final void setupNavigationMenu() {

        if (navigationView != null && navigationView.getMenu().size() != 0) {

            SpannableString mTitle1 = new SpannableString(navigationView.getMenu().getItem(0).getTitle().toString());
            mTitle1.setSpan(new ForegroundColorSpan(Color.parseColor("#01AADD")), 0, mTitle1.length(), 0);
            navigationView.getMenu().getItem(0).setTitle(mTitle1);

                Menu menu = navigationView.getMenu();
                for (int i1 = 0; i1 < menu.size(); i1++) {
                    MenuItem menuItem = menu.getItem(i1);
                    SpannableString mNewTitle = new SpannableString(menuItem.getTitle().toString());
                    if (menuItem.getTitle().equals(getString(R.string.purchase_status))) {
                        mNewTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, mNewTitle.length(), 0);
                    }

                    if (menuItem.getTitle().equals(getString(R.string.consultation_status))) {
                        mNewTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, mNewTitle.length(), 0);
                    }

                    if (menuItem.getTitle().equals(getString(R.string.revenue_statistics))) {
                        mNewTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#0E5E08")), 0, mNewTitle.length(), 0);
                    }
                    menuItem.setTitle(mNewTitle);
                }

        }

        // The item-selected listener is installed whenever the view exists, even if the menu is
        // empty.
        if (navigationView != null)
            navigationView.setNavigationItemSelectedListener(new MainActivityListener(this));

    }

    /**
     * Brings the home panels back. chamberLayout animates at once and the bottom sheet expands.
     * The other animations are posted with delays of 0 and 700 ms, and for a verified ("Y") user
     * two more follow at 300 and 200 ms. It sets menuVisible and leaves refreshPending false.
     */
    public final void slideInPanels() {

        FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
        menuVisible = true;
        final Animation infoAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_in_from_left);
        final Animation chamberLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_in_from_left);
        final Animation appBarAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_down);
        final Animation socialLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_in_from_right);
        final Animation profileLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_in_from_right);

        if (refreshPending)
            refreshPending = false;

        // Because the view becomes VISIBLE at the start of the animation, the chamber layout is
        // clickable while it slides in.
        animateVisibility(chamberLayoutAnimation, chamberLayout, View.VISIBLE, interpolator);

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        new Handler(Looper.getMainLooper()).postDelayed(new AnimationStartRunnable(this,infoAnimation,interpolator,0), 0);
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.emoji2.text.g_2(8, this, appBarAnimation, interpolator),700
        );
        if(verificationStatus!=null && verificationStatus.equals("Y")){
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.fragment.app.f(6, this, socialLayoutAnimation, interpolator),300);
            new Handler(Looper.getMainLooper()).postDelayed(new AnimationStartRunnable(this,profileLayoutAnimation,interpolator,1), 200);
        }

    }

    /**
     * Mirrors slideInPanels without delays: every panel slides out and is marked INVISIBLE as its
     * animation starts.
     */
    public final void hideSearchPanels() {

        menuVisible = false;
        final Animation infoAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_out_to_left);
        final Animation chamberLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_out_to_left);
        final Animation appBarAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_up);
        final Animation socialLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_out_to_right);
        final Animation profileLayoutAnimation = AnimationUtils.loadAnimation(context, R.anim.draw_out_to_right);
        FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

        animateVisibility(chamberLayoutAnimation, chamberLayout, View.INVISIBLE, interpolator);
        animateVisibility(infoAnimation, notificationHolder, View.INVISIBLE, interpolator);
        animateVisibility(appBarAnimation, infoScroller, View.INVISIBLE, interpolator);
        // The social and profile panels are touched only for a "Y" user, the same condition under
        // which slideInPanels showed them.
        if(verificationStatus!=null && verificationStatus.equals("Y")){
            animateVisibility(socialLayoutAnimation, socialHolder, View.INVISIBLE, interpolator);
            animateVisibility(profileLayoutAnimation, profileHolder, View.INVISIBLE, interpolator);
        }


    }

    /**
     * Switches to second-list mode, with refreshPending set and the name, ICU and hospital modes
     * off. It rebinds the spinner to spinnerItems using banglaTypeface, plays the draw-up
     * animation with MenuAnimationListener attached, and then hides the center menu and panels.
     */
    public final void showSecondList() {

        drawerCloseRequested = false;
        secondListShown = true;
        refreshPending = true;
        nameSearchActive = false;
        isIcuSearch = false;
        isHospitalSearch = false;
        StringSpinnerAdapter spinnerAdapter = new StringSpinnerAdapter(context, spinnerItems, banglaTypeface, 0, 0);
        secondListSpinner.setAdapter(spinnerAdapter);

        Animation secondListAnim = AnimationUtils.loadAnimation(context, R.anim.second_list_draw_up);
        secondListSpinner.setAnimation(secondListAnim);
        secondListAnim.setAnimationListener(new MenuAnimationListener(this));
        secondListSpinner.startAnimation(secondListAnim);
        hideCenterMenu();
        hideSearchPanels();

    }

    /**
     * Receives the map object and stores it. It then recenters on the last saved position and
     * builds and applies the map style. Only if a location permission is granted does it configure
     * the map, install a new cluster manager with DoctorClusterRenderer, start location updates
     * and move the my-location button. Last, it asks for notification permission on API 33 and
     * above.
     */
    @Override
    public final void a(f6.a_2 g) {

        googleMap = g;
        SharedPreferences mapGeo = getSharedPreferences("MG", MODE_PRIVATE);
        String lat = mapGeo.getString("LAT", null);
        String lon = mapGeo.getString("LON", null);
        // Both saved strings must be present. startLocationUpdates writes them together, so before
        // the first fix the camera keeps its starting position.
        if (googleMap != null && lat != null && lon != null)
            googleMap.e(b8.b_2.P(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon))));

        try {
            h6.d_2 mapStyle = h6.d_2.O0(context);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                g.a.S(mapStyle);
            } catch (RemoteException ex) {
                throw new RuntimeRemoteException(ex);
            }
        } catch (android.content.res.Resources.NotFoundException ex) {
            ex.printStackTrace();
        }


        // Unlike setupMap, one of the two location permissions is enough here. Without either, the
        // method returns before clusterManager is created, and the notification request below is
        // skipped as well.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
        ) && (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED))
            return;

        try {
            googleMap.a.Y();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
        t_2 uiSettings = googleMap.d();
        try {
            ((g6.e_2) uiSettings.b).p0();
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }

        googleMap.f(locationCallback);

        // A new cluster manager replaces any earlier one each time this callback runs.
        zb.c_2 manager = new zb.c_2<>(context, googleMap);
        clusterManager = manager;
        ((bc.b_2) manager.f).d = true;

        // The renderer swap runs in a fixed order: clear the old renderer's o and p listeners,
        // reset the manager's holders, install the new renderer and call its b(), then copy the
        // manager's current l and k listeners onto it.
        bc.b_2 renderer = new DoctorClusterRenderer();
        bc.b_2 previousRenderer = (bc.b_2) manager.f;
        previousRenderer.o = null;
        previousRenderer.p = null;
        manager.c.b();
        manager.b.b();
        zb.c_2 rendererManager = ((bc.b_2) manager.f).c;
        rendererManager.b.b = null;
        rendererManager.c.b = null;
        manager.f = renderer;
        renderer.b();
        bc.a_2 currentRenderer = manager.f;
        zb.c_2.b_2 itemClickListener = manager.l;
        ((bc.b_2) currentRenderer).o = itemClickListener;
        bc.a_2 rendererForWindow = manager.f;
        zb.c_2.c_3 infoWindowClickListener = manager.k;
        ((bc.b_2) rendererForWindow).p = infoWindowClickListener;
        manager.d();
        try {
            if (clusterManager == null) {
                googleMap.a.l0(null);
            } else {
                googleMap.a.l0(new f6.c_2(clusterManager));
            }
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
        // Updates start only after the cluster manager exists, and their callback moves
        // googleMap's camera on each fix.
        startLocationUpdates();
        if (mapView != null) {
            // Looks up the view with id 1 and then its sibling with id 2, both parsed from the
            // strings "1" and "2". If id 1 is absent, the button keeps its position.
            if (mapView.findViewById(Integer.parseInt("1")) != null) {
                double offset2 = HospitalUtils.getScreenWidth(context);
                View locationButton = ((View) mapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton
                        .getLayoutParams();
                // move the my-location button to the top end corner
                rlp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                // The top margin equals the screen width in pixels as HospitalUtils reports it,
                // for example 1080 px on a 1080-px-wide display.
                rlp.setMargins(0, (int) offset2, 0, 0);
            }
        }

        boolean notificationPermissionGranted = true;
        // POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), so on older versions
        // notifications count as permitted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED)
                notificationPermissionGranted = false;
        }
        // Request code 101 is sent for this prompt.
        if(!notificationPermissionGranted){
            HospitalUtils.showPermissionDialog(context,getString(R.string.notification_permission_alert),
                                    new String[]{Manifest
                                    .permission.POST_NOTIFICATIONS}, 101);
        }
    }

    /**
     * Clears displayedNames, enters search mode and queries "doctors" through three chained j(...)
     * calls that pair "Y" with "V", "N" with "x" and value with field. TaskSuccessHandler kind 7
     * receives the value.
     */
    public final void searchDoctors(String field, String value) {

        displayedNames.clear();
        searchActive = true;
        progressBar.setVisibility(View.VISIBLE);
        firestore.b("doctors").j("Y", "V").j("N", "x").j(value, field).c()
                .addOnSuccessListener(new TaskSuccessHandler(7, this, value));

    }

    /**
     * Builds one doctor's marker text: "Dr. " plus fields "1" and "2", the batch, and the
     * specialities wrapped in an HTML font color. It then adds the marker at the geo point stored
     * under geoKey, tagged with profileId and the photo in field "i".
     */
    public final void addDoctorResult(DocumentSnapshot documentSnapshot, String batch, String profileId, String geoKey) {

        String drName = validation.AmountValidator.concat("Dr. ",documentSnapshot.j("1")," ",documentSnapshot.j("2"));
        displayedNames.add(drName);
        List<String> listSpeciality = (List<String>) documentSnapshot.b(app.firestore.FieldKeys.of("SPT"));
        // Stays empty when the document has no "SPT" list, so the snippet's last line is blank.
        String specialty = "";

        if (listSpeciality != null) {

            // The color comes from the first match in this order: GP (#F3966B when combined with
            // others, #4EBA26 when alone), then Diabetologist (#FF3300), then Dental Surgeon or
            // Dentist (#CEA7F4), and otherwise #FFEB3B. A [GP, Diabetologist] list is therefore
            // #F3966B.
            if (listSpeciality.contains("General Practitioner (GP)")) {

                if (listSpeciality.size() > 1) {
                    specialty = "(<font color=#F3966B>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
                } else {
                    specialty = "(<font color=#4EBA26>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
                }

            } else if (listSpeciality.contains("Diabetologist")) {

                specialty = "(<font color=#FF3300>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";

            } else if (listSpeciality.contains("Dental Surgeon") || listSpeciality.contains("Dentist")) {

                specialty = "(<font color=#CEA7F4>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";

            } else {

                specialty = "(<font color=#FFEB3B>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
            }

        }
        // Produces three lines, the formatted name, " (Batch - 45)" for batch "45", and the
        // colored specialities.
        String snippet = HospitalUtils.formatDoctorName(drName) + "\n (Batch - " + batch + ")\n" + specialty;
        addDoctorMarker(documentSnapshot.g(geoKey), snippet, profileId, documentSnapshot.j("i"), "doctors");

    }

    /**
     * Works like showNameSearch but opens the dialog on "doctors" with filter "D", which switches
     * the dialog to numeric input with a search button and radio group. It leaves the name-search
     * flag cleared.
     */
    public final void showDoctorSearch() {

        drawerCloseRequested = false;
        nameSearchActive = false;
        refreshPending = false;
        isIcuSearch = false;
        isHospitalSearch = false;
        clearMap();
        showSearchDialog("doctors","D");

        if (menuVisible) hideSearchPanels();
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        hideCenterMenu();

    }

    /**
     * Shows the new-feature dialog at most once, and only after doctorName is set.
     */
    public final void showPendingDetails() {

        if (doctorName != null && !detailsShown) {

            // With searchType "D" the dialog needs a "Y" user. Any other searchType, including
            // null, shows it to everyone.
            if (searchType != null && searchType.equals("D")) {

                if (verificationStatus != null && verificationStatus.equals("Y"))
                    HospitalUtils.showNewFeatureDialog(context, doctorName, specialityName, featureText, photoUrl, phoneNumber);
            } else
                HospitalUtils.showNewFeatureDialog(context, doctorName, specialityName, featureText, photoUrl, phoneNumber);

            // Set even when the "D" branch showed nothing, so an unverified user is not asked
            // again in this instance.
            detailsShown = true;

        }
    }


    /**
     * Handles three request codes. 49374 carries the scanner result, which is rebuilt into
     * scanResult and routed by its prefix. 12 carries a picked image that is decoded as a QR code.
     * 101 restarts location updates on RESULT_OK. Scan text without a known prefix opens a dialog
     * whose button is handled by ActivityClickDispatcher 22.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        fd.b_2 scanResult = null;
        if (requestCode == 49374) {
            if (resultCode == RESULT_OK) {

                String contents = data.getStringExtra("SCAN_RESULT");
                String formatName = data.getStringExtra("SCAN_RESULT_FORMAT");
                byte[] rawBytes = data.getByteArrayExtra("SCAN_RESULT_BYTES");

                int intentOrientation = data.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE);
                // Integer.MIN_VALUE is the default used when the extra is missing, and it is
                // turned into null.
                Integer orientation = (intentOrientation == Integer.MIN_VALUE ? null : intentOrientation);
                String errorCorrectionLevel = data.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL");
                String barcodeImagePath = data.getStringExtra("SCAN_RESULT_IMAGE_PATH");

                scanResult = new fd.b_2(contents, formatName, rawBytes, orientation, errorCorrectionLevel,
                        barcodeImagePath);


            } else {
                // A cancelled or failed scan produces a result whose fields are all null, so the
                // prefix checks below are skipped.
                scanResult = new fd.b_2(null, null, null, null, null, null);
            }

        }
        if (scanResult != null) {
            if (scanResult.a != null) {
                if (scanResult.a.contains(getString(R.string.doc_qr_url))) {
                    String profileId = scanResult.a.replace(getString(R.string.doc_qr_url), "").trim();
                    progressDialog = ProgressDialog.show(context, "", "Getting profile...", true, true);
                    openProfile("doctors", profileId, context, progressDialog);
                } else if (scanResult.a.contains(getString(R.string.hospital_qr_url))) {
                    String profileId = scanResult.a.replace(getString(R.string.hospital_qr_url), "").trim();
                    progressDialog = ProgressDialog.show(context, "", "Getting profile...", true, true);
                    // Here a hospital scan goes straight through openProfile to HospitalProfile,
                    // while decodeQrImage posts a DispatchRunnable after 400 ms.
                    openProfile("Hospital", profileId, context, progressDialog);
                } else {
                    AlertDialog bulder1 = new AlertDialog.Builder(context).create();
                    bulder1.setMessage(getString(R.string.not_telnovel));
                    bulder1.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new ActivityClickDispatcher(22));
                    bulder1.show();
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            // A null data intent, for example when the picker returns nothing, shows the no-image
            // toast instead of decoding.
            if (data != null) {
                Uri selectedImage = data.getData();
                decodeQrImage(selectedImage);
            } else HospitalUtils.showToast(context, getString(R.string.no_image));

        } else if (requestCode == 101){
            if(resultCode==RESULT_OK){
                startLocationUpdates();
            }
        }

    }


    /**
     * Back unwinds one layer at a time in a fixed order. It closes the drawer, collapses an
     * expanded or half-expanded sheet, ends an active search, closes the second list, and finally,
     * with the sheet collapsed, closes the center menu or offers the mail/exit dialog.
     * super.onBackPressed is not called, so Back alone never finishes the activity here, and Exit
     * is handled by DialogClickHandler kind 0.
     */
    @Override
    public final void onBackPressed() {

        // Set on every press, including presses that only close the drawer.
        drawerCloseRequested = true;

        if (drawerLayout.isDrawerOpen(8388611)) {

            drawerLayout.closeDrawer(8388611);

        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED) {

            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        } else if (searchActive) {

            // Ending a search hides the list and buttons and calls googleMap.b and
            // clusterManager.c. The panels slide back only if they are hidden.
            searchActive = false;
            secondListSpinner.setVisibility(View.INVISIBLE);
            secondListShown = false;
            closeButton.setVisibility(View.INVISIBLE);
            loadMoreButton.setVisibility(View.INVISIBLE);
            googleMap.b();
            clusterManager.c();
            if (!menuVisible) {

                slideInPanels();

            }

        } else if (secondListShown) {

            secondListSpinner.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            secondListShown = false;
            slideInPanels();

        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            if(optionsShown)
                hideCenterMenu();
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage("If you face problem using this app, mail us")
                        .setPositiveButton("Mail us",  new MainMenuDialogListener(this, 0))
                        .setNegativeButton("Exit",
                                new DialogClickHandler(this,0));
                builder.show();
            }

        }

    }

    /**
     * Order matters here. The theme is set before super.onCreate, the maps renderer is requested
     * before the layout with the map fragment is inflated, and context is assigned before any
     * helper reads it. Firestore settings are applied before its first query, and the result lists
     * are created before any posted runnable or listener can fill them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // The third argument is this activity as OnMapsSdkInitializedCallback.
        MapsInitializer.a(this, MapsInitializer.Renderer.LATEST, this);

        setContentView(R.layout.activity_main);
        context = this;

        b8.e_2.i(this);

        // persistenceSettings is built here but stored on the Firestore instance only below,
        // inside its lock.
        FirebaseFirestoreSettings.Builder settingsBuilder = new FirebaseFirestoreSettings.Builder();
        settingsBuilder.c = true;
        FirebaseFirestoreSettings persistenceSettings = settingsBuilder.a();

        // enable Crashlytics data collection
        s8.d_2 crashlytics = b8.e_2.e().c(s8.d_2.class);
        // Because collectionEnabled is the constant TRUE, only the non-null branches run. f
        // becomes false and g becomes TRUE, and firebase_crashlytics_collection_enabled is stored
        // as true. Then, depending on b() and e, the task source d is completed or replaced.
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        s_2 crashlyticsCore = crashlytics.a;
        Boolean collectionEnabled = Boolean.TRUE;
        v_2 dataCollection = crashlyticsCore.b;
        synchronized (dataCollection) {
            if (collectionEnabled != null) {
                dataCollection.f = false;
            }
            Boolean enabled;
            if (collectionEnabled != null) {
                enabled = collectionEnabled;
            } else {
                b8.e_2 firebaseApp = dataCollection.b;
                firebaseApp.b();
                enabled = dataCollection.a(firebaseApp.a);
            }
            dataCollection.g = enabled;
            SharedPreferences.Editor editor = dataCollection.a.edit();
            if (collectionEnabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            synchronized (dataCollection.c) {
                if (dataCollection.b()) {
                    if (!dataCollection.e) {
                        dataCollection.d.trySetResult(null);
                        dataCollection.e = true;
                    }
                } else if (dataCollection.e) {
                    dataCollection.d = new TaskCompletionSource<>();
                    dataCollection.e = false;
                }
            }
        }

        // Analytics collection receives the same TRUE value.
        FirebaseAnalytics.getInstance(context).a.zza(collectionEnabled);

        firestore = FirebaseFirestore.d();

        // Throws only if the instance has already started with different settings. A recreated
        // activity passes the same settings and gets through, but this block must still run before
        // any other Firestore call in the process.
        synchronized (firestore.b) {
            if (firestore.i != null && !firestore.h.equals(persistenceSettings)) {
                throw new IllegalStateException("FirebaseFirestore has already been started and its settings can no longer be changed. You can only call setFirestoreSettings() before calling any other methods on a FirebaseFirestore object.");
            }
            firestore.h = persistenceSettings;
        }
        firestore.b("API").k("googleMap").a(context, new SnapshotCallback(this, 4));
        loadMoreButton=(TextView) findViewById(R.id.load_mre);
        loadMoreButton.getBackground().setAlpha(190);
        notificationCount = (TextView) findViewById(R.id.notification_count);
        notificationForum = (TextView) findViewById(R.id.notification_forum);
        notificationIcon = (ImageView) findViewById(R.id.notification);
        adminAccessButton = (ImageView) findViewById(R.id.admin_access);


        infoScroller = (TextView) findViewById(R.id.info_scroller);
        popAnchor = findViewById(R.id.pop_anchor);

        walletIcon = (ImageView) findViewById(R.id.wallet);

        infoScroller.setSelected(true);

        newPostButton=(TextView) findViewById(R.id.new_post);

        messageIcon=(ImageView) findViewById(R.id.message);


        referButton = findViewById(R.id.refer);
        resetLocationText = findViewById(R.id.reset_location);
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable2(this,2),8000);
        mockLocationButton = (ImageView) findViewById(R.id.mock_location);

        secondListSpinner = (Spinner) findViewById(R.id.second_list);
        secondListSpinner.getBackground().setAlpha(100);
        progressBar = findViewById(R.id.progress_bar);


        View bottomSheet = findViewById(R.id.bottomsheet);
        bottomSheetOpener = (ImageView) findViewById(R.id.bottom_sheet_opener);

        headingImage = (ImageView) findViewById(R.id.heading);
        headingImage.getBackground().setAlpha(200);
        ConstraintLayout menuHolder = (ConstraintLayout) findViewById(R.id.menu_holder);
        menuHolder.getBackground().setAlpha(200);

        profileImage = (ImageView) findViewById(R.id.profile);
        doctorProfileImage = (CircularImageView) findViewById(R.id.doc_profile);
        doctorProfileImage.setShadowRadius(3);
        donorStatusIcon = (ImageView) findViewById(R.id.donorStatus);
        newMessageText = findViewById(R.id.new_message);
        appointmentStatusIcon = (ImageView) findViewById(R.id.appointment_status);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        adminAccessButton = findViewById(R.id.admin_access);
        walletBalanceText = findViewById(R.id.wallet_balance);
        notificationHolder = findViewById(R.id.notification_holder);
        notificationHolder.getBackground().setAlpha(190);
        chamberLayout = findViewById(R.id.cc_relativeLayout);
        chamberLayout.getBackground().setAlpha(190);
        profileHolder = findViewById(R.id.profile_holder);
        profileHolder.getBackground().setAlpha(190);
        socialHolder = findViewById(R.id.social_holder);
        socialHolder.getBackground().setAlpha(190);
        nameSearchIcon = findViewById(R.id.name_search);
        bmdcSearchIcon = findViewById(R.id.bmdc_search);
        emergencyRoomIcon = findViewById(R.id.emergency_room);
        emergencyRoomText = findViewById(R.id.emergency_room_text);
        myLocalDoctorButton = findViewById(R.id.my_local_doctor);
        nameSearchText = findViewById(R.id.name_search_text);
        bmdcSearchText = findViewById(R.id.bmdc_search_text);
        specialistsIcon = findViewById(R.id.specialists);
        specialistSearchText = findViewById(R.id.specialist_search_text);

        // Runnables posted above on the main looper run only after onCreate returns, so they
        // already find these lists allocated.
        displayedNames = new ArrayList<String>();
        spinnerItems = new ArrayList<String>();
        userDataList = new ArrayList<>();
        appointmentItems = new ArrayList<>();
        distanceItems = new ArrayList<>();
        filterItems = new ArrayList<>();
        emergencyIds = new ArrayList<> ();
        resultIds = new ArrayList<> ();
        documentIds = new ArrayList<String>();
        searchResults = new ArrayList<>();
        userDataItems = new ArrayList<>();
        locationItems = new ArrayList<>();
        historyItems = new ArrayList<> ();
        banglaTypeface= Typeface.createFromAsset(getAssets(),"kalpurush.ttf");

        if (!HospitalUtils.isNetworkConnected(context))
            HospitalUtils.showOfflineSnackbar(context, findViewById(R.id.map_constraint));

        this.boundsBuilder = new LatLngBounds.Builder();
        closeButton = findViewById(R.id.cross);

        ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();

        // The bottom sheet must be a direct child of a CoordinatorLayout carrying a
        // BottomSheetBehavior, otherwise onCreate throws with these messages.
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
            } else {
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
            }
        } else {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        TextView versionNum = findViewById(R.id.version_number);
        versionNum.setText("Version: 1.2.120");

        searchRecyclerView = findViewById(R.id.search_content_recyclerView);

        batchmateText=(TextView) findViewById(R.id.batchmate);
        medicalGraduateText=findViewById(R.id.medicalGraduate);
        // Orientation 0 makes the search results scroll horizontally.
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(searchRecyclerView.getContext(), 0, false));
        // Uses kind 1 over userDataItems. registerCallback installs its click listener later.
        doctorAdapter = new AppointmentAdapter2(1, context, userDataItems);// build the adapter with the array list
        fusedLocationClient = new zzbp(context);
        // The empty-profile menu replaces the inflated one before setupNavigationMenu recolors its
        // titles.
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.navigation_drawer_menu_empty_profile);
        setupProfileButtons();
        setupNavigationMenu();
        SharedPreferences getVerificationStatus = getSharedPreferences("verification_status", MODE_PRIVATE);
        verificationStatus = getVerificationStatus.getString("verification_status", "N");
        SharedPreferences prefs10 = getSharedPreferences("my_ID",MODE_PRIVATE);
        myId = prefs10.getString("my_ID",null);

        if(myId != null) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new MainActivityRunnable(this,1), 0);
        }
        loadPreferences();

        // Marker photos are a tenth of the screen's width and height, so 108×192 px on a 1080×1920
        // display.
        imageWidth = HospitalUtils.getScreenWidth(context) * 0.1;
        imageHeight = HospitalUtils.getScreenHeight(context) * 0.1;


        // Handles launch extras. An "admins" string is copied to the clipboard, a shared image is
        // decoded as a QR code, and a data URI opens the profile named by its last path segment.
        if (getIntent().getExtras() != null) {
            String notificationPayload = getIntent().getExtras().getString("admins");
            if(notificationPayload!=null)
        {
            HospitalUtils.copyToClipboard(context,notificationPayload);
        }

            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only ACTION_SEND with an image MIME type, such as image/png, is decoded. Other
            // shared content is ignored.
            if (Intent.ACTION_SEND.equals(action) && type != null) {
                if (type.startsWith("image/")) {
                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (imageUri != null) {
                        decodeQrImage(imageUri);
                    }
                }
            }


            Uri intent_uri = getIntent().getData();
            if (intent_uri != null) {

                // A URI ending in /doctors/abc123 gives "abc123". A URI with no path gives null.
                String profileId = intent_uri.getLastPathSegment();

                progressDialog = ProgressDialog.show(context, "", "Getting profile...", true, true);
                // URIs containing "doctors" open the doctor profile. Any other URI posts a p0_2
                // runnable with kind 18 and the id after 400 ms.
                if (intent_uri.toString().contains("doctors")) {

                    openProfile("doctors", profileId, context, progressDialog);

                } else {
                    progressDialog.show();
                    new Handler(Looper.getMainLooper()).postDelayed(new p0_2(18, this, profileId), 400);
                }

            }
        }


        if (secondListSpinner != null) {
            secondListSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        }

        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(context,0),0);
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable2(context,0),0);
        android.support.v4.media.c_2.g(firestore, "searchTopic", "i").addOnSuccessListener(new MainSnapshotHandler(this, 1));

        // Without a stored id the registration options open, at most once per instance.
        if (myId == null)
            showRegistrationOptions();

        // Either location permission is enough to create the callback that a(...) later gives to
        // the map.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) || (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED)) {
            locationCallback = new LastLocationCheckCallback(this);
        }

        firestore.b("registeredSpecialist").k("speciality").a(context, new MainActivityFirestoreListener(this, 1));


        headingImage.setOnClickListener(new MainClickListener(this,3));

        SlideIconSheetCallback sheetCallback = new SlideIconSheetCallback(this);
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);

        // Sessions whose "superAdmin" flag is "N", the default, record a daily stat and post three
        // more runnables 200 to 500 ms later.
        SharedPreferences prefsAdmin = getSharedPreferences("verification_status", MODE_PRIVATE);
        String grant = prefsAdmin.getString("verification_status", "N");
        SharedPreferences prefs = getSharedPreferences("superAdmin", MODE_PRIVATE);
        String superAdmin = prefs.getString("superAdmin", "N");
        if(superAdmin.equals("N")) {
            // The key is the status followed by the day of the month, so "N" on the 7th gives
            // "N7", incremented by 1.0.
            HospitalUtils.incrementStat(grant + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 1.0);
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.h_2(grant, 23), 200);
            new Handler(Looper.getMainLooper()).postDelayed(new q4.a_2(1), 500);
            new Handler(Looper.getMainLooper()).postDelayed(new DailyRunnable(1), 200);
        }


        // The number selects the action inside each dispatcher class. Within each class, the
        // numbers used here and in setupProfileButtons do not repeat.
        batchmateText.setOnClickListener(new MainMenuClickListener(this,1));
        medicalGraduateText.setOnClickListener(new MainNavClickListener2(this,2));
        referButton.setOnClickListener(new MainClickListener(this,1));
        mockLocationButton.setOnClickListener(new MainMenuClickListener(this,2));
        resetLocationText.setOnClickListener(new MainNavClickListener2(this,3));
        adminAccessButton.setOnClickListener(new MainClickListener(this,2));
        notificationCount.setOnClickListener(new MainMenuClickListener(this,3));
        notificationIcon.setOnClickListener(new MainNavClickListener2(this,4));
        walletIcon.setOnClickListener(new MainNavClickListener2(this,0));
        socialHolder.setOnClickListener(new MainClickListener(this,0));
        messageIcon.setOnClickListener(new MainMenuClickListener(this,0));
        newMessageText.setOnClickListener(new MainNavClickListener2(this,1));
        nameSearchIcon.setOnClickListener(new MainMenuClickListener(this,4));
        nameSearchText.setOnClickListener(new MainNavClickListener2(this,5));
        bmdcSearchIcon.setOnClickListener(new MainClickListener(this,4));
        bmdcSearchText.setOnClickListener(new MainMenuClickListener(this,5));
        specialistsIcon.setOnClickListener(new MainNavClickListener2(this,6));
        specialistSearchText.setOnClickListener(new MainClickListener(this,5));
        emergencyRoomIcon.setOnClickListener(new MainMenuClickListener(this,6));
        emergencyRoomText.setOnClickListener(new MainNavClickListener2(this,7));
        myLocalDoctorButton.setOnClickListener(new MainClickListener(this,6));

    }




    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Unregisters the single stored callback so no more fixes reach a destroyed activity, and
        // nulls the field so a later call does not remove it twice.
        if (locationUpdatesCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationUpdatesCallback);
            locationUpdatesCallback = null;
        }

        // onPause has already detached this listener, so the call here repeats that step.
        if (listenerRegistration != null && chamberListener != null)
            listenerRegistration.c(chamberListener);

    }

    /**
     * Detaches the chamber listener on every pause. onResume attaches a new one only when an "e"
     * entry is stored.
     */
    @Override
    public final void onPause() {

        super.onPause();
        if (listenerRegistration != null && chamberListener != null)
            listenerRegistration.c(chamberListener);

    }

    /**
     * Only the first result is checked, and for code 1 that is the fine-location result. Code 1
     * calls setupMap again or asks once more, and code 2 starts the scanner or asks again for the
     * camera. Other codes, such as 101, do nothing here. An empty result array, which arrives when
     * the request is interrupted, also does nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (requestCode == 1) {
                    setupMap();
                }
                if (requestCode == 2) {
                    startQrScanner();
                }

            } else {
                if (requestCode == 1) {

                    HospitalUtils.showPermissionDialog(context,getString(R.string.location_permission_alert),new String[]{
                            Manifest
                                    .permission.ACCESS_FINE_LOCATION, Manifest.permission
                            .ACCESS_COARSE_LOCATION}, 1);
                }
                if (requestCode == 2) {

                    HospitalUtils.showPermissionDialog(context,getString(R.string.camera_permission_alert),new String[]{
                            Manifest
                                    .permission.CAMERA}, 2);

                }
            }
        }

    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // The default click listener is set again here only when emergencyDialogShown is false.
        if (!emergencyDialogShown)
            registerCallback();
    }

    @Override
    public final void onResume() {

        super.onResume();

        // Topic subscriptions work as follows. Every install gets Telnovel, doctor profiles also
        // get doctors, and a set userKey gets its own topic. Users without an id get
        // commonProfile.
        FirebaseMessaging.c().f("Telnovel");
        // Reloads myId and userKey on every resume, so values written by other screens take effect
        // when the user returns here.
        loadPreferences();
        profileType = getSharedPreferences("profile_type",MODE_PRIVATE).getString("profile_type",null);
        if(profileType!=null){
            if(profileType.equals("doctors")){
                FirebaseMessaging.c().f("doctors");
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(new MenuAnimationRunnable(context,2), 0);

        if (userKey != null) {
            getSharedPreferences("U", MODE_PRIVATE).edit().putString("U", userKey).apply();
            FirebaseMessaging.c().f(userKey);
        }

        if (myId != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable2(this,1),7000);
        }

        // With an id, it reads the profile, the admin and super-admin flags (the latter two only
        // when userKey is also set) and the wallet. It also attaches a FirestoreResultHandler
        // listener and the followers-topic listener with a fresh list.
        if (myId != null) {
            progressBar.setVisibility(View.VISIBLE);
            Profile profile = Profile.getInstance();
            firestore.b("commonProfile").k(myId).g().addOnSuccessListener(new TaskSuccessHandler(5, this, profile));

            SharedPreferences adminPrefs = getSharedPreferences("admins", MODE_PRIVATE);
            // Both role lookups are skipped without userKey, which leaves their preference files
            // as they are.
            if (userKey != null)
                firestore.b("admins").k(myId).g().addOnSuccessListener(new ActionSuccessListener(9, this, adminPrefs));

            SharedPreferences superAdminPrefs = getSharedPreferences("superAdmin", MODE_PRIVATE);
            if (userKey != null)
                firestore.b("superAdmin").k(myId).g().addOnSuccessListener(new TaskSuccessHandler(6, this, superAdminPrefs));

            android.support.v4.media.c_2.h(firestore.b("commonProfile"), myId, "C", "c").a(context, new FirestoreResultHandler(this, 7));
            firestore.b("wallet").k(myId).g().addOnSuccessListener(new MainSnapshotHandler(this, 0));


            List<String> followersTopicList = new ArrayList<>();
            firestore.b("commonProfile").k(myId).d("T").a(context, new r_2(2, this, followersTopicList));

            // feedbackPending adds one more listener, MainActivityFirestoreListener with kind 0.
            if (feedbackPending)
                android.support.v4.media.c_2.h(firestore.b("commonProfile"), myId, "C", "f").a(context, new MainActivityFirestoreListener(this, 0));
        } else {
            FirebaseMessaging.c().f("commonProfile");
        }

        setupNavigationMenu();

        SharedPreferences key = getSharedPreferences("e", MODE_PRIVATE);
        String entry = key.getString("e", null);

        SharedPreferences history = getSharedPreferences("HISTORY",MODE_PRIVATE);
        callSeen = history.getString("CALL_SEEN", null);
        f9.i_2 databaseReference = f9.i_2.a();

        // A stored "e" entry attaches a new chamberListener at the reference built from "i", "C"
        // and the entry. onPause detaches it again.
        if (entry != null) {

            chamberListener = new MainActivityHistoryListener(this);
            listenerRegistration = databaseReference.b().e("i").e("C").e(entry);
            listenerRegistration.b(chamberListener);

        }

        // CHAMBER_APPOINTMENT is reset to false on every resume.
        getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE).edit().putBoolean("CHAMBER_APPOINTMENT", false).apply();
        if (myId != null) {

            // The AppReset document is read on each resume, with separate handlers for success and
            // failure.
            firestore.b("AppReset").k(myId).g().addOnSuccessListener(new MainSnapshotListener(this,0))
                    .addOnFailureListener(new MainActivityFailureListener(this, 0));

        }

    }

    /**
     * Hides all nine center-menu views at once, then pops up the local-doctor button with an
     * overshoot and posts MenuAnimationRunnable kind 0 after 650 ms.
     */
    public final void showCenterMenu() {

        nameSearchText.setVisibility(View.INVISIBLE);
        bmdcSearchText.setVisibility(View.INVISIBLE);
        emergencyRoomText.setVisibility(View.INVISIBLE);
        specialistsIcon.setVisibility(View.INVISIBLE);
        specialistSearchText.setVisibility(View.INVISIBLE);
        nameSearchIcon.setVisibility(View.INVISIBLE);
        bmdcSearchIcon.setVisibility(View.INVISIBLE);
        emergencyRoomIcon.setVisibility(View.INVISIBLE);
        myLocalDoctorButton.setVisibility(View.INVISIBLE);
        animateVisibility(AnimationUtils.loadAnimation(context, R.anim.center_menu_draw_up), myLocalDoctorButton,
                View.VISIBLE, new OvershootInterpolator()
        );
        new Handler(Looper.getMainLooper()).postDelayed(new MenuAnimationRunnable(this,0), 650);

    }

    /**
     * Clears optionsShown and sends the four icons toward the corners with an anticipate
     * interpolator, each marked INVISIBLE as its animation starts. It then posts
     * MenuAnimationRunnable kind 1 after 200 ms.
     */
    public final void hideCenterMenu() {

        optionsShown = false;

        animateVisibility(AnimationUtils.loadAnimation(context, R.anim.from_up_left), nameSearchIcon,
                View.INVISIBLE, new AnticipateInterpolator()
        );
        animateVisibility(AnimationUtils.loadAnimation(context, R.anim.from_up_right), bmdcSearchIcon,
                View.INVISIBLE, new AnticipateInterpolator()
        );
        animateVisibility(AnimationUtils.loadAnimation(context, R.anim.from_bottom_left), specialistsIcon,
                View.INVISIBLE, new AnticipateInterpolator()
        );
        animateVisibility(AnimationUtils.loadAnimation(context, R.anim.from_bottom__right), emergencyRoomIcon,
                View.INVISIBLE, new AnticipateInterpolator()
        );
        new Handler(Looper.getMainLooper()).postDelayed(new MenuAnimationRunnable(this,1), 200);

    }

    /**
     * Calls googleMap.b and clusterManager.c, so a(...) must have run first. It also closes the
     * second list and the close and load-more buttons.
     */
    public final void clearMap() {

        googleMap.b();
        clusterManager.c();
        secondListSpinner.setVisibility(View.INVISIBLE);
        secondListShown = false;
        closeButton.setVisibility(View.INVISIBLE);
        loadMoreButton.setVisibility(View.GONE);
    }

    /**
     * Message and notification controls show when profileType is set, or when only myId is set.
     * With neither they are gone. newMessageText is hidden only when profileType is null.
     */
    public final void setupProfileButtons() {

        appointmentStatusIcon.setOnClickListener(new MainMenuClickListener(this,7));
        profileImage.setOnClickListener(new MainNavClickListener2(this, 9));
        donorStatusIcon.setOnClickListener(new MainClickListener(this,7));

            if(profileType!=null){
                messageIcon.setVisibility(View.VISIBLE);
                notificationIcon.setVisibility(View.VISIBLE);
                notificationCount.setVisibility(View.VISIBLE);
            } else {
                messageIcon.setVisibility(View.GONE);
                newMessageText.setVisibility(View.GONE);
                notificationIcon.setVisibility(View.GONE);
                notificationCount.setVisibility(View.GONE);
                if(myId!=null) {
                    messageIcon.setVisibility(View.VISIBLE);
                    notificationIcon.setVisibility(View.VISIBLE);
                    notificationCount.setVisibility(View.VISIBLE);
                }
            }

    }

    /**
     * For each document, every field whose name contains "geo" counts as a location. Its distance
     * from currentLocation is computed, and the nearest one receives that doctor's single marker,
     * so a doctor with geo1 at 2 km and geo2 at 500 m is pinned at geo2. displayedNames receives
     * the name once per geo field.
     */
    public final void addNearbyDoctors(QuerySnapshot e) {

        documentIds.clear();

        // A null snapshot leaves documentIds empty and adds no markers.
        if (e != null) {

            for (DocumentSnapshot documentSnapshot : (ArrayList<DocumentSnapshot>) e.a()) {

                documentIds.add(documentSnapshot.h());

                final ArrayList<LocationEntry> distances = new ArrayList<>();

                final Map<String, Object> map = documentSnapshot.e();
                if (map != null) {
                    String drName = null;
                    String specialty = null;
                    for (String key : map.keySet()) {

                        // The match is a substring test, so "geoHome" counts as well as "geo".
                        if (key.contains("geo")) {

                            drName = validation.AmountValidator.concat("Dr. ", documentSnapshot.j("1"), " ", documentSnapshot.j("2"));
                            List<String> listSpeciality = (List<String>) documentSnapshot.b(app.firestore.FieldKeys.of("SPT"));

                            if (listSpeciality != null) {

                                if (listSpeciality.contains("General Practitioner (GP)")) {

                                    if (listSpeciality.size() > 1) {
                                        specialty = "(<font color=#F3966B>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
                                    } else {
                                        specialty = "(<font color=#4EBA26>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
                                    }

                                } else if (listSpeciality.contains("Diabetologist")) {

                                    specialty = "(<font color=#FF3300>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";

                                } else if (listSpeciality.contains("Dental Surgeon") || listSpeciality.contains("Dentist")) {

                                    specialty = "(<font color=#CEA7F4>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";

                                } else {

                                    specialty = "(<font color=#FFEB3B>" + HospitalUtils.joinList(new ArrayList<>(listSpeciality)) + "</font>)";
                                }

                            }

                            com.google.firebase.firestore.GeoPoint geoPoint = documentSnapshot.g(key);

                            // A null point for a geo-named field throws here and stops the whole
                            // loop.
                            Objects.requireNonNull(geoPoint);

                            double latitude = geoPoint.a;

                            geoPoint = documentSnapshot.g(key);

                            Objects.requireNonNull(geoPoint);

                            double longitude = geoPoint.b;
                            double currentLatitude = currentLocation.a;
                            double currentLongitude = currentLocation.b;

                            double liveDistance = distanceMeters(new LatLng(latitude, longitude), new LatLng(currentLatitude, currentLongitude));

                            distances.add(new LocationEntry(liveDistance, "0", documentSnapshot.g(key)));
                            // Sorting after each insert with LocationEntry.SCALE keeps the nearest
                            // entry at index 0.
                            Collections.sort(distances, LocationEntry.SCALE);

                           // This sits inside the field loop, so a doctor with two geo fields is
                           // listed twice.
                           displayedNames.add(drName);
                        }
                    }


                    // A document without any geo field contributes only its id.
                    if (distances.size() != 0){
                        String snippet = validation.AmountValidator.concat(drName, "\n", specialty);
                        addDoctorMarker(distances.get(0).owner, snippet, documentSnapshot.h(), documentSnapshot.j("i"),"doctors");
                    }

                }
            }
        }

    }

    /**
     * Attaches a MainActivityFirestoreListener (kind 2) to the collection's "i" document. It then
     * builds the dialog with a fresh results list and adapter and filters appointmentItems on
     * every keystroke. The dialog is handed to a runnable posted 300 ms later.
     */
    public final void showSearchDialog(String searchCategory, String filter ) {

        firestore.b(searchCategory).k("i").a(context, new MainActivityFirestoreListener(this, 2));
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(null);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.layout_search_dialogue, null, false);
        TextView title = dialogLayout.findViewById(R.id.heading);
        title.getBackground().setAlpha(160);
        EditText etInput = dialogLayout.findViewById(R.id.input);
        CircularProgressButton etSearch = dialogLayout.findViewById(R.id.search);
        RadioGroup radioGroup = dialogLayout.findViewById(R.id.radio_group);
        RadioButton medicalRb = dialogLayout.findViewById(R.id.medical);
        medicalRb.setChecked(true);
        RadioButton dentalRb = dialogLayout.findViewById(R.id.dental);

        RecyclerView searchListView = dialogLayout.findViewById(R.id.search_suggestion);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
        // A new list and adapter per dialog keep an earlier dialog's results out of this one.
        searchResults = new ArrayList<>();
        searchSuggestionAdapter = new AppointmentAdapter(7, context, searchResults);
        title.setText(getString(R.string.search_by_name));

        searchListView.setLayoutManager(linearLayoutManager);
        searchListView.setVisibility(View.VISIBLE);

        // Filter "D" shows the search button and radio group, switches the heading to the BMDC
        // text and limits input to digits. Any other filter keeps the name heading.
        if (filter.equals("D")) {
            etSearch.setVisibility(View.VISIBLE);
            etSearch.setText(getString(R.string.search));
            radioGroup.setVisibility(View.VISIBLE);
            title.setText(getString(R.string.search_by_BMDC));
            etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke rebuilds the results with a case-insensitive substring match on
                // g, so input "cen" matches "Central Clinic". Empty input leaves the list empty.
                searchResults.clear();
                searchListView.setAdapter(searchSuggestionAdapter);
                if (etInput.getText() != null && validation.AmountValidator.textLength(etInput) != 0) {
                    ArrayList<AppointmentInfoModel> items = appointmentItems;
                    for (int x = 0; x < items.size(); x++) {

                        if (items.get(x).g.toLowerCase().contains((etInput.getText().toString().toLowerCase()))) {

                            // A suggestion copies only g, n, mi, i and di from its source, and the
                            // other fields are fixed "0" or "" values.
                            AppointmentInfoModel searchable = new AppointmentInfoModel(items.get(x).g, items.get(x).n, items.get(x).mi, items.get(x).i, "0", items.get(x).di, "", "0", "0", "", "", "");
                            searchResults.add(searchable);
                            searchListView.setAdapter(searchSuggestionAdapter);

                        }
                    }
                } else {
                    searchResults.clear();
                    searchListView.setAdapter(searchSuggestionAdapter);

                }

            }
        });

        // rowClickListener is static, so the most recently opened dialog's handler serves every
        // AppointmentAdapter.
        AppointmentAdapter.rowClickListener = new t1.c_2(7, this, dialog);

        // The listener receives both radio buttons and the input field, so the medical or dental
        // choice and the text are read when the button is pressed.
        etSearch.setOnClickListener(new DialogClickListener2(this,medicalRb,dentalRb,etInput,filter,dialog));

        dialog.setOnDismissListener(new DialogDismissListener4(this,1));
        dialog.setView(dialogLayout);
        new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.i_2(dialog, 12), 300);

    }

    /**
     * Shows the emergency doctor list in AppointmentAdapter2 (kind 8), with item and cancel
     * listeners bound to userList. Join goes to EmergencyRoomClickListener kind 1 and cancel to
     * MainActionClickListener kind 1. It enters search mode and turns off the ICU flag.
     */
    public final void showEmergencyDialog(ArrayList<UserDataModel> userList) {

        searchActive = true;
        refreshPending = true;
        isIcuSearch = false;
        progressBar.setVisibility(View.INVISIBLE);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View dialogLayout = getLayoutInflater().inflate(R.layout.emergency_list, null, false);

        RecyclerView searchItems = dialogLayout.findViewById(R.id.my_appointments);
        searchItems.setLayoutManager(new LinearLayoutManager(searchItems.getContext(), 1, false));
        TextView eg = dialogLayout.findViewById(R.id.title);
        TextView joinSearch = dialogLayout.findViewById(R.id.join);
        TextView cancelSearch = dialogLayout.findViewById(R.id.cancel);
        LinearLayout jointButton = dialogLayout.findViewById(R.id.join_cancel);

        // The join/cancel row is made visible only for "Y" users, and for others it keeps the
        // visibility set in the layout.
        if (verificationStatus != null && verificationStatus.equals("Y")) {
            jointButton.setVisibility(View.VISIBLE);
        }
        eg.setText(getString(R.string.emergency_doctor));

        boolean hasMarker = false;
        // If the user's key is already in the list, join becomes an update and cancel stays;
        // otherwise cancel is hidden. Each entry's getId must be non-null.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getId().equals(userKey)) {
                hasMarker = true;
                break;
            }
        }
        if (hasMarker) {
            joinSearch.setText(getString(R.string.update_joint_time));

        } else cancelSearch.setVisibility(View.GONE);

        joinSearch.setOnClickListener(new EmergencyRoomClickListener(this,dialog,1));
        cancelSearch.setOnClickListener(new MainActionClickListener(this,dialog,1));

        AppointmentAdapter2 searchAdapter = new AppointmentAdapter2(8, context, userList);
        searchItems.setAdapter(searchAdapter);
        searchAdapter.clickListener = new q4.f(this,userList);
        searchAdapter.cancelListener = new androidx.fragment.app.g_2(11,this,userList);

        dialog.setView(null);
        dialog.setView(dialogLayout);
        dialog.show();
        // Set after show, and this class never clears it, so onRestart skips registerCallback from
        // now on.
        emergencyDialogShown = true;
        dialog.setOnDismissListener(new MainActivityDismissListener(this,0));
    }

    /**
     * Prepares an emergency-doctor search. It clears the names, clusters, map and both id lists,
     * sets searchRadius to 4 and searchMode to "ED", hides the menus and posts
     * MainActivityRunnable kind 4 after 400 ms.
     */
    public final void startEmergencySearch() {

        String verificationStatus = MainActivity.this.verificationStatus;

        // The "ED" stat is logged for users who are null or "N", and for no other status.
        if (verificationStatus == null || verificationStatus.equals("N")) {
            HospitalUtils.updateStat("ED", true);
        }
        displayedNames.clear();
        clusterManager.c();
        googleMap.b();
        searchRadius = 4;
        drawerCloseRequested = false;
        searchMode = "ED";
        resultIds.clear();
        emergencyIds.clear();
        hideCenterMenu();
        hideSearchPanels();
        progressBar.setVisibility(View.VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable(this,4), 400);

    }

    /**
     * Each fix moves the camera to it and becomes currentLocation. It is also saved in "MG", which
     * a(...) reads on the next start, and for a user with an id it is written to their
     * commonProfile document.
     */
    public final void startLocationUpdates() {

        e6.i_2 locationCallback = new e6.i_2() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                // A result can hold several locations. They are handled in order, so the last one
                // is what remains in currentLocation and "MG".
                for (Location location : (List<Location>) locationResult.a) {
                    if (location != null) {
                        googleMap.e(b8.b_2.P(new LatLng(location.getLatitude(), location.getLongitude())));
                        String myLatitude = Double.toString(location.getLatitude());
                        String myLongitude = Double.toString(location.getLongitude());
                        currentLocation = new com.google.firebase.firestore.GeoPoint(location.getLatitude(), location.getLongitude());
                        getSharedPreferences("MG", MODE_PRIVATE).edit().putString("LAT", myLatitude).putString("LON", myLongitude).apply();
                        if (myId != null) {
                            Map<String, Object> locationGeo = new HashMap<>();
                            locationGeo.put("geo", currentLocation);
                            // LL is the current epoch time in milliseconds as a decimal string.
                            locationGeo.put("LL", "" + System.currentTimeMillis());
                            firestore.b("commonProfile").k(myId).k(locationGeo);
                        }
                    }
                }

            }
        };

        // Without either location permission no request is made, and the callback built above is
        // discarded.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
        ) && (androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED))
            return;

        LocationRequest locationRequest = LocationRequest.O0();
        b8.b_2.T0(100);
        locationRequest.a = 100;

        ArrayList<LocationRequest> locationRequestArrayList = new ArrayList<>();
        locationRequestArrayList.add(locationRequest);
        // Removing the earlier callback keeps one active subscription when this runs again, for
        // example from onActivityResult code 101 after a(...).
        if (locationUpdatesCallback != null)
            fusedLocationClient.removeLocationUpdates(locationUpdatesCallback);
        locationUpdatesCallback = locationCallback;
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

    }

    /**
     * Chooses the data set by gender. "M" gives docGeoM, any other non-null value gives docGeoF,
     * and null gives the mixed docGeo. filter selects within it, and MainDoctorsLoadListener
     * receives gender, filter and displayIcu.
     */
    public final void searchGeo(String filter, String gender, boolean displayIcu) {

        progressBar.setVisibility(View.VISIBLE);
        geoSearchActive = false;
        String docGeoName;
        if (gender != null)
            docGeoName = gender.equals("M") ? "docGeoM" : "docGeoF";
        else
            docGeoName = "docGeo";

        android.support.v4.media.c_2.g(firestore, docGeoName, filter)
                .addOnSuccessListener(new MainDoctorsLoadListener(gender, filter, this, displayIcu));

    }

    public final class DoctorClusterRenderer extends bc.b_2 {

        /** The activity, read by the runnable this renderer posts (androidx.activity.b_2 kind 22). */
        public final MainActivity this$0 = MainActivity.this;

        /**
         * Must be built after googleMap and clusterManager are set, as a(...) does, because the
         * superclass constructor receives both.
         */
        public DoctorClusterRenderer() {

            super(MainActivity.this.context, MainActivity.this.googleMap, MainActivity.this.clusterManager);

        }

        /**
         * Draws each marker's icon from the custom_map_marker layout, showing the item's icon
         * bitmap and its title parsed as HTML. The resulting bitmap goes into markerOptions.d and
         * the snippet into markerOptions.c.
         */
        @Override
        public final void c(zb.b_2 clusterItem, h6.f markerOptions) {

            MapMarker markerItem = (MapMarker) clusterItem;

            // Posts a runnable with this renderer 500 ms later on each call, once per rendered
            // item.
            new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(this, 22), 500);
            Activity context = MainActivity.this;
            Bitmap img = markerItem.icon;
            String markerTitle = markerItem.title;
            View savedLocationView = context.getLayoutInflater().inflate(R.layout.custom_map_marker, null);
            ImageView photo = (CircularImageView) savedLocationView.findViewById(R.id.doctor);
            TextView textViewTaskTitle = (TextView) savedLocationView.findViewById(R.id.doctor_name);
            photo.setImageBitmap(img);
            textViewTaskTitle.setText(Html.fromHtml(markerTitle), TextView.BufferType.SPANNABLE);
            ConstraintLayout p = (ConstraintLayout) savedLocationView.findViewById(R.id.frame);
            // The inflated layout is never attached to a window, so it is measured at its natural
            // size (UNSPECIFIED) and laid out by hand before the drawing cache can supply a
            // bitmap.
            p.setDrawingCacheEnabled(true);
            p.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            p.layout(0, 0, p.getMeasuredWidth(), p.getMeasuredHeight());
            p.buildDrawingCache(true);
            Bitmap b = (p).getDrawingCache();
            markerOptions.d = y5.a_2.F(b);
            markerOptions.c = markerItem.snippet;

        }

        @Override
        public final void d() {
        }

        /**
         * Returns true only when cluster.a() exceeds 5, so 6 gives true and 5 gives false.
         */
        @Override
        public final boolean e(zb.a_2 cluster) {

            return cluster.a() > 5;

        }
    }

}
