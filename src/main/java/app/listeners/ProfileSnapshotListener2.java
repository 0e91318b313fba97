/*
 * Reacts to a Firestore snapshot event by updating one of three screens, chosen by the mode fixed
 * at construction. Mode 0 hides a progress bar and hands the snapshot to ChamberAppointments, mode
 * 1 switches ChatBox's block menu between block and unblock, and any other mode fills
 * DoctorProfile's views, the shared DoctorData singleton and several SharedPreferences files. The
 * host activity and the extra argument are cast according to mode, so each caller must pair a mode
 * with the matching activity and argument type. The profile branch also builds a long dynamic link
 * and keeps a serialized viewing history in a private file. When an own profile lacks "U", it
 * merges a stored value into two document references in one batch.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.SetOptions;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appcore.ActivityUtils;
import batch.BatchWriter;
import app.clicks.ClickActionListener;
import app.common.HospitalUtils;
import app.firestore.FieldKeys;
import values.FieldValues;
import app.firestore.SnapshotCallback;
import dynamiclinks.DynamicLink;
import dynamiclinks.DynamicLinks;
import linkchecks.DynamicLinkUtils;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.modelClass.HistoryModel;
import app.session.DoctorData;

/**
 * Firestore snapshot listener shared by ChamberAppointments, ChatBox and DoctorProfile;
 * {@code mode} selects which screen the snapshot updates.
 */
public final class ProfileSnapshotListener2 implements SnapshotCallback {

    /**
     * Chooses the branch in onEvent: 0 and 1 have their own cases, and every other value falls
     * through to the profile branch.
     */
    public final int mode;
    /**
     * Cast in onEvent to ChamberAppointments, ChatBox or DoctorProfile according to mode; a
     * mismatched pairing fails with ClassCastException when the first event arrives.
     */
    public final Activity host;
    /**
     * Per-mode extra: a ProgressBar for mode 0, the FirebaseFirestore instance for mode 1, and
     * otherwise the shown profile's user id, which is compared with the host's myId to tell an own
     * profile from another user's.
     */
    public final Object arg;

    public ProfileSnapshotListener2(int mode, Activity host, Object arg) {
        this.mode = mode;
        this.host = host;
        this.arg = arg;
    }

