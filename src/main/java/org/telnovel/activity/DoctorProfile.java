/*
 * Displays one doctor's profile and lets the viewer call, report, bookmark or manage that doctor's
 * chambers. onCreate binds the views and reads the viewer's identity from several
 * SharedPreferences files. It takes the doctor id from the intent extras, a deep-link Uri or,
 * failing both, the viewer's own id. onResume and onRestart then register listeners for the doctor
 * document, its chamber collection and its online-chamber entry, passing this activity to each
 * one. Most state is kept in public fields so that listener classes holding the activity, such as
 * OnlineStatusListener, can read and set it. onResume also runs a root check and blocks the screen
 * with an exit dialog when that check finds root.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.media.c_2;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

import adapters.ChamberInfoAdapter;
import adapters.DrugAdAdapter;

import com.google.firebase.firestore.GeoPoint;

import app.callbacks.ChamberPackageSuccessListener;

import com.android.volley.Request;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import errors.CallFailureListener;

import f9.g_2;
import f9.i_2;

import ga.j_2;

import validation.AmountValidator;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import app.listeners.ActionSuccessListener;
import app.listeners.ActionSuccessListener2;
import app.listeners.ActivityClickDispatcher;
import app.listeners.AvailabilityClickListener;
import app.listeners.DateSetListener;
import app.listeners.DialogClickListener2;
import app.listeners.DialogDismissListener2;
import app.listeners.DialogDismissListener3;
import app.listeners.DialogDismissListener4;
import app.listeners.DoctorMenuItemClickListener;
import app.listeners.DoctorProfileClickListener;
import app.listeners.DoctorProfileClickListener2;
import app.listeners.DoctorProfileClickListener4;
import app.listeners.DoctorProfileClickListener5;
import app.listeners.DoctorProfileClickListener6;
import app.listeners.DoctorProfileDialogClickListener;
import app.listeners.DoctorProfileDialogListener;
import app.listeners.DoctorProfileListener;
import app.listeners.DoctorProfileLoadListener;
import app.listeners.DoctorProfileScrollListener;
import app.listeners.DoctorProfileSnapshotCallback;
import app.listeners.DoctorProfileSuccessListener;
import app.listeners.DoctorProfileSuccessListener2;
import app.listeners.DoctorProfileTask;
import app.listeners.DoctorWalletClickListener;
import app.listeners.ItemActionClickListener;
import app.listeners.JsonPostRequest2;
import app.listeners.MultiResultListener;
import app.listeners.OfflineCountdownTimer;
import app.listeners.ProfileMailListener;
import app.listeners.ProfileSnapshotListener2;
import app.listeners.SnapshotResultHandler;

import app.session.ChamberSlot;
import app.session.DoctorData;
import app.session.GalleryUtils;
import app.session.ItemData;

import batch.BatchWriter;

import org.telnovel.R;
import org.json.JSONException;
import org.json.JSONObject;

import app.work.ComponentCallbacks;
import app.work.CallbackHub;

import snapshots.ChamberSnapshotListener;

import app.common.HospitalUtils;

public class DoctorProfile extends Activity {

    public static final int DEFAULT_MODE = 0;
    /** Mode constant the merged listeners read for this screen. */
    public static final int DEFAULT_FLAG = 0;
    /** The doctor's "V" (Dr. prefix), the chamber's "N" (fee) and "ED" (emergency), the doctor's "C", "G" and "AGR", and the chosen closing date's text. */
    public String drPrefixFlag, extraId, extraText, extraString, pendingValue, pendingValue2, selectedDate;
    /** The division key of each chamber in chamberList. */
    public ArrayList<String> chamberIds = new ArrayList<>();
    /** Online-consultation checkboxes: finished, ready, requested. */
    public boolean isFinished, isReady, isRequested;

    /**
     * division is sent to AddChamber as the "div" extra.
     */
    public String division, division2;
    /**
     * doctorImageUrl and doctorDisplayName go to the call screens, and doctorImageUrl is also the
     * image on the availability push notifications. doctorId is the profile on screen. patientName
     * comes from the "n" intent extra.
     */
    public String doctorImageUrl, doctorDisplayName, doctorId, patientName;
    public ImageView profileImage, editProfileButton, bookmarkButton, reportButton, videoCallButton,
            voiceCallButton, emergencyIcon, voiceCallIcon, videoCallIcon,
            updateLocationButton, editOnlineChamberButton;
    public TextView nextRightView, nextLeftView, verifiedIdView, speciality, degree, specialityDegrees, addOnlineChamberView,
            currentWorkView, adminSwitchView, showDetailsView, qrGenerateView, visitingCardView,
            temporaryView, doctorName, bmdcVerifiedView, viewCountView,
            feeView, promoteProfileView, scheduleView, startDateView, endDateView,
            profileLinkView, infoDetailsView, messageIcon, offDay, infoScroller, locateView,
            routeView, bmdcView;
    public Button reportVerifyButton;
    /**
     * emergencyFlag travels to the call screens as the "e" extra. onlineFlag is set to "false" in
     * onCreate.
     */
    public String storedValue, emergencyFlag, onlineFlag;
    /**
     * sessionId is sent to AddOnlineChamber as the "s" extra.
     */
    public String extraInfo, extraNote, statusText, linkText, sessionText, contactText, noteText, sessionId;
    /**
     * Written by parseSchedule: the "m" period fills the morning pair and the "e" period fills the
     * evening pair.
     */
    public String morning_hours, evening_hours, morning_schedule, evening_schedule;
    public ProgressBar progress_bar;
    public HashMap chamberMap;
    /**
     * isOnline is set to true by OnlineStatusListener when the doctor answers. isEmergency adds
     * "ED":"Y" to the call payload and is sent as the "ED" extra. isSuperAdmin mirrors the
     * "superAdmin" preference. isChecked is sent to AddChamber as "C".
     */
    public boolean isOnline, isBusy, isCalling, isEmergency, isVerified, showMore, fromNotificationAlert, isSuperAdmin,
            isChecked, isCallable, isPaid, isLoaded;
    public ArrayList<GeoPoint> chamberSlotList;
    /**
     * Backing list of chamberAdapter. Positions passed to setAppointmentBlocked, toggleChamber and
     * showDeleteChamberDialog index into it, so they must be below its size. Its size is sent as
     * the chamber count when adding a chamber.
     */
    public ArrayList<ItemData> chamberList;
    /**
     * Backing list of bannerAdapter, so its size is the item count that scrollThread cycles
     * through.
     */
    public ArrayList<ChamberSlot> slotList;
    /**
     * bannerTextList and bannerCountList are emptied at the start of every loadDoctorProfile,
     * which runs again on each resume and restart.
     */
    public ArrayList<String> bannerTextList, bannerCountList, bannerList;
    public LinearLayout layout_share_option;
    public RelativeLayout offlineStatusLayout;
    public ConstraintLayout linearLayout;
    public DrugAdAdapter bannerAdapter;
    /**
     * Layout-manager state that toggleChamber captures from the chamber list before it opens the
     * dialog or writes the change.
     */
    public Parcelable lstState;
    public RecyclerView bannerRV, chamberListRV;
    public LinearLayoutManager layoutManager, chamberAdapterLayoutManager;
    public ScrollView profileScrollView;
    /**
     * scrollHandler stays null until scrollThread first runs. scrollRunnable is the runnable
     * currently posted, kept so onPause and onResume can remove it.
     */
    public Handler scrollHandler;
    public Runnable scrollRunnable;
    public ChamberInfoAdapter chamberAdapter;
    /**
     * The 30-second timer started by sendCallRequest. A new request cancels the previous timer
     * first, and OnlineStatusListener cancels it when the doctor answers.
     */
    public CountDownTimer requestTimer;
    public FirebaseFirestore firebaseFirestore;
    public GeoPoint latLngFirst, latLongSec;
    /**
     * database and listenerRegistration are set by sendCallRequest and read by
     * OnlineStatusListener. onlineCheckListener is passed to listenerRegistration.c once an answer
     * arrives.
     */
    public i_2 database;
    public g_2 listenerRegistration;
    public OnlineStatusListener onlineCheckListener;
    /**
     * startDateMillis and endDateMillis are copied from the chamber's createdAt and updatedAt in
     * toggleChamber. A nonzero startDateMillis makes toggleChamber open the date dialog.
     */
    public long timeMillis, startDateMillis, endDateMillis;
    /**
     * The image that is saved (request code 1) or shared (request code 2) once storage permission
     * is granted. Nothing happens while it is null.
     */
    public Bitmap sharedBitmap;
    public DoctorProfile activity;
    public Switch voiceCallSwitch, videoCallSwitch, emergencySwitch;
    /**
     * Filled from preferences in onCreate. myName being null means no profile exists, so the call
     * methods open CommonProfile instead. verificationStatus and adminsFlag default to "N".
     * recipientUid is used as the topic of the call request.
     */
    public String offlineSms, myId, adminsFlag, myName, iconUrl, verificationStatus, gotMyNumber, myUid, recipientUid;

    /**
     * Joins the first seven lines of the input with "<br/>", for example "a\nb\nc\nd\ne\nf\ng"
     * becomes "a<br/>b<br/>c<br/>d<br/>e<br/>f<br/>g". Lines after the seventh are dropped.
     * Scanner.nextLine throws NoSuchElementException when the input has fewer than seven lines.
     */
    public static String getFormattedNipples(String nipples) {
        Scanner scanner = new Scanner(nipples);

        return scanner.nextLine() + "<br/>" + scanner.nextLine() + "<br/>" + scanner.nextLine() + "<br/>" + scanner.nextLine() + "<br/>" + scanner.nextLine() + "<br/>" + scanner.nextLine() + "<br/>" + scanner.nextLine();
    }

    /**
     * Treats timestamp as an offset from midnight and formats today's midnight plus that offset as
     * "hh:mm a" in the default time zone.
     */
    public static String timeCalculator(long timestamp) {

        Calendar calendar = Calendar.getInstance();

        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        Locale locale = new Locale("US");
        Format formatter = new SimpleDateFormat("hh:mm a", locale);


        // The hour is at most 23, so 23 * 3600000 = 82,800,000 fits in an int before it is widened
        // to long.
        long s = h * 3600000;
        long last_minute = m * 60000;

        long current_milliseconds = System.currentTimeMillis();
        long current_min_and_hour = s + last_minute;
        // At 14:37, subtracting 50,400,000 + 2,220,000 lands on today's 00:00 plus the seconds
        // already elapsed in the current minute. A timestamp of 34,200,000 then formats as "09:30
        // AM", because the format drops seconds.
        return formatter.format(current_milliseconds - current_min_and_hour + timestamp);

    }

    /**
     * Puts the same "R_T" map against two references built from docId, one from "doctors" and one
     * from "commonProfile". It attaches a ChamberPackageSuccessListener in mode 6 to the task the
     * batch returns.
     */
    public static void updateRootedDevice(Activity activity, String value, String docId) {

        HashMap map = new HashMap();
        FirebaseFirestore firebaseFirestore = FirebaseFirestore.d();

        map.put("R_T", value);

        BatchWriter batchWriter = firebaseFirestore.a();

        DocumentReference documentReference = firebaseFirestore.b("doctors").k(docId);

        DocumentReference documentReference1 = firebaseFirestore.b("commonProfile").k(docId);

        batchWriter.o(documentReference, map);
        batchWriter.o(documentReference1, map);

        batchWriter.e().addOnSuccessListener(new ChamberPackageSuccessListener(activity, 6));
    }

    /**
     * Sets the switch's checked state, text and text colour, and sets the icon background's alpha.
     * Color.parseColor throws IllegalArgumentException for an unparsable string such as "#GG0000".
     * The alpha ranges from 0 (transparent) to 255 (opaque).
     */
    public static void setDoctorSwitch(ImageView imageView, Switch simpleSwitch, boolean isActive, String color,
                                       String text, int alpha) {

        simpleSwitch.setChecked(isActive);

        simpleSwitch.setTextColor(Color.parseColor(color));

        simpleSwitch.setText(text);

        imageView.getBackground().setAlpha(alpha);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        setTheme(R.style.AppTheme_NoActionBar_);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_profile);

        activity = this;

        b8.e_2.i(this);

        firebaseFirestore = FirebaseFirestore.d();

        profileImage = findViewById(R.id.profile);
        editProfileButton = findViewById(R.id.edit_profile);
        doctorName = findViewById(R.id.doctor_name);
        TextView chamberSchedule = findViewById(R.id.chamberschedule);
        nextRightView = findViewById(R.id.nextRight);
        nextLeftView = findViewById(R.id.nextLeft);
        verifiedIdView = findViewById(R.id.verified_ID);
        temporaryView = findViewById(R.id.temporary);
        reportVerifyButton = findViewById(R.id.report_verify);
        reportButton = findViewById(R.id.report);
        videoCallButton = findViewById(R.id.videoCall);
        infoDetailsView = findViewById(R.id.infoDetails);
        voiceCallButton = findViewById(R.id.voiceCall);
        speciality = findViewById(R.id.speciality_view);
        degree = findViewById(R.id.basic_degree_view);
        specialityDegrees = findViewById(R.id.speciality_degrees);
        currentWorkView = findViewById(R.id.current_work);
        adminSwitchView = findViewById(R.id.adminSwitch);
        updateLocationButton = findViewById(R.id.update_location);
        showDetailsView = findViewById(R.id.show_details);
        qrGenerateView = findViewById(R.id.qr_generate);
        visitingCardView = findViewById(R.id.visiting_card);
        bmdcVerifiedView = findViewById(R.id.bmdc_verified);
        viewCountView = findViewById(R.id.view_count);
        bookmarkButton = findViewById(R.id.bookmark);
        feeView = findViewById(R.id.fee);
        promoteProfileView = findViewById(R.id.promote_profile);
        scheduleView = findViewById(R.id.schedule);
        bookmarkButton.setImageResource(R.drawable.empty_bookmark);
        profileLinkView = findViewById(R.id.profile_link);
        infoScroller = findViewById(R.id.info_scroller);
        routeView = findViewById(R.id.rout);
        locateView = findViewById(R.id.locate);
        infoScroller.setSelected(true);
        bmdcView = findViewById(R.id.bmdc);
        layout_share_option = findViewById(R.id.share_option);
        addOnlineChamberView = findViewById(R.id.add_online_chamber);
        profileScrollView = findViewById(R.id.doctor_profile_scrollview);
        bannerRV = findViewById(R.id.background);
        chamberListRV = findViewById(R.id.chamber_list);
        offlineStatusLayout = findViewById(R.id.activate_deactivate_buttons);
        linearLayout = findViewById(R.id.call_buttons);
        editOnlineChamberButton = findViewById(R.id.edit_online_chamber);
        voiceCallSwitch = findViewById(R.id.voice_call_switch);
        videoCallSwitch = findViewById(R.id.video_call_switch);
        emergencySwitch = findViewById(R.id.emergency_switch);
        voiceCallIcon = findViewById(R.id.voice_call_icon);
        videoCallIcon = findViewById(R.id.video_call_icon);
        messageIcon = findViewById(R.id.message_icon);
        emergencyIcon = findViewById(R.id.emergency_icon);
        offDay = findViewById(R.id.off_day);
        chamberListRV.setNestedScrollingEnabled(false);
        new t_2().a(chamberListRV);
        // Orientation 0 is horizontal and not reversed. Both the chamber list and the banner list
        // scroll sideways.
        chamberAdapterLayoutManager = new LinearLayoutManager(this, 0, false);
        layoutManager = new LinearLayoutManager(this, 0, false);
        bannerTextList = new ArrayList<>();
        bannerCountList = new ArrayList<>();
        chamberList = new ArrayList<>();
        slotList = new ArrayList<>();
        bannerList = new ArrayList<>();
        chamberSlotList = new ArrayList<>();
        chamberMap = new HashMap();
        // Loaded from the app's assets. The name view uses the default bold face, and the other
        // headings use this light face in bold style.
        Typeface light = Typeface.createFromAsset(getAssets(), "Lato-Light.ttf");

        doctorName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        chamberSchedule.setTypeface(light, Typeface.BOLD);
        bmdcView.setTypeface(light, Typeface.BOLD);
        specialityDegrees.setTypeface(light, Typeface.BOLD);
        speciality.setTypeface(light, Typeface.BOLD);
        degree.setTypeface(light, Typeface.BOLD);
        currentWorkView.setTypeface(light, Typeface.BOLD);

        progress_bar = findViewById(R.id.progress_bar);

        onlineFlag = "false";

        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);
        // The default argument is the field itself, which is still null on a new activity, so an
        // absent key gives null.
        offlineSms = getSharedPreferences("smsMobile", MODE_PRIVATE).getString("offline_sms", offlineSms);

        // Extras are read only when present. A Uri's last path segment then overrides
        // "doctors_ID", for example a link ending in "/abc123" shows doctor "abc123". A Uri that
        // arrives without extras is ignored.
        if (getIntent().getExtras() != null) {
            doctorId = getIntent().getExtras().getString("doctors_ID");
            patientName = getIntent().getExtras().getString("n");
            Uri data = getIntent().getData();

            if (data != null) {

                doctorId = data.getLastPathSegment();
            }
        }

        // With no doctor id given, the viewer's own profile is shown.
        if (doctorId == null) {
            doctorId = myId;
        }

        adminsFlag = getSharedPreferences("admins", MODE_PRIVATE).getString("admins", "N");
        myName = getSharedPreferences("MY_NAME", MODE_PRIVATE).getString("MY_NAME", null);
        iconUrl = getSharedPreferences("i", MODE_PRIVATE).getString("i", null);

        verificationStatus = getSharedPreferences("verification_status", MODE_PRIVATE).getString("verification_status", "N");
        gotMyNumber = getSharedPreferences("e", MODE_PRIVATE).getString("e", null);

        myUid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);

        // The adapters hold slotList and chamberList themselves, so later changes to those lists
        // show up after a notify call.
        bannerAdapter = new DrugAdAdapter(activity, slotList);
        bannerRV.setLayoutManager(layoutManager);
        bannerRV.setAdapter(bannerAdapter);

        chamberAdapter = new ChamberInfoAdapter(0, this.activity, chamberList);
        chamberListRV.setLayoutManager(chamberAdapterLayoutManager);
        chamberListRV.setAdapter(chamberAdapter);

        // chamberList was created empty a few lines above, so the count is zero here and both
        // arrows start hidden.
        if (chamberAdapter.getItemCount() == 0) {

            nextLeftView.setVisibility(View.GONE);
            nextRightView.setVisibility(View.GONE);

        }

        chamberListRV.addOnScrollListener(new DoctorProfileScrollListener(this));

        String pForeign = getSharedPreferences("superAdmin", MODE_PRIVATE).getString("superAdmin", "N");

        // Only the stored value "Y" grants super-admin rights and shows the edit button. The
        // preference defaults to "N".
        if (pForeign.equals("Y")) {
            editProfileButton.setVisibility(View.VISIBLE);
            isSuperAdmin = true;

        } else {
            isSuperAdmin = false;
        }

        // These are static adapter fields, so every new DoctorProfile replaces the listeners and
        // they keep a reference to the most recent instance.
        ChamberInfoAdapter.locationListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.appointmentListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.hotlineListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.optionListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.activateListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.waitingRoomListener = new DoctorProfileListener(this);
        ChamberInfoAdapter.scheduleListener = new DoctorProfileListener(activity);
        bannerAdapter.clickListener = new DoctorProfileListener(this);

        // advertisement for Doctor profile
        FirebaseFirestore.d().b("drugPromotion").c().addOnSuccessListener(new DoctorProfileLoadListener(this, 0));

        if (myId != null && doctorId == null) {

            firebaseFirestore.b("doctors").k(myId).g().addOnSuccessListener(new DoctorProfileSuccessListener2(this, 0));
        }

        // Several views share a listener class and differ only in the int passed along with this
        // activity.
        editProfileButton.setOnClickListener(new DoctorProfileClickListener(this, 0));
        addOnlineChamberView.setOnClickListener(new DoctorProfileClickListener6(this, 0));
        editOnlineChamberButton.setOnClickListener(new DoctorProfileClickListener(this, 1));
        bookmarkButton.setOnClickListener(new DoctorProfileClickListener4(this, 1));
        showDetailsView.setOnClickListener(new DoctorProfileClickListener6(this, 1));
        videoCallButton.setOnClickListener(new DoctorProfileClickListener(this, 2));
        voiceCallButton.setOnClickListener(new DoctorProfileClickListener4(this, 2));
        promoteProfileView.setOnClickListener(new DoctorProfileClickListener6(this, 2));
        profileImage.setOnClickListener(new DoctorProfileClickListener(this, 3));
        adminSwitchView.setOnClickListener(new DoctorProfileClickListener4(this, 3));
        infoDetailsView.setOnClickListener(new DoctorProfileClickListener4(this, 0));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Removing the pending runnable before scrollThread posts a fresh one leaves exactly one
        // auto-scroll loop, which restarts from the first banner.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollThread();
        }

        c_2.g(firebaseFirestore, "searchTopic", "i").addOnSuccessListener(new DoctorProfileSuccessListener(this, 0));

        // Re-read on every resume, so an id stored by another screen while this one was paused is
        // picked up.
        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);

        // All loading below runs only when HospitalUtils.checkAutoDateTime returns true. Otherwise
        // the screen stays as onCreate left it.
        if (HospitalUtils.checkAutoDateTime(activity)) {

            if (doctorId != null) {

                loadDoctorProfile(doctorId);
                listenChambers(doctorId);
                loadOnlineChamberStatus(doctorId);

                String path = "doctors/" + doctorId;

                // Runs only while the viewer's stored verification status is "N" and the viewer is
                // not the doctor being shown. Opening your own profile writes nothing.
                if (verificationStatus.equals("N")) {
                    HashMap<String, Object> docV = new HashMap<>();

                    docV.put("v", values.FieldValues.b(1L));

                    if (myId != null && doctorId != null && !doctorId.equals(myId)) {

                        b8.b_2.l(path, "Provided document path must not be null.");
                        firebaseFirestore.c();
                        DocumentReference.f(j_2.v(path), firebaseFirestore).k(docV);
                    }
                }


            } else if (myId != null) {

                loadDoctorProfile(myId);
                listenChambers(myId);
                loadOnlineChamberStatus(myId);

            }

            // Only when someone other than the profile owner is viewing. The reference is built
            // from "commonProfile", myId, "B" and "i", and SnapshotResultHandler uses mode 1.
            if (myId != null && doctorId != null && !myId.equals(doctorId)) {


                DocumentReference documentReference = c_2.h(firebaseFirestore.b("commonProfile"), myId, "B", "i");
                documentReference.a(activity, new SnapshotResultHandler(this, 1));

            }

            // Neither a viewer nor a doctor id exists, so DoctorProfileTask (mode 1) is posted to
            // the main thread after 200 ms.
            if (myId == null && doctorId == null) {

                new Handler(Looper.getMainLooper()).postDelayed(new DoctorProfileTask(this, 1), 200);

            }

            chamberAdapter.notifyDataSetChanged();

            // Reads "U" again from preferences rather than using the field, and watches the shown
            // doctor's "blk"/"i" document with DoctorProfileSnapshotCallback in mode 1.
            if (doctorId != null && myId != null && !myId.equals(doctorId)) {

                String id = doctorId;
                String myUid = getSharedPreferences("U", MODE_PRIVATE).getString("U", null);

                if (doctorId != null) {

                    DocumentReference documentRef = firebaseFirestore.b("commonProfile")
                            .k(id).d("blk").k("i");

                    documentRef.a(activity, new DoctorProfileSnapshotCallback(this, myUid, 1));

                }

            }

        }

        // Root detection: build tags, Superuser app, a working su command or an su binary
        String tags = Build.TAGS;
        boolean rooted;

        if (tags != null) {

            // "test-keys" in Build.TAGS marks a build signed with test keys rather than release
            // keys.
            rooted = tags.contains("test-keys");

        } else {
            rooted = false;
        }

        if (!rooted) {

            try {

                // Each later check runs only while the earlier ones have found nothing.
                File file = new File("/system/app/Superuser.apk");

                if (file.exists()) {

                    rooted = true;

                } else {
                    rooted = false;
                }

            } catch (Exception e) {

                e.printStackTrace();
                rooted = false;
            }

        }

        if (!rooted) {

            boolean accepted;

            try {

                // exec returning without an exception counts as root. The process output and exit
                // code are not examined.
                Runtime.getRuntime().exec("su");
                accepted = true;

            } catch (Exception e) {

                accepted = false;
            }

            if (accepted) {
                rooted = true;

            } else {

                // Looks for a file named "su" in each of these eight directories, in order, and
                // stops at the first one found.
                String[] paths = new String[]{"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};

                int count = paths.length;

                int index = 0;

                do {

                    // The loop ends with rooted false only after all eight directories have been
                    // checked without a match.
                    if (index >= count) {

                        rooted = false;

                        break;

                    }

                    String dir = paths[index];

                    if (new File(dir + "su").exists()) {

                        rooted = true;

                        break;
                    }

                    ++index;

                } while (true);
            }
        }

        // The check repeats on every resume. Each time it finds root, it sends another admin
        // notification and shows another dialog that cannot be cancelled.
        if (rooted) {

            HospitalUtils.sendPushNotification(activity, "Admin", "Rooted Device user", myId + " Failed to use app", iconUrl);

            new AlertDialog.Builder(activity).setCancelable(false).setMessage("Rooted Device not allowed!").setPositiveButton("Exit", new DoctorProfileDialogListener(this, 0)).show();

        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // Stops the banner auto-scroll while the screen is not visible.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();

        myId = getSharedPreferences("my_ID", MODE_PRIVATE).getString("my_ID", null);

        // When doctorId is null or equals myId, the viewer's own id is loaded, otherwise doctorId
        // is. With both ids null, only the progress bar is hidden.
        if (myId != null || doctorId != null) {

            if (doctorId == null) {

                loadDoctorProfile(myId);
                listenChambers(myId);
                loadOnlineChamberStatus(myId);

            } else if (myId != null && myId.equals(doctorId)) {

                loadDoctorProfile(myId);
                listenChambers(myId);
                loadOnlineChamberStatus(myId);

            } else {

                loadDoctorProfile(doctorId);
                listenChambers(doctorId);
                loadOnlineChamberStatus(doctorId);

            }

        } else {

            progress_bar.setVisibility(View.INVISIBLE);

        }

        // onResume runs next and replaces this runnable with a new one, so only one loop survives.
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
            scrollThread();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which a cancelled request can produce, returns without any
        // action. Only the first permission's result decides the outcome.
        if (grantResults.length == 0) return;

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // 1 saves sharedBitmap to the gallery under the doctor's name and the current millis.
            // 2 shares it. 4 sends a video call request and 5 an audio call request.
            switch (requestCode) {

                case 1:

                    if (sharedBitmap != null) {

                        GalleryUtils.saveToGallery(activity, sharedBitmap, doctorName.getText().toString(),
                                c_2.t("").append(System.currentTimeMillis()).toString());
                    }

                    break;

                case 2:

                    if (sharedBitmap != null) {

                        GalleryUtils.shareBitmap(activity, sharedBitmap);
                    }

                    break;

                case 4:

                    sendCallRequest("VIDEO_CALL");
                    break;

                case 5:

                    sendCallRequest("AUDIO_CALL");
                    break;

            }

        } else {

            // On denial, HospitalUtils.showPermissionDialog gets the same request code and
            // permission set, with an explanation string for that action.
            switch (requestCode) {

                case 1:

                    HospitalUtils.showPermissionDialog(activity, getString(R.string.save_permission_alert),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                    break;

                case 2:

                    HospitalUtils.showPermissionDialog(activity, getString(R.string.share_permission_alert),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                    break;
                case 4:

                    HospitalUtils.showPermissionDialog(activity, getString(R.string.video_call_permission),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 4);
                    break;

                case 5:

                    HospitalUtils.showPermissionDialog(activity, getString(R.string.audio_permission_alert),
                            new String[]{Manifest.permission.RECORD_AUDIO}, 5);
                    break;

            }

        }

    }

    /**
     * Every 3000 ms it scrolls the banner list one step. With 3 banners the positions run 1, 2, 0,
     * 1, 2, 0. With a single banner it keeps scrolling to 0. With none, the first run posts
     * nothing and the loop ends.
     */
    public final void scrollThread() {

        scrollHandler = new Handler(Looper.getMainLooper());

        final long timeout = 3000;

        // Auto-scrolls the banner list forward and jumps back to the start after the last item
        scrollHandler.postDelayed(scrollRunnable = new Runnable() {

            int i = 0;
            boolean up = true;

            @Override
            public void run() {

                int totalItemCount = bannerAdapter.getItemCount();

                // If the adapter shrinks to i items or fewer, nothing is reposted and the loop
                // stops until scrollThread is called again.
                if (i < totalItemCount) {

                    if (i == (totalItemCount - 1)) {

                        up = false;

                    } else if (i == 0) {

                        up = true;
                    }

                    if (up) {
                        ++i;

                    } else {
                        i = 0;
                    }

                    bannerRV.smoothScrollToPosition(i);

                    scrollHandler.postDelayed(this, timeout);

                }

            }

        }, timeout);

    }

    /**
     * Reads fourteen fields, "1F" to "7T", for the given period. Days 1 to 7 are SAT to FRI, F is
     * the opening time and T the closing time. The result is built as two parallel texts, one with
     * day labels and one with hours, one line per day.
     */
    public final void parseSchedule(DocumentSnapshot value, String period) {

        StringBuilder daysBuilder = new StringBuilder();
        StringBuilder timeBuilder = new StringBuilder();

        String f1 = AmountValidator.getDayField(period, "1F", value);

        String t1 = AmountValidator.getDayField(period, "1T", value);

        String f2 = AmountValidator.getDayField(period, "2F", value);

        String t2 = AmountValidator.getDayField(period, "2T", value);

        String f3 = AmountValidator.getDayField(period, "3F", value);

        String t3 = AmountValidator.getDayField(period, "3T", value);

        String f4 = AmountValidator.getDayField(period, "4F", value);

        String t4 = AmountValidator.getDayField(period, "4T", value);

        String f5 = AmountValidator.getDayField(period, "5F", value);

        String t5 = AmountValidator.getDayField(period, "5T", value);

        String f6 = AmountValidator.getDayField(period, "6F", value);

        String t6 = AmountValidator.getDayField(period, "6T", value);

        String f7 = AmountValidator.getDayField(period, "7F", value);

        String t7 = AmountValidator.getDayField(period, "7T", value);

        // A day whose opening value is "CLOSED" is shown in red in both texts and has no closing
        // time. A null opening value takes the else branch, where StringBuilder appends the text
        // "null".
        if (f1 != null && f1.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f1 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>SAT:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("SAT:");
            daysBuilder.append("\n");
            timeBuilder.append(f1);
            AmountValidator.appendAll(timeBuilder, " - ", t1, "\n");

        }

        if (f2 != null && f2.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f2 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>SUN:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("SUN:");
            daysBuilder.append("\n");
            timeBuilder.append(f2);
            AmountValidator.appendAll(timeBuilder, " - ", t2, "\n");

        }

        if (f3 != null && f3.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f3 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>MON:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("MON:");
            daysBuilder.append("\n");
            timeBuilder.append(f3);
            AmountValidator.appendAll(timeBuilder, " - ", t3, "\n");

        }

        if (f4 != null && f4.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f4 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>TUE:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("TUE:");
            daysBuilder.append("\n");
            timeBuilder.append(f4);
            AmountValidator.appendAll(timeBuilder, " - ", t4, "\n");

        }

        if (f5 != null && f5.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f5 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>WED:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("WED:");
            daysBuilder.append("\n");
            timeBuilder.append(f5);
            AmountValidator.appendAll(timeBuilder, " - ", t5, "\n");

        }

        if (f6 != null && f6.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f6 + "</font>");
            timeBuilder.append("\n");
            daysBuilder.append("<font color=#ff2200>THU:</font>");
            daysBuilder.append("\n");

        } else {

            daysBuilder.append("THU:");
            daysBuilder.append("\n");
            timeBuilder.append(f6);
            AmountValidator.appendAll(timeBuilder, " - ", t6, "\n");

        }


        // Friday is the last line, so neither text gets a trailing "\n", and " - " and t7 are
        // appended directly.
        if (f7 != null && f7.equals("CLOSED")) {

            timeBuilder.append("<font color=#ff2200>" + f7 + "</font>");
            daysBuilder.append("<font color=#ff2200>FRI:</font>");

        } else {

            daysBuilder.append("FRI:");
            timeBuilder.append(f7);
            timeBuilder.append(" - ");
            timeBuilder.append(t7);
        }


        // Only "m" and "e" are stored; any other period builds the texts and discards them. Every
        // "." is removed from the hours, so "p.m." becomes "pm".
        if (period.equals("m")) {

            morning_schedule = daysBuilder.toString();
            morning_hours = timeBuilder.toString().replace(".", "");

        } else if (period.equals("e")) {

            evening_schedule = daysBuilder.toString();
            evening_hours = timeBuilder.toString().replace(".", "");

        }

    }

    /**
     * A null state writes "AGR" = "x" with the blocked message. Any non-null state writes
     * values.FieldValues.a with the unblocked message. The map is applied to both the doctor and
     * the chamber document, and the message goes to ActionSuccessListener in mode 2.
     */
    public final void setAppointmentBlocked(int position, String state) {

        DocumentReference doctorRef = (firebaseFirestore.b("doctors")).k(doctorId);

        DocumentReference chamberRef = firebaseFirestore.b("doctors").k(doctorId).d("C")
                .k(chamberList.get(position).id);

        BatchWriter batch = firebaseFirestore.a();

        HashMap<String, Object> map = new HashMap<>();


        String blocked;
        if (state == null) {
            map.put("AGR", "x");
            blocked = "Appointment blocked!";
        } else {
            map.put("AGR", values.FieldValues.a);
            blocked = "Appointment unblocked";

        }

        doctorRef.k(map);

        chamberRef.k(map);

        batch.e().addOnSuccessListener(new ActionSuccessListener(2, this, blocked));

    }

    /**
     * The dialog cannot be cancelled and closes through its "Cancel" button or through
     * DialogClickListener2. That listener receives the package names, the store id, the error text
     * and the dialog itself.
     */
    public final void showBkashPayDialog(String message, String playStoreId, String appPackage,
                                         String currentAppPackage, String errorText) {

        AlertDialog googleAlert = new AlertDialog.Builder(activity).create();
        googleAlert.setCancelable(false);

        View myAlert = getLayoutInflater().inflate(R.layout.layout_bkash_pay, null, false);
        TextView successText = myAlert.findViewById(R.id.wait);
        successText.setText(message);

        CardView btn_bkash = myAlert.findViewById(R.id.bkash_holder);
        btn_bkash.setVisibility(View.VISIBLE);

        btn_bkash.setOnClickListener(new DialogClickListener2(this, currentAppPackage, appPackage,
                playStoreId, errorText, googleAlert, 1));

        googleAlert.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new DialogDismissListener2(googleAlert, 1));
        googleAlert.setView(myAlert);

        // Showing a dialog on a finishing activity can throw WindowManager.BadTokenException, so
        // it is skipped then.
        if (!isFinishing()) {
            googleAlert.show();
        }

    }

    /**
     * Opens on today's date. DateSetListener gets the same calendar and locale, the caller's id
     * and the TextView it should fill.
     */
    public final void showDatePicker(final TextView view, int id) {

        Calendar calendar = Calendar.getInstance();
        Locale locale = new Locale("US");

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this.activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DateSetListener(this, calendar, locale, id, view, 1), year, month, day);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // Colour 0 is fully transparent, so only the Holo picker itself is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();

    }

    /**
     * With a stored name, the audio call screen opens with both ids, the doctor's details and the
     * viewer's details. Without one, the viewer is sent to CommonProfile first. startVideoCall
     * follows the same rule for the video screen.
     */
    public final void startAudioCall() {

        if (myName != null) {

            startActivity(new Intent(activity, SendAgoraAudio.class)
                    .putExtra("CALLER_UID", myUid)
                    .putExtra("RECIPIENT_UID", recipientUid)
                    .putExtra("verification_status", verificationStatus)
                    .putExtra("doctors_ID", doctorId)
                    .putExtra("e", emergencyFlag)
                    .putExtra("DOCTORS_IMAGE_URL", doctorImageUrl)
                    .putExtra("DOCTORS_NAME", doctorDisplayName)
                    .putExtra("i", iconUrl)
                    .putExtra("n", myName)
                    .putExtra("ED", isEmergency)
                    .putExtra("MY_PHONE", gotMyNumber));

        } else {

            startActivity(new Intent(activity, CommonProfile.class));
        }

    }

    public final void startVideoCall() {

        if (myName != null) {

            startActivity(new Intent(activity, SendAgoraVideo.class)
                    .putExtra("CALLER_UID", myUid)
                    .putExtra("RECIPIENT_UID", recipientUid)
                    .putExtra("verification_status", verificationStatus)
                    .putExtra("doctors_ID", doctorId)
                    .putExtra("e", emergencyFlag)
                    .putExtra("DOCTORS_IMAGE_URL", doctorImageUrl)
                    .putExtra("DOCTORS_NAME", doctorDisplayName)
                    .putExtra("i", iconUrl)
                    .putExtra("n", myName)
                    .putExtra("ED", isEmergency)
                    .putExtra("MY_PHONE", gotMyNumber));

        } else {

            startActivity(new Intent(activity, CommonProfile.class));
        }

    }

    public final void showCreateProfileDialog() {

        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setMessage("You need to create profile");
        // The positive button is handled by DoctorProfileClickListener2 in mode 1, and the
        // negative button by ActivityClickDispatcher with code 13.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.signin), new DoctorProfileClickListener2(this, 1));
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.later), new ActivityClickDispatcher(13));
        alert.show();

    }

    public final void showCallMenu(ImageView imageView, String phone) {

        PopupMenu popup = new PopupMenu(activity, imageView);
        popup.inflate(R.menu.blank_pop_up_menu);
        // Item ids 0 and 1 are what DoctorMenuItemClickListener receives, together with the phone
        // number.
        popup.getMenu().add(0, 0, 0, "Admin call");
        popup.getMenu().add(1, 1, 1, "Patient call");
        popup.setOnMenuItemClickListener(new DoctorMenuItemClickListener(this, phone, 0));
        popup.show();

    }

    /**
     * Passes the activity and the doctor id along with the listener. onResume and onRestart call
     * this again, as they do the two loaders below.
     */
    public final void listenChambers(String id) {

        firebaseFirestore.b("doctors").k(id).d("C").a(activity, new ChamberSnapshotListener(2, this, id));
    }

    /**
     * Watches the "OC"/"i" entry under the doctor, using DoctorProfileSnapshotCallback in mode 0.
     */
    public final void loadOnlineChamberStatus(String id) {

        DocumentReference documentReference = ((firebaseFirestore.b("doctors")).k(id)).d("OC").k("i");

        documentReference.a(activity, new DoctorProfileSnapshotCallback(this, id, 0));
    }

    public final void loadDoctorProfile(String uid) {

        bannerCountList.clear();
        bannerTextList.clear();

        // When offline, a snackbar is shown but the listener is still registered and the progress
        // bar still appears.
        if (!HospitalUtils.isNetworkConnected(activity)) {
            HospitalUtils.showOfflineSnackbar(activity, profileScrollView);
        }

        progress_bar.setVisibility(View.VISIBLE);

        DocumentReference documentReference = ((firebaseFirestore.b("doctors")).k(uid));

        documentReference.a(activity, new ProfileSnapshotListener2(2, this, uid));

    }

    public final void openAddOnlineChamber() {


        Intent intent = new Intent(activity, AddOnlineChamber.class)
                .putExtra("s", sessionId)
                .putExtra("C", chamberList.size());

        startActivity(intent);


    }

    /**
     * s is the chamber id being edited. The physical chamber count is the current size of
     * chamberList.
     */
    public final void openAddChamber(String s, String doctorsID) {

        Intent intent = new Intent(activity, AddChamber.class)
                .putExtra("chamber_ID", s)
                .putExtra("doctors_ID", doctorsID)
                .putExtra("C", isChecked)
                .putExtra("div", division)
                .putExtra("physical_chamber_count", chamberList.size());

        startActivity(intent);
    }

    /**
     * doctorProfile supplies the dialog's context and the Exit handler. "Get help" is added only
     * when condition is true. The dialog cannot be cancelled.
     */
    public final void showBlockingDialog(DoctorProfile doctorProfile, String m, boolean condition) {

        AlertDialog alertDialog = new AlertDialog.Builder(doctorProfile).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(m);

        if (condition) {

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Get help", new ProfileMailListener(this, 1));
        }

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Exit", new DialogDismissListener3(doctorProfile, 0));

        if (!isFinishing()) {

            alertDialog.show();
        }

    }

    public final void showDeleteChamberDialog(final int position) {

        // The position goes to DoctorProfileDialogClickListener in mode 1; Cancel uses
        // ActivityClickDispatcher with code 16.
        new AlertDialog.Builder(activity)
                .setMessage("Remove the existing appointments before you delete this chamber")
                .setPositiveButton("Delete", new DoctorProfileDialogClickListener(this, position, 1))
                .setNegativeButton("Cancel", new ActivityClickDispatcher(16))
                .show();
    }

    public final void bindSwitch(Switch switchIns, boolean isOffline, String index) {

        // isOffline and index are fixed when the listener is bound, so a switch must be rebound
        // when either changes.
        switchIns.setOnClickListener(new AvailabilityClickListener(this, isOffline, index));
    }

    /**
     * Either opens the closing-date dialog or reactivates the chamber at position, depending on
     * its snippet and on whether a closing range is already loaded.
     */
    public final void toggleChamber(int position, DoctorProfile doctorProfile, AlertDialog alertDialog) {

        String cid = chamberList.get(position).snippet;

        // && binds tighter than ||. The dialog opens when the chamber's snippet is "A" and no
        // dialog was passed, or whenever startDateMillis is already nonzero, whatever the other
        // values are.
        if (myId != null && cid != null && cid.equals("A") && alertDialog == null
                || startDateMillis != 0L) {


            if (chamberListRV.getLayoutManager() != null) {

                lstState = chamberListRV.getLayoutManager().onSaveInstanceState();

            }

            AlertDialog customDialog = new AlertDialog.Builder(doctorProfile).create();

            View customLayout = getLayoutInflater()
                    .inflate(R.layout.chamber_deactivation_message, null);

            startDateView = customLayout.findViewById(R.id.start_dateSetter);

            endDateView = customLayout.findViewById(R.id.input);

            // cancelButton is bound here; saveButton is only declared here and is assigned a few
            // lines below.
            TextView saveButton, cancelButton = customLayout.findViewById(R.id.ignore);

            TextView deactivationHint = customLayout.findViewById(R.id.deactivation_hint);
            TextView clear = customLayout.findViewById(R.id.clear);

            deactivationHint.setText(getString(R.string.hint_message));

            customLayout.findViewById(R.id.button_holder).setVisibility(View.VISIBLE);

            saveButton = customLayout.findViewById(R.id.submit);

            // For a chamber with createdAt 0, both fields become 0 and the date views keep their
            // layout defaults.
            startDateMillis = chamberList.get(position).createdAt;
            endDateMillis = chamberList.get(position).updatedAt;

            if (startDateMillis != 0) {

                startDateView.setText(HospitalUtils.formatDate(startDateMillis));
                endDateView.setText(HospitalUtils.formatDate(endDateMillis));

            }

            startDateView.setOnClickListener(new DoctorProfileClickListener4(this, 7));
            endDateView.setOnClickListener(new DoctorProfileClickListener6(this, 5));

            saveButton.setOnClickListener(new DoctorWalletClickListener(this, position, doctorProfile, customDialog));
            cancelButton.setOnClickListener(new DoctorProfileClickListener5(this, position, customDialog, 1));
            clear.setOnClickListener(new ItemActionClickListener(position, 0, this));

            customDialog.setOnDismissListener(new DialogDismissListener4(this, 0));

            // The view is reset before the inflated layout is set.
            customDialog.setView(null);

            customDialog.setView(customLayout);
            if (!isFinishing()) {
                customDialog.show();
            }


        } else if (myId != null) {

            // Reactivation writes "a" = "A" and "AGR" = "Y", and sets "M_Pt", "CCS" and "CCE" to
            // values.FieldValues.a. It runs only when a viewer id exists.
            HashMap map = new HashMap();
            map.put("a", "A");
            map.put("AGR", "Y");
            map.put("M_Pt", values.FieldValues.a);
            map.put("CCS", values.FieldValues.a);
            map.put("CCE", values.FieldValues.a);

            if (chamberListRV.getLayoutManager() != null) {

                lstState = chamberListRV.getLayoutManager().onSaveInstanceState();

            }

            String chamberId = chamberList.get(position).id;

            if (chamberId != null) {

                DocumentReference chamberRef = c_2.h(firebaseFirestore.b("doctors"), myId, "C", chamberId);
                HashMap aMap = new HashMap();
                aMap.put("A", System.currentTimeMillis());

                DocumentReference allChambersRef = firebaseFirestore.b("ChamberActivation").k(myId);

                BatchWriter batch = firebaseFirestore.a();
                batch.o(chamberRef, map);

                // The "ChamberActivation" timestamp "A" is queued only when a dialog was passed
                // in. Otherwise only the chamber is queued.
                if (alertDialog != null) {
                    batch.k(allChambersRef, aMap);
                }

                batch.e().addOnSuccessListener(new ActionSuccessListener2(this, alertDialog, doctorProfile, 4));

            }

        }

    }

    /**
     * Sends a "calling..." message addressed to recipientUid through a Volley request, then shows
     * a 30-second wait dialog. It also writes the call entry that OnlineStatusListener later
     * reads.
     */
    public final void sendCallRequest(String callType) {

        String userId = myUid;
        String topic = recipientUid;
        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("body", "calling...");
            object.put("userID", userId);
            object.put("CALL_SENDER_ID", myId);
            object.put("icon", iconUrl);
            object.put("e", gotMyNumber);

            // "ED" is added only for emergency calls. The receiving side sees no "ED" key
            // otherwise.
            if (isEmergency) {
                object.put("ED", "Y");
            }

            object.put("topic", topic);
            object.put("priority", "high");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request carries the token from HospitalUtils.getFcmToken, with CallbackHub code 17
        // for responses and ComponentCallbacks code 12 for errors.
        Request<JSONObject> request = new JsonPostRequest2(HospitalUtils.getFcmToken(activity), object,
                new CallbackHub(17), new ComponentCallbacks(12));
        u2.g_2 queue = v2.m_2.a(this);
        request.setRetryPolicy(new u2.b_2(60000, 1, 1.0F));
        queue.a(request);

        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        // The maximum of 30 matches the 30-second timer below.
        dialog.setMax(30);

        // Only one countdown runs at a time, since a repeated request cancels the previous timer.
        if (requestTimer != null) {
            requestTimer.cancel();
        }

        requestTimer = new OfflineCountdownTimer(this, TimeUnit.SECONDS.toMillis(30L), dialog).start();

        HashMap<String, Object> map = new HashMap<>();
        // "c" is stored as null and is later set to "m" by OnlineStatusListener once the doctor
        // answers.
        map.put("c", null);

        database = i_2.a();
        // listenerRegistration and the write target are built from the same keys: "i", "C",
        // DoctorData's uid and gotMyNumber.
        listenerRegistration = c_2.i(database, "i", "C").e(DoctorData.getInstance().uid).e(gotMyNumber);

        c_2.i(database, "i", "C").e(DoctorData.getInstance().uid).e(gotMyNumber).h(map)
                .addOnSuccessListener(new MultiResultListener(this, dialog, map, callType))
                .addOnFailureListener(new CallFailureListener(this, 8));
    }

    public final void reportProfile(String profileId, String reason) {

        // The report map is queued under the doctor's "R" collection keyed by the viewer's id.
        HashMap map = c_2.z("R", reason);

        DocumentReference reportRef = firebaseFirestore.b("doctors").k(profileId).d("R").k(myId);
        DocumentReference idReportRef = firebaseFirestore.b("idReports").k(profileId);

        BatchWriter batch = firebaseFirestore.a();
        batch.k(reportRef, map);

        // "U" and "t" are added to the same map object. "t" is the current millis as a string, for
        // example "1234567890123".
        map.put("U", myUid);
        map.put("t", "" + System.currentTimeMillis());

        // The batch, the idReports reference and the map go to MultiResultListener in mode 3,
        // attached to the idReports lookup for this profile.
        c_2.g(firebaseFirestore, "idReports", profileId)
                .addOnSuccessListener(new MultiResultListener(this, batch, idReportRef, map, 3));
    }

}
