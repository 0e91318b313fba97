/*
 * Routes one asynchronous success result to one of fifteen screen handlers, chosen by mode. Each
 * case casts the stored activity to the screen class it expects, and casts data to that case's
 * extra: a string, dialog, map, preferences, storage reference or progress button. The callback
 * argument is cast to a DocumentSnapshot, QuerySnapshot or Uri to match the case, and modes 2, 11,
 * 13 and the default ignore it. The constructor's mode, activity and data must therefore be paired
 * exactly as the matching case casts them, or the callback throws ClassCastException. Most cases
 * update views, shared preferences or activity fields, and several chain further asynchronous
 * calls with their own listeners.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import adapters.AppointmentAdapter;
import callbacks.ResponseListener;
import app.common.HospitalUtils;
import app.listeners.JsonHeadersRequest;
import compat.ResourceHelper;
import app.firestore.FieldKeys;
import values.FieldValues;
import app.work.ComponentCallbacks;
import network.QueueProvider;
import app.session.Profile;
import app.tasks.StorageRef;
import app.wallet.ui.ButtonAnimRunnable;
import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.bkash.ProfilePromoteBkash;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskSuccessHandler implements OnSuccessListener {
    /**
     * Values 0 to 13 select their own case; any other value runs the default ProfilePromoteBkash
     * button case.
     */
    public final int mode;
    /**
     * This is declared as a plain Activity, but every case downcasts it to one concrete screen
     * class.
     */
    public final Activity activity;
    /**
     * This is a per-mode extra whose type is fixed by the case that reads it; it is never
     * null-checked before use.
     */
    public final Object data;

    @Override
    public final void onSuccess(Object obj) {
        String topic = "DocForum";
        // mode selects which screen's success callback this instance handles
        switch (this.mode){
            case 0:
                AddChamber addChamber = (AddChamber) this.activity;
                String chamberInfo = (String) this.data;
                DocumentSnapshot ownerSnapshot = (DocumentSnapshot) obj;
                String ownerEmail = ownerSnapshot.getString("e");
                // Both comparisons run independently against the snapshot's "e" value. If phone1
                // and phone2 both match, both chained calls fire, one with "1" and one with "2".
                // If neither matches, nothing is issued.
                String firstEmail = addChamber.phone1;
                if (firstEmail != null && firstEmail.equals(ownerEmail)) {
                    // Both branches build the same chain on the doctor's chamber and differ only
                    // in the string value and the completion listener.
                    addChamber.db.b("doctors").k(addChamber.myId).d("C").k(addChamber.chamberIdString).j(FieldValues.UPDATE_FIELD, "1").addOnCompleteListener(new ChamberRemoveListener(addChamber, chamberInfo, 1));
                }
                String secondEmail = addChamber.phone2;
                if (secondEmail != null && secondEmail.equals(ownerEmail)) {
                    addChamber.db.b("doctors").k(addChamber.myId).d("C").k(addChamber.chamberIdString).j(FieldValues.UPDATE_FIELD, "2").addOnCompleteListener(new ChamberMoveListener(addChamber, chamberInfo));
                }
                return;
            case 1:
                ChatBox chatBox = (ChatBox) this.activity;
                ProgressDialog progressDialog = (ProgressDialog) this.data;
                QuerySnapshot profileQuery = (QuerySnapshot) obj;
                // A non-empty result hands the progress dialog on to openProfile for each
                // document. Only an empty result dismisses the dialog and shows the toast here.
                if (!profileQuery.isEmpty()) {
                    Iterator<DocumentSnapshot> profileIterator = profileQuery.getDocuments().iterator();
                    while (profileIterator.hasNext()) {
                        new MainActivity().openProfile("doctors", profileIterator.next().getString("U"), chatBox.context, progressDialog);
                    }
                } else {
                    progressDialog.dismiss();
                    HospitalUtils.showShortToast(chatBox.context, "Profile cannot be loaded");
                }
                return;
            case 2:
                CommonProfile commonProfile = (CommonProfile) this.activity;
                StorageRef storageRef = (StorageRef) this.data;
                // The storage child is keyed by the profile's userId, and the download URL result
                // goes to ProfileSuccessListener in mode 1.
                storageRef.child(commonProfile.userId).getDownloadUrl().addOnSuccessListener(new ProfileSuccessListener(commonProfile, 1));
                return;
            case 3:
                HospitalProfile hospitalProfile = (HospitalProfile) this.activity;
                Map bookmarkData = (Map) this.data;
                DocumentSnapshot bookmarkSnapshot = (DocumentSnapshot) obj;
                // Whether the snapshot exists decides which chained call receives bookmarkData and
                // which listener follows: BookmarkSuccessListener when it exists,
                // ProfileLoadListener2 when it does not.
                if (bookmarkSnapshot.exists()) {
                    hospitalProfile.firestore.b("commonProfile").k(hospitalProfile.myId).d("B").k("i").k(bookmarkData).addOnSuccessListener(new BookmarkSuccessListener(hospitalProfile, 1));
                } else {
                    hospitalProfile.firestore.b("commonProfile").k(hospitalProfile.myId).d("B").k("i").h(bookmarkData).addOnSuccessListener(new ProfileLoadListener2(hospitalProfile, 1));
                }
                return;
            case 4:
                HospitalProfileEdit hospitalProfileEdit = (HospitalProfileEdit) this.activity;
                String adminId = (String) this.data;
                DocumentSnapshot hospitalAdminSnapshot = (DocumentSnapshot) obj;
                // Java string concatenation turns a missing name part into the text "null". For
                // example, first name "A" with no "2" field displays "A null".
                String adminName = hospitalAdminSnapshot.getString("1") + " " + hospitalAdminSnapshot.getString("2");
                String adminImage = hospitalAdminSnapshot.getString("i");
                hospitalProfileEdit.adminNameView.setText(adminName);
                // The change-admin view is revealed only when the shown admin is the current user.
                if (adminId.equals(HospitalUtils.getMyId(hospitalProfileEdit.activity))) {
                    hospitalProfileEdit.changeAdminView.setVisibility(View.VISIBLE);
                }
                // Without an "i" image URL, the admin image view is left as it was.
                if (adminImage != null) {
                    com.bumptech.glide.Glide.with(hospitalProfileEdit.activity.getApplicationContext()).load(adminImage).into(hospitalProfileEdit.adminProfileView);
                    return;
                }
                return;
            case 5:
                MainActivity mainActivity = (MainActivity) this.activity;
                Profile profile = (Profile) this.data;
                DocumentSnapshot profileSnapshot = (DocumentSnapshot) obj;
                // A missing profile document skips every step below and only swaps in the
                // empty-profile drawer menu.
                if (profileSnapshot.exists()) {
                    // INVISIBLE rather than GONE, so the bar keeps its layout space.
                    mainActivity.progressBar.setVisibility(View.INVISIBLE);
                    String firstName = profileSnapshot.getString("1");
                    String lastName = profileSnapshot.getString("2");
                    String fullName = AmountValidator.concat3(firstName, " ", lastName);
                    String donateFlag = profileSnapshot.getString("d");
                    String readyFlag = profileSnapshot.getString("r");
                    String profileId = profileSnapshot.getId();
                    mainActivity.verificationStatus = profileSnapshot.getString("V");
                    String imageUrl = profileSnapshot.getString("i");
                    String email = profileSnapshot.getString("e");
                    String pendingPrescription = profileSnapshot.getString("PP");
                    String prescriptionStatus = profileSnapshot.getString("CS");
                    String edFlag = profileSnapshot.getString("ED");
                    String registrationType = profileSnapshot.getString("R_T");
                    boolean edEnabled;
                    // edEnabled becomes true only for the exact string "Y"; null or any other
                    // value gives false.
                    if (edFlag == null || !edFlag.equals("Y")) {
                        edEnabled = false;
                    } else {
                        edEnabled = true;
                    }
                    // The dialog is built on every run but shown only when PP is non-null. In the
                    // other branch it is dismissed without ever having been shown.
                    AlertDialog pendingDialog = new AlertDialog.Builder(mainActivity.context).create();
                    pendingDialog.setMessage("You have a prescription pending. You will not get any patient call until confirmation");
                    pendingDialog.setButton(-1, mainActivity.getString(R.string.prescribe_now), new ProfileFetchClickListener(pendingPrescription, prescriptionStatus, mainActivity, edEnabled));
                    pendingDialog.setButton(-2, mainActivity.getString(R.string.later), new ActivityConstantDialogClickListener(20));
                    if (pendingPrescription != null) {
                        if (!mainActivity.isFinishing()) {
                            pendingDialog.show();
                        }
                        // Preference "c" holds "g" while a prescription is pending and is removed
                        // once none is, so it mirrors the PP field on each load.
                        mainActivity.getSharedPreferences("c", Context.MODE_PRIVATE).edit().putString("c", "g").apply();
                    } else {
                        mainActivity.getSharedPreferences("c", Context.MODE_PRIVATE).edit().remove("c").apply();
                        pendingDialog.dismiss();
                        // Clearing the pending state also cancels notification id 1.
                        NotificationManager notificationManager = (NotificationManager) mainActivity.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(1);
                        }
                    }
                    mainActivity.showPendingDetails();
                    String searchStatus = mainActivity.verificationStatus;
                    // Unverified profiles (anything but "Y") lose the DocSites entry if present.
                    // Verified ones trigger a further lookup instead.
                    if (searchStatus == null || !searchStatus.equals("Y")) {
                        mainActivity.userDataItems.removeIf(item -> item.getName().equals("DOCSITES"));
                        mainActivity.doctorAdapter.notifyDataSetChanged();
                    } else {
                        android.support.v4.media.c_2.g(mainActivity.firestore, "searchTopic", "i").addOnSuccessListener(new MainSnapshotHandler(mainActivity, 2));
                    }
                    // The name, messaging and own-profile preference steps run only when both name
                    // parts exist. Otherwise fullName keeps whatever concat3 returned for the null
                    // parts.
                    if (!(firstName == null || lastName == null)) {
                        profile.name = firstName;
                        String topicStatus = mainActivity.verificationStatus;
                        if (topicStatus == null || !topicStatus.equals("Y")) {
                            // The unverified and verified branches pass the same three topic
                            // strings to FirebaseMessaging, but swap which two go through the
                            // onSuccessTask form and which through f.
                            FirebaseMessaging.getInstance().i.onSuccessTask(new androidx.fragment.app.q0_2("DocForum", 18));
                            FirebaseMessaging.getInstance().i.onSuccessTask(new androidx.fragment.app.q0_2("doctors", 18));
                            FirebaseMessaging.getInstance().f("commonProfile");
                        } else {
                            mainActivity.socialHolder.setVisibility(View.VISIBLE);
                            // Permission checks exist only from API 23, and a result other than 0
                            // means not granted. The dialog appears if either the camera or the
                            // audio permission is missing.
                            if (Build.VERSION.SDK_INT >= 23 && (mainActivity.checkSelfPermission("android.permission.CAMERA") != 0 || mainActivity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0)) {
                                HospitalUtils.showPermissionDialog(mainActivity.context, mainActivity.getString(R.string.video_call_permission_for_doctor), new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"}, 1);
                            }
                            fullName = android.support.v4.media.c_2.D("Dr. ", fullName);
                            FirebaseMessaging.getInstance().f("DocForum");
                            FirebaseMessaging.getInstance().f("doctors");
                            FirebaseMessaging.getInstance().i.onSuccessTask(new androidx.fragment.app.q0_2("commonProfile", 18));
                        }
                        // Profile fields are filled exactly as assigned here: email receives
                        // fullName, phone receives imageUrl and avatar receives userKey.
                        profile.email = fullName;
                        profile.phone = imageUrl;
                        profile.avatar = mainActivity.userKey;
                        // Local preferences are written only when the loaded document is the
                        // signed-in user's own profile. This keeps other users' data from
                        // overwriting the cached name, status, email and image.
                        if (mainActivity.myId != null && mainActivity.myId.equals(profileSnapshot.getId())) {
                            mainActivity.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("MY_NAME", fullName).apply();
                            mainActivity.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("1", firstName).apply();
                            mainActivity.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("2", lastName).apply();
                            mainActivity.getSharedPreferences("verification_status", Context.MODE_PRIVATE).edit().putString("verification_status", mainActivity.verificationStatus).apply();
                            mainActivity.getSharedPreferences("e", Context.MODE_PRIVATE).edit().putString("e", email).apply();
                            mainActivity.getSharedPreferences("i", Context.MODE_PRIVATE).edit().putString("i", imageUrl).apply();
                        }
                    }
                    // The donate flag decides only visibility. The ready flag below always sets
                    // the icon image and selectedRegion afterwards, so its values win whatever the
                    // donate branch set.
                    if (donateFlag == null || !donateFlag.equals("Y")) {
                        mainActivity.donorStatusIcon.setVisibility(View.GONE);
                    } else {
                        mainActivity.donorStatusIcon.setImageResource(R.drawable.negative);
                        mainActivity.selectedRegion = mainActivity.getString(R.string.not_ready_to_donate_text);
                        mainActivity.donorStatusIcon.setVisibility(View.VISIBLE);
                    }
                    if (readyFlag == null || !readyFlag.equals("Y")) {
                        mainActivity.donorStatusIcon.setImageResource(R.drawable.negative);
                        mainActivity.selectedRegion = mainActivity.getString(R.string.not_ready_to_donate_text);
                    } else {
                        mainActivity.donorStatusIcon.setImageResource(R.drawable.positive);
                        mainActivity.selectedRegion = mainActivity.getString(R.string.ready_to_donate_text);
                    }
                    String menuStatus = mainActivity.verificationStatus;
                    // The same "Y" test splits the drawer: unverified users get the patient menu
                    // and their own image, while verified users get the doctor menu, the logo and
                    // the doctor image.
                    if (menuStatus == null || !menuStatus.equals("Y")) {
                        mainActivity.navigationView.getMenu().clear();
                        mainActivity.navigationView.inflateMenu(R.menu.navigation_drawer_menu_patient);
                        mainActivity.feedbackPending = false;
                        if (imageUrl != null) {
                            com.bumptech.glide.Glide.with(mainActivity.context.getApplicationContext()).load(imageUrl).into(mainActivity.profileImage);
                        }
                        mainActivity.doctorProfileImage.setVisibility(View.GONE);
                        if (mainActivity.myId != null) {
                            // The profile type is saved as commonProfile only when a user id is
                            // known. The doctor branch saves "doctors" unconditionally.
                            mainActivity.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "commonProfile").apply();
                        }
                    } else {
                        mainActivity.feedbackPending = true;
                        mainActivity.doctorProfileImage.setVisibility(View.VISIBLE);
                        mainActivity.referButton.setVisibility(View.VISIBLE);
                        com.bumptech.glide.RequestManager logoRequests = com.bumptech.glide.Glide.with(mainActivity.context.getApplicationContext());
                        Resources resources = mainActivity.getResources();
                        logoRequests.load(ResourceHelper.Loader.getDrawable(resources, R.drawable.logo, null)).into(mainActivity.profileImage);
                        if (mainActivity.myId != null) {
                            com.bumptech.glide.RequestManager doctorImageRequests = com.bumptech.glide.Glide.with(mainActivity.context.getApplicationContext());
                            String ownId = mainActivity.myId;
                            doctorImageRequests.load(HospitalUtils.buildImageUrl(ownId, ownId)).into(mainActivity.doctorProfileImage);
                        }
                        mainActivity.doctorProfileImage.setOnClickListener(new MainNavClickListener2(mainActivity, 8));
                        String poster = mainActivity.previousScreen;
                        if (poster != null) {
                            // Preference "1" holds the last poster seen. The new-post button
                            // appears only when previousScreen differs from it, or when nothing is
                            // stored yet.
                            String lastPoster = mainActivity.getSharedPreferences("1", Context.MODE_PRIVATE).getString("1", null);
                            if (lastPoster == null || !lastPoster.equals(poster)) {
                                String postLabel = AmountValidator.concat3("Dr. ", poster, " posted");
                                mainActivity.newPostButton.setText(postLabel);
                                mainActivity.newPostButton.setVisibility(View.VISIBLE);
                                mainActivity.newPostButton.setOnClickListener(new ActionClickListener(2, mainActivity, poster));
                                mainActivity.notificationForum.setOnClickListener(new ActionClickListener4(5, mainActivity, poster));
                            } else {
                                mainActivity.newPostButton.setVisibility(View.GONE);
                            }
                        }
                        // MainActivityRunnable2 in mode 3 runs on the main looper 3000 ms after
                        // this point.
                        new Handler(Looper.getMainLooper()).postDelayed(new MainActivityRunnable2(mainActivity, 3), 3000);
                        mainActivity.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "doctors").apply();
                        mainActivity.navigationView.getMenu().clear();
                        mainActivity.navigationView.inflateMenu(R.menu.navigation_drawer_menu_doctor);
                        // A missing R_T field opens a non-cancelable dialog, so the user must
                        // press one of its two buttons to dismiss it.
                        if (registrationType == null) {
                            new AlertDialog.Builder(mainActivity.context).setCancelable(false).setMessage("Is your BMDC registration permanent?").setPositiveButton("YES", new MainMenuClickListener2(mainActivity, 3)).setNeutralButton("NO", new MainMenuDialogListener(mainActivity, 2)).show();
                        }
                    }
                    View headerView = mainActivity.navigationView.getHeaderView(0);
                    ImageView userImageView = (ImageView) headerView.findViewById(R.id.user_image);
                    TextView userNameView = (TextView) headerView.findViewById(R.id.user_name);
                    userImageView.setOnClickListener(new MainClickListener(mainActivity, 8));
                    userNameView.setText(fullName.toUpperCase());
                    TextView emailView = (TextView) headerView.findViewById(R.id.email);
                    // The header's email view shows the document id rather than the "e" field.
                    if (profileId != null) {
                        emailView.setText(profileId);
                    }
                    // A non-null "i" field only gates this load; the image actually loaded is
                    // built from myId, not from imageUrl.
                    if (imageUrl != null) {
                        com.bumptech.glide.Glide.with(mainActivity.context.getApplicationContext()).load(HospitalUtils.buildImageUrl(mainActivity.myId, mainActivity.myId)).into(userImageView);
                    }
                    mainActivity.setupProfileButtons();
                } else {
                    mainActivity.navigationView.getMenu().clear();
                    mainActivity.navigationView.inflateMenu(R.menu.navigation_drawer_menu_empty_profile);
                }
                return;
            case 6:
                MainActivity adminActivity = (MainActivity) this.activity;
                SharedPreferences sharedPreferences = (SharedPreferences) this.data;
                DocumentSnapshot adminSnapshot = (DocumentSnapshot) obj;
                // A missing admin document leaves the superAdmin preference and sentFlag
                // unchanged.
                if (adminSnapshot.exists()) {
                    // The flag is read from the field whose name is the current userKey, and only
                    // "Y" counts as super admin.
                    String superAdminFlag = adminSnapshot.getString(adminActivity.userKey);
                    if (superAdminFlag == null || !superAdminFlag.equals("Y")) {
                        sharedPreferences.edit().putString("superAdmin", "N").apply();
                        adminActivity.sentFlag = false;
                        return;
                    }
                    sharedPreferences.edit().putString("superAdmin", "Y").apply();
                    FirebaseMessaging.getInstance().f("superAdmin");
                    adminActivity.sentFlag = true;
                    return;
                }
                return;
            case 7:
                MainActivity mapActivity = (MainActivity) this.activity;
                String searchText = (String) this.data;
                QuerySnapshot doctorsQuery = (QuerySnapshot) obj;
                // Markers and clusters are cleared before any document is read, so each search
                // replaces the previous markers.
                mapActivity.googleMap.b();
                mapActivity.clusterManager.c();
                Iterator<DocumentSnapshot> doctorIterator = doctorsQuery.getDocuments().iterator();
                while (doctorIterator.hasNext()) {
                    DocumentSnapshot doctorSnapshot = doctorIterator.next();
                    Map<String, Object> docData = doctorSnapshot.getData();
                    if (docData != null) {
                        // Each key containing "geo" adds one name and one marker, so a doctor with
                        // two such keys appears twice. A doctor with none is skipped.
                        for (String key : docData.keySet()) {
                            if (key.contains("geo")) {
                                String doctorName = AmountValidator.concat4("Dr. ", doctorSnapshot.getString("1"), " ", doctorSnapshot.getString("2"));
                                mapActivity.displayedNames.add(doctorName);
                                mapActivity.addDoctorMarker(doctorSnapshot.g(key), doctorName, doctorSnapshot.getId(), doctorSnapshot.getString("i"), "doctors");
                            }
                        }
                    }
                }
                // displayedNames is not cleared in this handler, so this check sees entries left
                // over from earlier searches too.
                if (mapActivity.displayedNames.size() == 0) {
                    mapActivity.googleMap.b();
                    mapActivity.progressBar.setVisibility(View.GONE);
                    // substring(1) drops the first character of the search text. For example,
                    // "#cardio" is shown as "cardio is not registered or verified". An empty
                    // search text would throw StringIndexOutOfBoundsException here.
                    HospitalUtils.showShortToast(mapActivity.context, searchText.substring(1) + " is not registered or verified");
                    return;
                }
                return;
            case 8:
                MyAppointmentsAndAdminPanel appointmentsPanel = (MyAppointmentsAndAdminPanel) this.activity;
                String profileType = (String) this.data;
                DocumentSnapshot entrySnapshot = (DocumentSnapshot) obj;
                String entryImage = entrySnapshot.getString("i");
                String displayName;
                // Only the "doctors" type gets the "Dr. " prefix and the last name. Every other
                // type shows field "1" alone.
                if (profileType.equals("doctors")) {
                    displayName = android.support.v4.media.c_2.t("Dr. ").append(entrySnapshot.getString("1")).append(" ").append(entrySnapshot.getString("2")).toString();
                } else {
                    displayName = entrySnapshot.getString("1");
                }
                // An SPT list becomes comma-joined text; without SPT, the value falls back to
                // "Hospital".
                if (entrySnapshot.b(FieldKeys.of("SPT")) != null) {
                    appointmentsPanel.pendingValue = MyAppointmentsAndAdminPanel.joinWithComma(new ArrayList((List) entrySnapshot.b(FieldKeys.of("SPT"))));
                } else {
                    appointmentsPanel.pendingValue = "Hospital";
                }
                AppointmentInfoModel appointmentInfoModel = new AppointmentInfoModel(displayName, "", profileType, entryImage, "", entrySnapshot.getId(), "", appointmentsPanel.pendingValue, "", "", "", entrySnapshot.getString("C"));
                appointmentsPanel.bookmarkedAppointments.add(appointmentInfoModel);
                // Each arrival appends one entry and re-sorts the whole list with FACTORY, so the
                // order stays right however the snapshots arrive.
                Collections.sort(appointmentsPanel.bookmarkedAppointments, AppointmentInfoModel.FACTORY);
                appointmentsPanel.appointmentsList.setAdapter(appointmentsPanel.adapter);
                appointmentsPanel.adapter.notifyDataSetChanged();
                MyAppointmentsItemListener rowListener = new MyAppointmentsItemListener(appointmentsPanel, 1);
                // These listeners are static on AppointmentAdapter, so every adapter instance
                // shares the ones set by the latest call.
                AppointmentAdapter.rowClickListener = rowListener;
                ResponseListener responseListener = new ResponseListener(8, appointmentsPanel, profileType);
                AppointmentAdapter.cancelListener = responseListener;
                appointmentsPanel.progressBar.setVisibility(View.VISIBLE);
                return;
            case 9:
                NewFeatureSetUp newFeatureSetUp = (NewFeatureSetUp) this.activity;
                String messageBody = (String) this.data;
                Uri uri = (Uri) obj;
                newFeatureSetUp.featureData.put("Fi", uri.toString());
                // The first checked radio in this order wins. With none checked, a toast is shown
                // and topic becomes null, but the request is still built and queued.
                if (newFeatureSetUp.doctorFcmRadio.isChecked()) {
                    topic = "DocForum";
                } else if (newFeatureSetUp.patientFcmRadio.isChecked()) {
                    topic = "commonProfile";
                } else if (newFeatureSetUp.adminRadio.isChecked()) {
                    topic = "Admin";
                } else if (newFeatureSetUp.meRadio.isChecked()) {
                    topic = newFeatureSetUp.userName;
                } else if (newFeatureSetUp.forAllFcmRadio.isChecked()) {
                    topic = "Telnovel";
                } else {
                    HospitalUtils.showShortToast(newFeatureSetUp.activity, "Target topic missing");
                    topic = null;
                }
                NewFeatureSetUp setUpActivity = newFeatureSetUp.activity;
                String title = newFeatureSetUp.pendingText;
                String pictureUrl = uri.toString();
                String iconUrl = newFeatureSetUp.defaultImageUrl;
                // If a put throws, the stack trace is printed and the partly filled object is
                // still sent.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("title", title);
                    jsonObject.put("body", messageBody);
                    jsonObject.put("icon", iconUrl);
                    jsonObject.put("picture", pictureUrl);
                    jsonObject.put("notiType", "bigPicture");
                    jsonObject.put("topic", topic);
                    jsonObject.put("priority", "high");
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
                // The request goes to the token from getFcmToken. Its response and error are
                // handled by ComponentCallbacks in mode 22 and VolleyResponseListener in mode 9.
                JsonHeadersRequest jsonPostRequest = new JsonHeadersRequest(HospitalUtils.getFcmToken(setUpActivity), jsonObject, new ComponentCallbacks(22), new VolleyResponseListener(9));
                u2.g_2 requestQueue = QueueProvider.getQueue(setUpActivity);
                jsonPostRequest.setRetryPolicy(new u2.b_2(60000, 1, 1.0f));
                requestQueue.a(jsonPostRequest);
                HospitalUtils.showShortToast(newFeatureSetUp.activity, topic + ": Success");
                newFeatureSetUp.sendFcmButton.b();
                // The image bytes are dropped once the request is queued; the toast above reports
                // success before any response arrives.
                newFeatureSetUp.fcmImageBytes = null;
                return;
            case 10:
                ProfilePromote profilePromote = (ProfilePromote) this.activity;
                ProgressDialog promoteDialog = (ProgressDialog) this.data;
                DocumentSnapshot promoteSnapshot = (DocumentSnapshot) obj;
                // genderCode records whether the document exists, "Y" or "N", and the dialog is
                // dismissed in both cases.
                if (promoteSnapshot.exists()) {
                    profilePromote.genderCode = "Y";
                    promoteDialog.dismiss();
                    return;
                }
                promoteDialog.dismiss();
                profilePromote.genderCode = "N";
                return;
            case 11:
                SendAgoraAudio sendAgoraAudio = (SendAgoraAudio) this.activity;
                Map callData = (Map) this.data;
                // callData is the caller's own map, so these puts stay visible to whoever holds
                // it. Only "V" is taken out again after the write.
                callData.put("o", "R");
                callData.put("i", sendAgoraAudio.iconUrl);
                callData.put("V", sendAgoraAudio.verificationStatus);
                callData.put("n", sendAgoraAudio.callerTitle);
                callData.put("U", sendAgoraAudio.userId);
                android.support.v4.media.c_2.i(sendAgoraAudio.firestoreHelper, "i", "C").e(sendAgoraAudio.callerUid).e(sendAgoraAudio.myPhone).h(callData);
                callData.remove("V");
                return;
            case 12:
                ValidationActivity validationActivity = (ValidationActivity) this.activity;
                String validatedDoctorId = (String) this.data;
                QuerySnapshot chambersQuery = (QuerySnapshot) obj;
                // Each chamber document gets its own chained call with its own completion and
                // failure listeners. An empty query issues none.
                Iterator<DocumentSnapshot> chamberIterator = chambersQuery.getDocuments().iterator();
                while (chamberIterator.hasNext()) {
                    String chamberId = chamberIterator.next().getId();
                    validationActivity.firestore.b("doctors").k(validatedDoctorId).d("C").k(chamberId).e().addOnCompleteListener(new TaskCompleteHandler(validationActivity, chamberId, 2)).addOnFailureListener(new ValidationFailureListener(validationActivity, 1));
                }
                return;
            case 13:
                ProfilePromoteBkash profilePromoteBkash = (ProfilePromoteBkash) this.activity;
                ProgressDialog paymentDialog = (ProgressDialog) this.data;
                // The dialog is dismissed before finish so it is not left attached to a finishing
                // activity.
                paymentDialog.dismiss();
                profilePromoteBkash.finish();
                return;
            default:
                ProfilePromoteBkash bkashActivity = (ProfilePromoteBkash) this.activity;
                CircularProgressButton circularProgressButton = (CircularProgressButton) this.data;
                Context context = bkashActivity.context;
                // The button ends its loading animation in green with the ok drawable.
                // ButtonAnimRunnable in mode 1 then runs 500 ms later on the main looper.
                circularProgressButton.doneLoadingAnimation(Color.parseColor("#009900"), BitmapFactory.decodeResource(context.getResources(), R.drawable.ok));
                new Handler(Looper.getMainLooper()).postDelayed(new ButtonAnimRunnable(bkashActivity, circularProgressButton, 1), 500);
                return;
        }
    }

    public TaskSuccessHandler(int mode, Activity activity, Object data) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }
}