    @Override
    public void onEvent(Object value, FirebaseFirestoreException error) {
        // Each branch casts value to DocumentSnapshot and treats a null snapshot as nothing to
        // show, returning after its own cleanup.
        switch (mode) {
            case 0: {
                ChamberAppointments c = (ChamberAppointments) host;
                View progressBar = (ProgressBar) arg;
                DocumentSnapshot snapshot = (DocumentSnapshot) value;
                int defaultZero = ChamberAppointments.defaultZero;

                // The bar is hidden before the null check, so a null snapshot still ends the
                // loading state.
                progressBar.setVisibility(View.GONE);
                if (snapshot == null) return;

                // All binding for this screen is done by ChamberAppointments, called here with
                // null as the second argument.
                c.bindDoctorProfile(snapshot, null);
                break;
            }
            case 1: {
                ChatBox c = (ChatBox) host;
                FirebaseFirestore firestore = (FirebaseFirestore) arg;
                DocumentSnapshot snapshot = (DocumentSnapshot) value;
                int defaultFlag = ChatBox.DEFAULT_FLAG;

                // The menu is first reset to the block option, with a map holding the doctor id
                // mapped to an empty string. It switches to unblock below only if the snapshot's
                // map lists that id, so every event starts from the block state.
                HashMap<String, Object> blockMap = new HashMap<>();
                blockMap.put(c.doctorUserId, "");
                c.showBlockMenu(c.findViewById(R.id.block), false, c.getString(R.string.block), firestore, blockMap);

                // A false a(), like a null snapshot, leaves the block option set above in place.
                if (snapshot == null || !snapshot.a()) return;

                Map<String, Object> dataMap = snapshot.e();
                if (dataMap == null) return;

                // Only the key names are checked; whatever is stored under the doctor's id does
                // not matter.
                List<String> blockedIds = new ArrayList<>(dataMap.keySet());
                if (blockedIds.isEmpty()) return;

                for (String blockedId : blockedIds) {
                    if (!blockedId.equals(c.doctorUserId)) {
                        continue;
                    }

                    // FieldValues.DELETE_FIELD under the doctor's id lets the unblock action
                    // remove that key rather than write a value. The loop stops at the first
                    // match.
                    HashMap<String, Object> unblockMap = new HashMap<>();
                    unblockMap.put(c.doctorUserId, FieldValues.DELETE_FIELD);
                    c.showBlockMenu(c.findViewById(R.id.block), true, c.getString(R.string.unblock), firestore, unblockMap);
                    break;
                }
                break;
            }
            default: {
                DoctorProfile d = (DoctorProfile) host;
                String userId = (String) arg;
                DocumentSnapshot snapshot = (DocumentSnapshot) value;

                // Both lists are emptied at the start of every event, so repeated snapshots refill
                // them instead of piling up entries; a null snapshot leaves them empty.
                d.bannerTextList.clear();
                d.bannerCountList.clear();

                if (snapshot == null) {
                    d.progress_bar.setVisibility(View.INVISIBLE);
                    return;
                }

                // Values are copied onto the DoctorData singleton as well as onto the activity
                // fields, so both hold the values from the latest event.
                DoctorData data = DoctorData.getInstance();
                d.extraString = snapshot.j("C");
                data.chamberFlag = d.extraString;

                d.pendingValue = snapshot.j("G");
                String first_name = snapshot.j("1");
                data.firstName = first_name;

                String r_t = snapshot.j("R_T");
                String last_name = snapshot.j("2");
                d.pendingValue2 = snapshot.j("AGR");
                data.lastName = last_name;

                snapshot.j("p");
                d.recipientUid = snapshot.j("U");
                d.storedValue = d.recipientUid;
                data.uid = d.recipientUid;

                data.bcsBatch = snapshot.j("bb");
                data.pdsCode = snapshot.j("PD");
                d.emergencyFlag = snapshot.j("e");
                data.email = d.emergencyFlag;

                d.drPrefixFlag = snapshot.j("V");
                // "geo" is preferred and "geo_job" is used only when "geo" gives null. latLongSec
                // later decides whether the update-location button shows.
                d.latLongSec = snapshot.g("geo");
                if (d.latLongSec == null) {
                    d.latLongSec = snapshot.g("geo_job");
                }

                // Long dynamic link to this doctor's public page
                DynamicLink.Builder builder = DynamicLinks.getInstance().newBuilder();
                Uri webpage = Uri.parse("https://clinic-portal.example/doctors/" +
                        d.recipientUid);
                // The public page Uri goes under "link" in linkParameters, the same bundle that
                // receives the "apn" entry below.
                builder.linkParameters.putParcelable("link", webpage);
                builder.setDomainUriPrefix("https://clinic-links.example");
                ActivityUtils.getInstance();
                Bundle androidParameters = new Bundle();
                ActivityUtils app = ActivityUtils.getInstance();
                // ensureActive runs before applicationContext is read; the app's package name
                // becomes the "apn" parameter.
                app.ensureActive();
                androidParameters.putString("apn", app.applicationContext.getPackageName());
                builder.linkParameters.putAll(androidParameters);
                // builderParameters are checked by validate before the DynamicLink is constructed
                // from them.
                DynamicLinkUtils.validate(builder.builderParameters);

                // The long link is built on every non-null event; it feeds the short-link request
                // and the QR and visiting-card listeners further down.
                String invitationLink = new DynamicLink(builder.builderParameters).getUri().toString();

                String displayName;
                // A display name exists only when both name parts are present. For example, "ann"
                // and "roy" with "V" equal to "Y" give "DR. ANN ROY".
                if (first_name != null && last_name != null) {
                    displayName = first_name.toUpperCase() + " " + last_name.toUpperCase();

                    if (d.drPrefixFlag != null && d.drPrefixFlag.equals("Y")) {
                        displayName = "DR. " + displayName;
                    }

                    d.doctorName.setText(displayName.toUpperCase());

                    // On one's own profile, the name parts are cached in the "MY_NAME" preferences
                    // file under keys "MY_NAME", "1" and "2"; the "e" file is written only when
                    // that value is non-null.
                    if (userId.equals(d.myId)) {
                        d.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("MY_NAME", displayName).apply();
                        d.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("1", first_name).apply();
                        d.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("2", last_name).apply();

                        if (d.emergencyFlag != null) {
                            d.getSharedPreferences("e", Context.MODE_PRIVATE).edit().putString("e", d.emergencyFlag).apply();
                        }
                    }
                } else {
                    // With a name part missing, the name view is hidden, the registration view
                    // shows the empty-profile text and displayName stays null for the later steps.
                    d.doctorName.setVisibility(View.INVISIBLE);
                    d.bmdcView.setText(d.getString(R.string.empty_profile));
                    displayName = null;
                }

                String disclaimerText = displayName + " " + d.getString(R.string.disclaimer);
                d.doctorDisplayName = displayName;
                d.doctorImageUrl = snapshot.j("i");

                if (snapshot.j("1") != null) {
                    d.infoScroller.setText(disclaimerText);
                }

                data.name = displayName;
                data.bcsDegree = snapshot.j("b");
                // basicDegree starts as the "s" value and gains ", BCS (Health)" when "b" is
                // non-null, so "MBBS" becomes "MBBS, BCS (Health)". It fills the degree view and
                // goes to the visiting-card listener, while data.basicDegree keeps the value
                // without the suffix.
                String basicDegree = d.sessionId = snapshot.j("s");
                if (data.bcsDegree != null)
                    basicDegree = d.sessionId + ", BCS (Health)";

                data.basicDegree = d.sessionId;
                data.imageUrl = d.doctorImageUrl;
                data.suspended = snapshot.j("x");
                data.verificationStatus = snapshot.j("V");
                Long profitToday = snapshot.i("v");
                String speciality = d.sessionId;

                // A "BDS" value hides the emergency icon and switch; any other value, null
                // included, shows them.
                if (speciality != null && speciality.equals("BDS")) {
                    d.emergencyIcon.setVisibility(View.GONE);
                    d.emergencySwitch.setVisibility(View.GONE);
                } else {
                    d.emergencyIcon.setVisibility(View.VISIBLE);
                    d.emergencySwitch.setVisibility(View.VISIBLE);
                }

                // timeMillis keeps its earlier value when "v" gives null; it drives the view-count
                // text near the end.
                if (profitToday != null) {
                    d.timeMillis = profitToday;
                    DoctorData.getInstance();
                }

                data.divisions = snapshot.e();
                data.specialities = (List<String>) snapshot.b(FieldKeys.of("SPT"));
                // degrees is never null and is empty when "DGR" is missing, so the later joins and
                // the copy of data.degrees always have a list to work with.
                List<String> list = (List<String>) snapshot.b(FieldKeys.of("DGR"));

                ArrayList<String> degrees = new ArrayList<>();
                if (list != null) degrees.addAll(list);
                data.degrees = degrees;

                data.additionalQualification = snapshot.j("a");
                data.bmdcNumber = snapshot.j("D");
                // currentWork and place fall back to an empty string instead of null.
                if (snapshot.j("j") != null) {
                    data.currentWork = snapshot.j("j");
                } else {
                    data.currentWork = "";
                }

                if (snapshot.j("P") != null) {
                    data.place = snapshot.j("P");
                } else {
                    data.place = "";
                }

                d.progress_bar.setVisibility(View.INVISIBLE);
                // After this, bannerCountList holds the specialities and bannerTextList the
                // degrees, each refilled from empty on this event.
                if (data.specialities != null) d.bannerCountList.addAll(data.specialities);
                d.degree.setText(basicDegree);
                d.speciality.setText(HospitalUtils.joinList(d.bannerCountList));
                d.specialityDegrees.setText(HospitalUtils.joinList(degrees));
                d.currentWorkView.setText(data.currentWork);

                // The "SPT" preference records "Y" when the own profile lists at least one
                // speciality and "N" otherwise.
                if (userId.equals(d.myId)) {
                    final SharedPreferences specialityPreference = d.getSharedPreferences("SPT", Context.MODE_PRIVATE);
                    if (d.bannerCountList.size() != 0) {
                        specialityPreference.edit().putString("SPT", "Y").apply();
                    } else {
                        specialityPreference.edit().putString("SPT", "N").apply();
                    }
                }

                if (data.degrees != null) d.bannerTextList.addAll(data.degrees);
                // isLoaded is true exactly when the first name is missing; most visibility choices
                // below show extra views only when it is false.
                d.isLoaded = first_name == null;

                if (userId.equals(d.myId)) {
                    d.messageIcon.setVisibility(View.VISIBLE);
                    d.reportButton.setVisibility(View.GONE);

                    if (!d.isLoaded) {
                        d.showDetailsView.setVisibility(View.VISIBLE);
                        d.bmdcVerifiedView.setVisibility(View.VISIBLE);

                        // The add-chamber prompt appears when the chamber value is "N", the
                        // activity is not finishing and isVerified is still false. Setting
                        // isVerified after showing it keeps later snapshots from showing the
                        // prompt again.
                        if (data.chamberFlag != null && data.chamberFlag.equals("N")) {
                            AlertDialog alertDialog = new AlertDialog.Builder(d.activity).create();
                            alertDialog.setMessage(d.getString(R.string.addChamber));

                            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, d.getString(R.string.add_chamber),
                                    new DoctorProfileDialogListener(d, 3));

                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Later", new ActivityConstantDialogClickListener(13));

                            if (!d.activity.isFinishing() && !d.isVerified) {
                                alertDialog.show();
                                d.isVerified = true;
                            }
                        }

                        d.temporaryView.setVisibility(View.VISIBLE);
                        d.temporaryView.setOnClickListener(new DoctorProfileClickListener4(d, 4));
                    }

                    // A missing "R_T" value on an own profile with a first name raises a
                    // non-cancelable question. Each button's listener receives the activity and
                    // its own code, 0 or 1.
                    if (r_t == null && !d.isLoaded) {
                        new AlertDialog.Builder(d.activity)
                                .setCancelable(false)
                                .setMessage("Is your BMDC registration permanent?")
                                .setPositiveButton("YES", new DoctorProfileClickListener2(d, 0))
                                .setNeutralButton("NO", new DoctorProfileDialogListener(d, 1))
                                .show();
                    }
                } else {
                    // On another user's profile the bookmark button shows. The report button
                    // depends on the viewer's own "verification_status" preference rather than on
                    // this snapshot.
                    d.progress_bar.setVisibility(View.INVISIBLE);
                    d.bookmarkButton.setVisibility(View.VISIBLE);

                    if (!d.isLoaded) {
                        d.showDetailsView.setVisibility(View.VISIBLE);

                        // This reads d.verificationStatus from the activity, not the value just
                        // stored in data.verificationStatus.
                        if (d.verificationStatus != null && d.verificationStatus.equals("Y")) {
                            d.temporaryView.setVisibility(View.VISIBLE);
                            d.temporaryView.setOnClickListener(new DoctorProfileClickListener4(d, 5));
                        }
                    }

                    String verificationStatus = d.getSharedPreferences("verification_status", Context.MODE_PRIVATE).getString("verification_status", null);

                    if (verificationStatus != null && verificationStatus.equals("Y")) {
                        d.reportButton.setVisibility(View.VISIBLE);
                    } else {
                        d.reportButton.setVisibility(View.GONE);
                    }

                    d.reportButton.setOnClickListener(new DoctorProfileClickListener3(d, userId, 0));
                    // The history entry is stamped with the current time and the joined speciality
                    // list. It is stored only when the name, image URL, doctor id and recipient
                    // uid are all non-null.
                    HistoryModel historyModel = new HistoryModel(displayName, d.doctorImageUrl, System.currentTimeMillis(), d.doctorId, d.recipientUid, HospitalUtils.joinList(d.bannerCountList));

                    if (displayName != null && d.doctorImageUrl != null && d.doctorId != null && d.recipientUid != null) {
                        ArrayList<HistoryModel> models = new ArrayList<>();

                        try {
                            // A failed read, such as on a first visit before the file exists, only
                            // prints the trace and leaves models empty, so the write below starts
                            // a fresh list.
                            FileInputStream fileInputStream = d.openFileInput("doctors");
                            ObjectInputStream input = new ObjectInputStream(fileInputStream);
                            models.addAll((ArrayList<HistoryModel>) input.readObject());
                            input.close();
                            fileInputStream.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }

                        // Drop an older entry for the same doctor before appending the new one
                        if (models.size() != 0) {
                            // Only the first entry with the same uid is removed. The new entry is
                            // then appended last, so the latest visit sits at the end.
                            for (int dataNumber = 0; dataNumber < models.size(); dataNumber++) {
                                String hmUid = models.get(dataNumber).uid;

                                if (hmUid != null && hmUid.equals(historyModel.uid)) {
                                    models.remove(dataNumber);
                                    break;
                                }
                            }
                        }

                        models.add(historyModel);

                        try {
                            // The whole list is serialized over the "doctors" file in private
                            // mode, replacing its previous content.
                            FileOutputStream fileOutputStream = d.openFileOutput("doctors", Context.MODE_PRIVATE);
                            ObjectOutputStream serializer = new ObjectOutputStream(fileOutputStream);
                            serializer.writeObject(models);
                            serializer.close();
                            fileOutputStream.close();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else if (d.adminsFlag != null && d.adminsFlag.equals("Y")) {
                        HospitalUtils.showShortToast(d.activity, "Cannot save profile");
                    }
                }

                // The first character of the number is dropped, and an "A-" prefix is added unless
                // "s" is "BDS". For example, "X1234" shows as "BMDC Regi. No: A-1234".
                if (data.bmdcNumber != null) {
                    String temporaryNumber = null;

                    if ("BDS".equals(d.sessionId)) {
                        temporaryNumber = "BMDC Regi. No: " + data.bmdcNumber.substring(1);
                    } else {
                        temporaryNumber = "BMDC Regi. No: A-" + data.bmdcNumber.substring(1);
                    }
                    d.bmdcView.setText(temporaryNumber);
                } else if (userId.equals(d.myId)) {
                    new AlertDialog.Builder(d.activity)
                            .setCancelable(false)
                            .setMessage("Create profile?")
                            .setPositiveButton("Create", new DoctorProfileDialogListener(d, 2))
                            .setNegativeButton("Cancel", new ActivityConstantDialogClickListener(12))
                            .show();
                }

                if (data.imageUrl != null) {
                    // Glide is given the application context, so the load follows the
                    // application's lifetime rather than this activity's.
                    Glide.with(d.activity.getApplicationContext()).load(data.imageUrl).into(d.profileImage);
                }

                // A suspended account gets a blocking dialog. The flag is true with the "Your
                // account" text when doctorId is null or equals myId, and false with the "This
                // account" text for another user's profile.
                if (data.suspended != null && data.suspended.equals("Y")) {
                    if (d.doctorId == null) {
                        d.showBlockingDialog(d.activity, "Your account is suspended", true);
                    } else if (!d.doctorId.equals(d.myId)) {
                        d.showBlockingDialog(d.activity, "This account is suspended", false);
                    } else {
                        d.showBlockingDialog(d.activity, "Your account is suspended", true);
                    }
                }

                String temporaryStatus = data.verificationStatus;

                // A "V" value of "Y" marks the profile verified: "profile_type" becomes "doctors",
                // the verified badges show, and the share, QR and visiting-card options are set
                // up.
                if (temporaryStatus != null && temporaryStatus.equals("Y")) {
                    d.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "doctors").apply();
                    d.verifiedIdView.setVisibility(View.VISIBLE);
                    d.bmdcVerifiedView.setVisibility(View.VISIBLE);
                    d.bmdcVerifiedView.setText(d.getString(R.string.bmdc_verified));
                    d.bmdcVerifiedView.setTextColor(Color.parseColor("#70EA4F"));
                    d.reportVerifyButton.setVisibility(View.GONE);

                    DynamicLink.Builder temporayLinkBuilder = DynamicLinks.getInstance().newBuilder();
                    Uri longDynamicLink = Uri.parse(invitationLink);
                    // The long link goes into the short-link request under "dynamicLink". The
                    // short link arrives asynchronously in DoctorProfileSuccessListener with code
                    // 1, after this method has returned.
                    temporayLinkBuilder.builderParameters.putParcelable("dynamicLink", longDynamicLink);

                    temporayLinkBuilder.buildShortLink().addOnSuccessListener(new DoctorProfileSuccessListener(d, 1));

                    d.visitingCardView.setVisibility(View.VISIBLE);
                    d.qrGenerateView.setVisibility(View.VISIBLE);

                    // With a chamber value of "N", sharing is hidden. Otherwise the promote view
                    // appears for the owner or a super admin whose "promote" preference is "Y".
                    if (data.chamberFlag != null && data.chamberFlag.equals("N")) {
                        d.layout_share_option.setVisibility(View.GONE);
                    } else {
                        if ((userId.equals(d.myId) || d.isSuperAdmin)) {
                            String pref = d.getSharedPreferences("promote", Context.MODE_PRIVATE).getString("promote", "N");
                            if (pref != null && pref.equals("Y")) {
                                d.promoteProfileView.setVisibility(View.VISIBLE);
                            }
                        }

                        d.layout_share_option.setVisibility(View.VISIBLE);
                        d.qrGenerateView.setOnClickListener(new MultiActionClickListener(d, invitationLink, displayName, 1));
                        d.visitingCardView.setOnClickListener(new MultiClickListener(d, invitationLink, displayName, data, basicDegree, degrees, userId));
                    }

                    // This runs after the chamber check, so the layout_share_option visibility set
                    // here is the one that holds.
                    if (d.recipientUid == null) {
                        d.layout_share_option.setVisibility(View.GONE);
                        String noUidText = displayName + " " + d.getString(R.string.no_UID_statement);
                        d.infoScroller.setText(noUidText);
                        d.infoScroller.setTextColor(Color.RED);
                    } else {
                        d.layout_share_option.setVisibility(View.VISIBLE);
                        d.infoScroller.setText(disclaimerText);
                    }

                    // "noDate" is the fallback when no "L" date is stored; it never matches
                    // today's formatted date, so the button blinks.
                    final String ld = d.getSharedPreferences("L", Context.MODE_PRIVATE).getString("L", "noDate");

                    // The button shows for the owner, and separately for an admin, only when a
                    // location exists. It blinks when the stored "L" date differs from today's
                    // date.
                    if ((userId.equals(d.myId)) && d.latLongSec != null) {
                        d.updateLocationButton.setVisibility(View.VISIBLE);

                        if (!ld.equals(HospitalUtils.formatDate(System.currentTimeMillis()))) {
                            HospitalUtils.startViewAnimation(d.activity, d.updateLocationButton, R.anim.blink);
                        }
                    }

                    if (d.adminsFlag != null && d.adminsFlag.equals("Y") && d.latLongSec != null) {
                        d.updateLocationButton.setVisibility(View.VISIBLE);

                        if (!ld.equals(HospitalUtils.formatDate(System.currentTimeMillis()))) {
                            HospitalUtils.startViewAnimation(d.activity, d.updateLocationButton, R.anim.blink);
                        }
                    }

                    // The listener is attached whether or not the button became visible.
                    d.updateLocationButton.setOnClickListener(new DoctorProfileClickListener6(d, 3));

                    // An "R_T" of "N" relabels the badge as "Intern Doctor" and reveals the
                    // edit-profile button.
                    if (r_t != null && r_t.equals("N")) {
                        d.bmdcVerifiedView.setText("Intern Doctor");
                        d.editProfileButton.setVisibility(View.VISIBLE);
                        d.bmdcVerifiedView.setTextColor(Color.parseColor("#69C9F6"));
                    }
                } else {
                    String temporaryStatusTwo = data.verificationStatus;

                    // An "S" status marks submitted information: sharing hides and onlineFlag
                    // becomes "pending". The owner's verify button gets a listener holding copies
                    // of the specialities and degrees.
                    if (temporaryStatusTwo != null && temporaryStatusTwo.equals("S")) {
                        d.verifiedIdView.setVisibility(View.INVISIBLE);
                        d.bmdcVerifiedView.setVisibility(View.VISIBLE);
                        d.layout_share_option.setVisibility(View.GONE);
                        d.bmdcVerifiedView.setText(d.getString(R.string.submitted_info));
                        d.onlineFlag = "pending";
                        d.bmdcVerifiedView.setTextColor(Color.parseColor("#B68A03"));

                        if (!d.isLoaded) {
                            d.reportVerifyButton.setVisibility(View.VISIBLE);
                        } else {
                            d.reportVerifyButton.setVisibility(View.GONE);
                        }

                        if (userId.equals(d.myId)) {
                            d.reportVerifyButton.setText(d.getString(R.string.request_submitted));
                            ArrayList<String> specialities = data.specialities != null ? new ArrayList<>(data.specialities) : new ArrayList<>();
                            // data.degrees was set from a fresh list above, so this copy always
                            // has a non-null source.
                            ArrayList<String> degreeList = new ArrayList<>(data.degrees);
                            d.reportVerifyButton.setOnClickListener(new MultiActionClickListener(d, specialities, degreeList, 0));
                        }
                    } else {
                        // Any other status, null included, is shown as not verified. Only the
                        // owner gets the get-verified label, the blink and the click action.
                        d.verifiedIdView.setVisibility(View.INVISIBLE);
                        d.bmdcVerifiedView.setVisibility(View.VISIBLE);
                        d.layout_share_option.setVisibility(View.GONE);

                        if (userId.equals(d.myId)) {
                            d.bmdcVerifiedView.setText(d.getString(R.string.bmdc_not_verified));
                            d.reportVerifyButton.setText(d.getString(R.string.Get_verified));

                            if (!d.isLoaded) {
                                HospitalUtils.startViewAnimation(d.activity, d.reportVerifyButton, R.anim.blink);
                            }

                            d.reportVerifyButton.setOnClickListener(new ClickActionListener(2, d, data));
                        } else {
                            d.bmdcVerifiedView.setText(d.getString(R.string.bmdc_not_verified_other));
                        }

                        d.bmdcVerifiedView.setTextColor(Color.parseColor("#ff2200"));

                        if (!d.isLoaded) {
                            d.reportVerifyButton.setVisibility(View.VISIBLE);
                        } else {
                            d.reportVerifyButton.setVisibility(View.GONE);
                        }
                    }
                }

                String viewCount;
                // Counts above 999 are shown in whole thousands, rounded down: 1500 gives "1k
                // views" and 999 gives "999 views". Values of 1 or less take the singular "view".
                if (d.timeMillis > 999L) {
                    viewCount = d.timeMillis / 1000L + "k";
                } else {
                    viewCount = Long.toString(d.timeMillis);
                }

                if (d.timeMillis > 1L) {
                    viewCount = viewCount + " views";
                } else {
                    viewCount = viewCount + " view";
                }

                d.viewCountView.setText(viewCount);
                // For a profile without a first name, the view count keeps its current visibility
                // and the registration badge is hidden instead.
                if (!d.isLoaded) {
                    d.viewCountView.setVisibility(View.VISIBLE);
                } else {
                    d.bmdcVerifiedView.setVisibility(View.INVISIBLE);
                }

                // An own profile with no "U" value is backfilled from the locally stored "U". The
                // same one-entry map is merged into both documents in one batch commit. Nothing is
                // written when no local value exists.
                if (userId.equals(d.myId) && d.recipientUid == null) {
                    HashMap<String, Object> profitTodayMap = new HashMap<>();
                    String temporaryUid = d.getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);

                    if (temporaryUid != null) {
                        profitTodayMap.put("U", temporaryUid);
                        DocumentReference reference = d.firebaseFirestore.b("doctors").k(userId);
                        DocumentReference CRF = d.firebaseFirestore.b("commonProfile").k(userId);
                        BatchWriter batch = d.firebaseFirestore.a();
                        // SetOptions.merge() sets only "U" on each target and leaves their other
                        // fields as they are.
                        batch.set(reference, profitTodayMap, SetOptions.merge());
                        batch.set(CRF, profitTodayMap, SetOptions.merge());
                        batch.commit();
                    }
                }
                break;
            }
        }
    }
}
